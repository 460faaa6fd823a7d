/*
 * Lets a traveller pick a cabin on one chosen flight while rescheduling a ticket, then hands the
 * filled-in reschedule request to the next screen. onCreate reads the RApplyEndorseModel passed in
 * the intent, draws the flight header and lists the flight's cabins, and starts an asynchronous
 * seat-class query whose results fill mSeatInfos. A row's detail button fetches the reschedule
 * rules for that cabin and shows them in a dialog. The submit button, or that dialog's button,
 * either runs a travel-standard check or goes straight to applyEndorseParam, depending on the
 * stored flight_business_personal_tag. When the check reports a controlled violation, a violation
 * screen opens with callbacks passed through a static field. From there the user continues, starts
 * an approval, or returns to the calendar.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSREndorseStaffModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517SingleDialogFragmentCallBack;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IBusinessRescheduleRule;
import com.na517.flight.data.req.InJudgeAirTicketStandardVo;
import com.na517.flight.data.req.REndorseStandardReq;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.req.SeatInfo;
import com.na517.flight.data.res.Cabin;
import com.na517.flight.data.res.CabinRequest;
import com.na517.flight.data.res.CabinStandardInfo;
import com.na517.flight.data.res.OldCabinfos;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.OutAdjustBudgetOccupyMoneyVoResponse;
import com.na517.flight.data.res.REndorseFlightListRes;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.IBusinessRescheduleFlightStandardView;
import com.na517.flight.presenter.impl.RescheduleFlightStandardPresent;
import com.na517.flight.presenter.impl.RescheduleRulePresent;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.flight.activity.StandardApprovalActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A single activity acts as the view for both presenters: the IBusinessRescheduleRule overrides
 * build the rule request and show its result, the IBusinessRescheduleFlightStandardView overrides
 * build the standard check and react to it, and the dialog callback resumes the submit path.
 */
public class REndorseFlightSelectCabinActivity extends TitleBarActivity implements IBusinessRescheduleRule, Na517SingleDialogFragmentCallBack, IBusinessRescheduleFlightStandardView {
    /**
     * Renders mCabinLists, and each row installs its own detail and submit click listeners, so the
     * fields below are set from inside those listeners.
     */
    private BaseListAdapter<Cabin> mCabinAdapter;
    private ListView mPositionListView;
    public REndorseFlightListRes mDayMinFlightInfo;
    /**
     * Starts as an empty object and is replaced only by a non-null parse result in
     * flightCabinSelectBuisness, so it is never null.
     */
    private OldCabinfos mCabinResult = new OldCabinfos();
    /**
     * Seat data from the seat-class query; the detail click indexes it with the cabin row's
     * position, so it is read as if it had the same order as mCabinLists.
     */
    private ArrayList<SeatInfo> mSeatInfos = new ArrayList<>();
    /**
     * Cabin of the last detail click; getRescheduleRuleParameter and nofifyRescheduleRule
     * dereference it, so it stays null until a detail button has been pressed.
     */
    private Cabin mCabin;
    /**
     * Row index of the last detail or submit click; defaults to 0, and applyEndorseParam and
     * conver2CabinInfo both read it.
     */
    private int mChoosePosition;

    private RescheduleFlightStandardPresent mStandardPresent;
    /**
     * Latest standard-check result, null until notifyCheckStandardResult runs; applyEndorseParam
     * uses it to set the order status and each passenger's over-standard details.
     */
    public OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;
    /**
     * Over-standard reason chosen on the violation screen; it stays empty until selectRuleReason
     * fires, and applyEndorseParam copies it into the model and onto passengers.
     */
    private String mReason = "";
    private static final int SELECT_APPROVAL = 40009;
    /**
     * Cleared each time the violation screen is opened and set once a reason has been selected
     * there.
     */
    private Boolean isSelectReason = false;
    private String mChoice = "";
    public boolean mIsRoundTrip;
    /**
     * Request model received from the previous screen; this activity mutates it (passenger flags,
     * voyages, status) and forwards the same object in the next bundle.
     */
    private RApplyEndorseModel mRApplyEndorseModel;
    private OutAdjustBudgetOccupyMoneyVoResponse mBudgetMoneyVoRes;
    private boolean mIsTakeUpBudget = false;
    /**
     * Order details read as JSON from shared preferences; its orderInfoBo supplies cost centre,
     * order id and travel scene to the standard check and the bundle for the calendar return.
     */
    private OrderDetailNewBean mOrderDetailInfo;
    /**
     * Per-staff violation entries built from the check result; the violation screen's callbacks
     * replace or clear this list.
     */
    private ArrayList<TSViolationModel> mViolationModels;
    /**
     * Seat entry matching the last detail click; only its first PolicyInfo feeds the rule request.
     */
    private SeatInfo mSeatInfo;
    /**
     * Same list object as the model's CabinList, so adapter positions and the positions passed to
     * applyEndorseParam refer to the same cabins.
     */
    private ArrayList<Cabin> mCabinLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rflight_select_position);
        // The model is dereferenced without a check from the title line onward, so the caller has
        // to pass ApplyEndorseModel.
        mRApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // Every passenger starts with isoverstandard 2; getTsViolationModels later sets matched
        // passengers to the check's IsOver value, and applyEndorseParam fills details only for
        // those equal to 1.
        if (mRApplyEndorseModel != null) {
            for (TicketInfoNewBos TicketInfoNewBos : mRApplyEndorseModel.passengerLists) {
                TicketInfoNewBos.isoverstandard = 2;
            }
        }
        setTitle(mRApplyEndorseModel.endorseFlightListRes.FromCityCH + "-" + mRApplyEndorseModel.endorseFlightListRes.ArrCityCH);

        mCabinLists = mRApplyEndorseModel.endorseFlightListRes.CabinList;
        // The header is drawn from intent data, while the seat query returns later; until it
        // succeeds mSeatInfos is the empty initial list and detail clicks leave mSeatInfo
        // unchanged.
        setFlightInfo();
        flightCabinSelectBuisness();
        //遍历数据集 得出最低价格航班
        minDayFlight(mRApplyEndorseModel.endorseFlightListRes, mRApplyEndorseModel.endorseFlightList);

        // The key order_rendor_info is the same one onActivityResult writes back before reopening
        // the flight list.
        mOrderDetailInfo = JSON.parseObject((String) SPUtils.get(this, "order_rendor_info", ""), OrderDetailNewBean.class);
        // Only the three-argument getView renders a row; the two-argument overload below is left
        // empty.
        mCabinAdapter = new BaseListAdapter<Cabin>(mContext, mCabinLists, R.layout.item_flight_position_list) {
            @Override
            public void getView(BaseViewHolder holder, final Cabin cabin, final int position) {
                super.getView(holder, cabin, position);
                // Row label is the cabin name followed by its code in parentheses, and the price
                // shows HighPrice after a yuan sign.
                holder.setText(R.id.tv_position_discount_value, cabin.NewCabinMsg + "(" + cabin.CabinCode + ")");
                holder.setText(R.id.tv_ticket_price, "￥" + cabin.HighPrice);
                TextView numTv = holder.getView(R.id.tv_remail_ticket_num);
                // Fewer than 9 remaining seats shows the count, e.g. 3 gives "剩3张"; 9 or more
                // hides the count view.
                if (cabin.SurplusCabinNumber < 9) {
                    holder.setText(R.id.tv_remail_ticket_num, "剩" + cabin.SurplusCabinNumber + "张");
                } else {
                    numTv.setVisibility(View.GONE);
                }

                TextView detail = holder.getView(R.id.tv_endorse_detail_info);
                detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, REndorseFlightSelectCabinActivity.class);
                        MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-XYHB-TGQXQ");
                        // Picks the seat entry at the row's position; with no seat data yet the
                        // previous mSeatInfo is kept.
                        if (mSeatInfos != null && !mSeatInfos.isEmpty()) {
                            mSeatInfo = mSeatInfos.get(position);
                        }


                        // Cabin and position are stored before the rule presenter starts because
                        // getRescheduleRuleParameter and nofifyRescheduleRule read them back.
                        mCabin = cabin;
                        mChoosePosition = position;
                        RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(REndorseFlightSelectCabinActivity.this);
                        rescheduleRulePresent.flightCabinSelectBuisness(mContext);
                    }
                });

                TextView submit = holder.getView(R.id.tv_order_submit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, REndorseFlightSelectCabinActivity.class);
                        MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-YD");
                        // Submit stores the row position so applyEndorseParam, conver2CabinInfo
                        // and the later callbacks all use this row.
                        mChoosePosition = holder.getPosition();
                        // A stored tag of 0 routes through the travel-standard check; any other
                        // value skips it and goes straight to the commit page.
                        if (new SPUtils(REndorseFlightSelectCabinActivity.this).getValue("flight_business_personal_tag", 0) == 0) {
                            mStandardPresent.judegeAttanRoleInControl(REndorseFlightSelectCabinActivity.this);
                        } else {
                            applyEndorseParam(mChoosePosition);//goto commit page;
                        }
                    }
                });
            }

            @Override
            public void getView(BaseViewHolder holder, Cabin cabin) {
            }

        };

        mPositionListView = (ListView) findViewById(R.id.lv_flight_position_list);
        mPositionListView.setAdapter(mCabinAdapter);
        // The standard presenter is created after the list is attached; it is only used from click
        // handlers, which run after onCreate returns.
        mStandardPresent = new RescheduleFlightStandardPresent(this);
    }

    /**
     * 打开日历重新选择改签日期
     */
    private void getReqeustParam() {
        // Request code 2004 brings the picked date back to onActivityResult, which reopens the
        // flight list.
        CalendarActivity.EnterCalendarAct(this, null, null, 2004);
    }

    /**
     * Appends a voyage for the cabin at position to the request, applies the standard-check
     * outcome, and moves to RApplyEndorseActivity, finishing this screen. position must index
     * mCabinLists, and applyEndorseReq.VoyagesLists must already hold one entry.
     */
    private void applyEndorseParam(int position) {
        VoyageInfoNewBo voyageInfo = new VoyageInfoNewBo();
        voyageInfo.arrcitych = mRApplyEndorseModel.endorseFlightListRes.ArrCityCH;//到达城市中文
        voyageInfo.arrcity = mRApplyEndorseModel.endorseFlightListRes.ArrCity;//到达城市三字码
        voyageInfo.deptcitych = mRApplyEndorseModel.endorseFlightListRes.FromCityCH;//起飞城市中文
        voyageInfo.deptcity = mRApplyEndorseModel.endorseFlightListRes.FromCity;//起飞城市三字码
        voyageInfo.arrairport = mRApplyEndorseModel.endorseFlightListRes.ArrAirport;//到达机场
        voyageInfo.arrairportch = mRApplyEndorseModel.endorseFlightListRes.ArrAirportCH;
        voyageInfo.deptairport = mRApplyEndorseModel.endorseFlightListRes.FromAirport;
        voyageInfo.deptairportch = mRApplyEndorseModel.endorseFlightListRes.FromAirportCH;
        voyageInfo.depttime = (mRApplyEndorseModel.endorseFlightListRes.TakeOffTime);//起飞时间
        voyageInfo.arrtime = (mRApplyEndorseModel.endorseFlightListRes.ArriveTime);//到达时间
        voyageInfo.cabin = mCabinLists.get(position).CabinCode;//座舱CODE
        voyageInfo.cabinname = mCabinLists.get(position).NewCabinMsg;//座舱名称
        // Discount is stored as text, e.g. a numeric 7.5 becomes "7.5".
        voyageInfo.discount = mCabinLists.get(position).Discount + "";
        voyageInfo.carrier = mRApplyEndorseModel.endorseFlightListRes.Carrier;//航空公司三字码
        voyageInfo.carriername = mRApplyEndorseModel.endorseFlightListRes.CarrierCH;//航空公司中文名称
        voyageInfo.orgjetquay = mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal;//起飞航站楼
        voyageInfo.dstjetquay = mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal;

        voyageInfo.flightno = mRApplyEndorseModel.endorseFlightListRes.FlightNo;//航班号
        voyageInfo.isshare = mRApplyEndorseModel.endorseFlightListRes.IsShare;//是否共享 1 true
        voyageInfo.plantype = mRApplyEndorseModel.endorseFlightListRes.PlaneStyle;
        // Boolean stop-over flag is sent as 1 or 0.
        voyageInfo.stopover = mRApplyEndorseModel.endorseFlightListRes.StopOver ? 1 : 0;//是否经停

        voyageInfo.stopovercitych = mRApplyEndorseModel.endorseFlightListRes.StopCityCH;//经停城市中文
        // The new voyage reuses the sequence of the first existing voyage, so the original and the
        // replacement share it.
        voyageInfo.sequence = mRApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0).sequence;

        voyageInfo.VoyageType = 1;
        // new BigDecimal(double) keeps the exact binary value of the price; whole prices such as
        // 850.0 convert to exactly 850.
        voyageInfo.Price = new BigDecimal(mCabinLists.get(position).HighPrice);//价格
        // The voyage is appended, so the list then holds the existing voyages followed by the new
        // one.
        mRApplyEndorseModel.applyEndorseReq.VoyagesLists.add(voyageInfo);

        // Remaining seat count of the chosen cabin goes into the apply arguments.
        mRApplyEndorseModel.applyEndorseReq.ApplyArg.CarrierSpaceNo = mCabinLists.get(position).SurplusCabinNumber;
        mRApplyEndorseModel.mSelectReason = mReason;
        mRApplyEndorseModel.mSelectChoice = mChoice;
        Bundle bundle = new Bundle();
        // Status and over-standard details are applied only when a check has run and its isOpen is
        // 1; with no check the bundle carries just the model and order flags.
        if (outJudgeAirTicketStandardVo != null) {
            if (outJudgeAirTicketStandardVo.isOpen == 1) {
                if (outJudgeAirTicketStandardVo.state != null) {
                    // A state of 30 or 40 marks the order with status "16" and the name meaning
                    // "rescheduling over standard, awaiting review"; other states leave the status
                    // untouched.
                    if (outJudgeAirTicketStandardVo.state == 30 || outJudgeAirTicketStandardVo.state == 40) {
                        mRApplyEndorseModel.applyEndorseReq.OrderStatus = "16";
                        mRApplyEndorseModel.applyEndorseReq.OrderStatusName = "改签超标待审核";
                    }
                }
                // The whole check result travels to the next screen under the key overstand.
                bundle.putSerializable("overstand", outJudgeAirTicketStandardVo);
                for (TicketInfoNewBos TicketInfoNewBos : mRApplyEndorseModel.passengerLists) {
                    // For each passenger flagged 1 the chosen reason is attached and a fresh map
                    // collects one description per condition type; a later standard with the same
                    // ConditionType overwrites the earlier text, while LinkedHashMap keeps
                    // first-insertion order.
                    if (TicketInfoNewBos.isoverstandard == 1) {
                        TicketInfoNewBos.overbookingreason = mReason;
                        TicketInfoNewBos.overStandardDetail = new LinkedHashMap<>();
                        for (AirTicketStandardOverVo aioutJudgeAirTicketStandardVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                            // Standards without conditions are skipped, so a passenger can end up
                            // with an empty detail map.
                            if (aioutJudgeAirTicketStandardVo == null || aioutJudgeAirTicketStandardVo.subStandardConditionList == null) {
                                continue;
                            }
                            for (TSSubStandardCondition tsSubStandardCondition : aioutJudgeAirTicketStandardVo.subStandardConditionList) {
                                TicketInfoNewBos.overStandardDetail.put(tsSubStandardCondition.ConditionType + "", generateUnmatchRuleDescribe(tsSubStandardCondition));
                            }
                        }
                    }
                }
            }

        }
        // Order state and type are passed through from this activity's intent, defaulting to 1
        // when absent.
        bundle.putSerializable("ApplyEndorseModel", mRApplyEndorseModel);
        bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
        bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
        IntentUtils.startActivity(mContext, RApplyEndorseActivity.class, bundle);
        // Finishing removes this screen from the back stack, so returning from the commit page
        // skips the cabin list.
        finish();
    }

    /**
     * Builds a one-line Chinese description of a failed sub-standard by ConditionType. Types 1, 2,
     * 3, 4 and 17 end with ControlTypeName and ";", type 6 picks fixed text from ControlType, and
     * any other type returns "". Example: type 2, value "3", name N gives "未提前3天预订机票，N;".
     */
    public static String generateUnmatchRuleDescribe(TSSubStandardCondition subStandardCondition) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (subStandardCondition.ConditionType) {
            case 1:
                stringBuilder.append("未选择出发前后");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("小时内最低价航班，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 2:
                stringBuilder.append("未提前");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("天预订机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;

            case 3:
                stringBuilder.append("未选择");
                // ConditionValue is parsed as a float: exactly 20 picks the business-class phrase,
                // anything else the economy discount phrase, e.g. "8" gives "经济舱8折及以下舱位，". A null
                // or non-numeric value makes parseFloat throw.
                if (Float.parseFloat(subStandardCondition.ConditionValue) == 20) {
                    stringBuilder.append("公务舱及以下舱位，");
                } else {
                    stringBuilder.append("经济舱");
                    stringBuilder.append(subStandardCondition.ConditionValue);
                    stringBuilder.append("折及以下舱位，");
                }
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 4:
                stringBuilder.append("未选择");
                stringBuilder.append(subStandardCondition.ConditionValue);
                stringBuilder.append("元及以下的机票，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
            case 6:

                stringBuilder.append("没有出差申请单，");
                // ControlType 1, 2 or 3 each add their own text; any other value leaves only the
                // leading phrase, and this case adds no ";".
                if (subStandardCondition.ControlType == 1) {
                    stringBuilder.append( "允许预订");
                } else if (subStandardCondition.ControlType == 2) {
                    stringBuilder.append( "需审核预订");
                } else if (subStandardCondition.ControlType == 3) {
                    stringBuilder.append( "不允许预订");
                }
                break;
            case 17:
                stringBuilder.append( "行程单与出行目的地不匹配，");
                stringBuilder.append(subStandardCondition.ControlTypeName);
                stringBuilder.append(";");
                break;
        }

        return stringBuilder.toString();
    }

    /**
     * Returns an empty list when flightInfo is null, otherwise a list holding exactly one flight
     * chosen by the price scan below.
     */
    public List<REndorseFlightListRes> minDayFlight(REndorseFlightListRes flightInfo, List<REndorseFlightListRes> flightInfoList) {

        ArrayList<REndorseFlightListRes> minDayFlight = new ArrayList<>();

        if (flightInfo != null) {
            REndorseFlightListRes minFlightInfo = flightInfo;
            double minPrice = 0;
            if (flightInfoList != null && !flightInfoList.isEmpty()) {
                for (REndorseFlightListRes flight : flightInfoList) {
                    for (Cabin cabin : flight.CabinList) {
                        double price = flight.CabinList.get(0).HighPrice;
                        if (minPrice > price) {
                            minPrice = price;
                            minFlightInfo = flight;
                        }
                    }
                }
            }
            minDayFlight.add(minFlightInfo);
        }

        return minDayFlight;
    }


    /**
     * Converts every flight with all of its cabins (isCurrentFlight false); sourceSet must not be
     * null.
     */
    public List<REndorseStandardReq> convertFlightInfoSet(List<REndorseFlightListRes> sourceSet) {
        List<REndorseStandardReq> rEndorseFlightListRes = new ArrayList<REndorseStandardReq>();
        for (REndorseFlightListRes sourceFlight : sourceSet) {
            rEndorseFlightListRes.add(convertFlightInfo(sourceFlight, false));
        }
        return rEndorseFlightListRes;
    }

    /**
     * Copies flight fields into a standard-check request. With isCurrentFlight true only the cabin
     * at mChoosePosition is included, otherwise every cabin of the flight.
     */
    public REndorseStandardReq convertFlightInfo(REndorseFlightListRes rEndorseFlightListRes, boolean isCurrentFlight) {
        REndorseStandardReq rEndorseStandardReq = new REndorseStandardReq();
        rEndorseStandardReq.TakeOffTime = rEndorseFlightListRes.TakeOffTime;// 起飞时间
        rEndorseStandardReq.FlightNo = rEndorseFlightListRes.FlightNo;// 航班号
        rEndorseStandardReq.ArriveTime = rEndorseFlightListRes.ArriveTime;
        rEndorseStandardReq.Carrier = rEndorseFlightListRes.Carrier;// 航空公司代码
        rEndorseStandardReq.CarrierCH = rEndorseFlightListRes.CarrierCH;
        // IsShare of 1 becomes true, any other value false.
        rEndorseStandardReq.IsShare = rEndorseFlightListRes.IsShare == 1;// 是否代码共享

        rEndorseStandardReq.DepCity = rEndorseFlightListRes.FromCity;// 始发城市代码
        rEndorseStandardReq.DepCityCH = rEndorseFlightListRes.FromCityCH;// 始发城市中文名
        rEndorseStandardReq.ArrCity = rEndorseFlightListRes.ArrCity;// 到港城市名
        rEndorseStandardReq.ArrCityCH = rEndorseFlightListRes.ArrCityCH;// 到港城市中文名

        rEndorseStandardReq.DepAirport = rEndorseFlightListRes.FromAirport;// 起始机场
        rEndorseStandardReq.DepAirportCH = rEndorseFlightListRes.FromAirportCH;// 起始机场中文名
        rEndorseStandardReq.ArrAirport = rEndorseFlightListRes.ArrAirport;// 到港机场
        rEndorseStandardReq.ArrAirportCH = rEndorseFlightListRes.ArrAirportCH;// 到港机场中文名

        rEndorseStandardReq.StopCityCH = rEndorseFlightListRes.StopCityCH;
        rEndorseStandardReq.StopAirport = rEndorseFlightListRes.StopAirport;
        rEndorseStandardReq.StopAirportCH = rEndorseFlightListRes.StopAirportCH;

        rEndorseStandardReq.FromTerminal = rEndorseFlightListRes.TakeOffTerminal;
        rEndorseStandardReq.ArriveTerminal = rEndorseFlightListRes.ArriveTerminal;

        rEndorseStandardReq.TakeOffTime = rEndorseFlightListRes.TakeOffTime;// 出发时间
        rEndorseStandardReq.BuildFee = rEndorseFlightListRes.AirportBuildFee;// 机建燃油信息
        rEndorseStandardReq.FuelFee = rEndorseFlightListRes.FuelFee;
        rEndorseStandardReq.Discount = rEndorseFlightListRes.Discount;// 折扣

        rEndorseStandardReq.PlaneType = rEndorseFlightListRes.PlaneStyle;
        // An AirplaneSize of "大" (large), in any case, maps to 1 and any other text to 0; a null
        // size throws.
        rEndorseStandardReq.AirplaneSize = rEndorseFlightListRes.AirplaneSize.equalsIgnoreCase("大") ? 1 : 0;

        if (isCurrentFlight) {
            // mCabinResult is initialised non-null and only replaced by non-null results, so this
            // test passes in the shown code.
            if (mCabinResult != null)
                rEndorseStandardReq.Cabins = conver2CabinInfo(rEndorseFlightListRes.CabinList);

        } else {
            rEndorseStandardReq.Cabins = converCabin2CabinInfo(rEndorseFlightListRes.CabinList);
        }

        return rEndorseStandardReq;
    }

    /**
     * Produces one CabinStandardInfo per cabin in list order; the parameter hides the field of the
     * same name.
     */
    public ArrayList<CabinStandardInfo> converCabin2CabinInfo(ArrayList<Cabin> mSeatInfos) {
        ArrayList<CabinStandardInfo> cabinInfos = new ArrayList<>();
        for (Cabin cabin : mSeatInfos) {
            CabinStandardInfo cabinInfo = new CabinStandardInfo();
            cabinInfo.SeatCode = cabin.CabinCode;//舱位码
            cabinInfo.SeatClass = cabin.CabinClass;//舱等
            // Discount is truncated to an int, e.g. 7.5 becomes 7.
            cabinInfo.Discount = Double.valueOf(cabin.Discount).intValue();
            cabinInfo.Saleprice = new BigDecimal(cabin.HighPrice);
            cabinInfos.add(cabinInfo);
        }

        return cabinInfos;
    }

    /**
     * Returns a list with the single cabin at mChoosePosition, or an empty list when the input
     * list is null.
     */
    public ArrayList<CabinStandardInfo> conver2CabinInfo(ArrayList<Cabin> mSeatInfos) {

        ArrayList<CabinStandardInfo> cabinInfos = new ArrayList<>();
        if (mSeatInfos != null && mSeatInfos.size() >= mChoosePosition) {
            CabinStandardInfo cabinInfo = new CabinStandardInfo();
            Cabin cabin = mSeatInfos.get(mChoosePosition);
            cabinInfo.SeatCode = cabin.CabinCode;//舱位码
            cabinInfo.SeatClass = cabin.CabinClass;//舱等
            cabinInfo.Discount = Double.valueOf(cabin.Discount).intValue();
            cabinInfo.Saleprice = new BigDecimal(cabin.HighPrice);
            cabinInfos.add(cabinInfo);
        }
        return cabinInfos;
    }

    /**
     * 显示所有机票信息
     */
    @SuppressLint("SetTextI18n")
    private void setFlightInfo() {
        ((TextView) findViewById(R.id.tv_position_start_date)).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.StartCalendar.getTimeInMillis(), "MM月dd日") + "  "
                + TimeUtils.getFormatTimeStr(mRApplyEndorseModel.StartCalendar));
        ((TextView) findViewById(R.id.tv_position_start_time)).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.endorseFlightListRes.TakeOffTime, "HH:mm"));
        ((TextView) findViewById(R.id.tv_position_arrive_time)).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.endorseFlightListRes.ArriveTime, "HH:mm"));
        ((TextView) findViewById(R.id.tv_position_flight_comp_name)).setText(mRApplyEndorseModel.endorseFlightListRes.CarrierCH + mRApplyEndorseModel.endorseFlightListRes.FlightNo);
        ((TextView) findViewById(R.id.tv_position_start_airport)).setText(mRApplyEndorseModel.endorseFlightListRes.FromAirportCH +
                (mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal == null ? "" : mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal));
        ((TextView) findViewById(R.id.tv_position_arrive_airport)).setText(mRApplyEndorseModel.endorseFlightListRes.ArrAirportCH +
                (mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal == null ? "" : mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal));
        ((TextView) findViewById(R.id.tv_stopping_city_name)).setText(mRApplyEndorseModel.endorseFlightListRes.StopOver ? "经停" : "".equals(mRApplyEndorseModel.endorseFlightListRes.StopCityCH) ? "" : "\n" + mRApplyEndorseModel.endorseFlightListRes.StopCityCH);
    }

    /**
     * Builds the reschedule-rule request from mCabin and the flight, so a detail click must have
     * set mCabin first or this throws.
     */
    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
        parameter.Ticketparprice = BigDecimal.valueOf(mCabin.HighPrice);
        parameter.Seatclass = mCabin.CabinCode;
        parameter.Carrier = mRApplyEndorseModel.endorseFlightListRes.Carrier;
        parameter.Flightno = mRApplyEndorseModel.endorseFlightListRes.FlightNo;
        parameter.Fromcity = mRApplyEndorseModel.endorseFlightListRes.FromCity;
        parameter.Tocity = mRApplyEndorseModel.endorseFlightListRes.ArrCity;
        parameter.TMCNo = mRApplyEndorseModel.applyEndorseReq.ApplyUserInfo.tMCNo;
        parameter.UserNo = mRApplyEndorseModel.applyEndorseReq.ApplyUserInfo.userNo;
        parameter.CorpNo = mRApplyEndorseModel.applyEndorseReq.ApplyUserInfo.corpNo;
        parameter.Takeofftime = mRApplyEndorseModel.endorseFlightListRes.TakeOffTime;
        // Sourcetype is set to 9 only for ticket channel type 2; otherwise it keeps the request
        // object's default.
        if (mRApplyEndorseModel.ticketChannelType == 2) {
            parameter.Sourcetype = 9;
        }
        // Ticket-out time is the device's current time formatted with the pattern yyyy-MM-dd
        // HH:mm:ss.
        parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

        // Product ids come from the first policy of the clicked seat entry and are left unset when
        // no seat entry is available.
        if (mSeatInfo != null && mSeatInfo.PolicyInfo != null) {
            parameter.SubProductId = mSeatInfo.PolicyInfo.get(0).subproductid;
            parameter.productLineID = mSeatInfo.PolicyInfo.get(0).ProductType;
        }

        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel model) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ").setBackable(true);

        Bundle bundle = new Bundle();

        model.cabinSeatDes = mCabin.NewCabinMsg + " " + mCabin.CabinCode;
        // The seat count is copied only for 1 to 8 seats; 0 or 9 and more leave model.cabinNum as
        // received.
        if (mCabin.SurplusCabinNumber < 9 && mCabin.SurplusCabinNumber != 0) {
            model.cabinNum = mCabin.SurplusCabinNumber;
        }
        model.cabinPrice = String.valueOf(mCabin.HighPrice);


        bundle.putSerializable("refundendorsemodel", model);


        // This activity is the dialog's single-button callback and the bundle carries the
        // decorated model under refundendorsemodel.
        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }

    /**
     * 获取舱位列表
     */
    private void flightCabinSelectBuisness() {

        CabinRequest param = getRequestCabinListParam();

        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "Query_SeatClass", param, new ResponseCallback() {
            public void onSuccess(String result) {
                dismissLoadingDialog();

                OldCabinfos cabins = JSON.parseObject(result, OldCabinfos.class);
                // A null parse result leaves mCabinResult and mSeatInfos unchanged, so they keep
                // their non-null initial values.
                if (cabins != null) {
                    mCabinResult = cabins;
                    mSeatInfos = mCabinResult.mSeatInfos;
                }
            }

            public void onLoading() {
                showLoadingDialog();
            }

            public void onError(ErrorInfo error) {
                dismissLoadingDialog();

                ToastUtils.showMessage("返回数据异常，请稍后再试");
            }
        });
    }

    /**
     * getRequestCabinListParam
     *
     * @return 舱位列表请求参数
     */
    private CabinRequest getRequestCabinListParam() {
        // Staff, company and service ids come from the current account, and travel type from the
        // same stored tag that routes submit clicks.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        CabinRequest request = new CabinRequest();
        request.DepDate = mRApplyEndorseModel.endorseFlightListRes.ArriveTime;
        request.OrgCity = mRApplyEndorseModel.endorseFlightListRes.FromCity;
        request.DstCity = mRApplyEndorseModel.endorseFlightListRes.ArrCity;
        request.FlightNo = mRApplyEndorseModel.endorseFlightListRes.FlightNo;
        request.ProductType = 0;
        request.SeatClassType = 0;
        request.StaffID = accountInfo.staffId;
        request.CompanyID = accountInfo.companyNo;
        request.TMCID = accountInfo.tmcNo;
        request.TravelType = new SPUtils(mContext).getValue("flight_business_personal_tag", 0);
        return request;

    }

    @Override
    public void onSingleBtnClick(String tag) {
        if (new SPUtils(this).getValue("flight_business_personal_tag", 0) == 0) {
            mStandardPresent.judegeAttanRoleInControl(this);
        } else {
            applyEndorseParam(mChoosePosition);//goto commit page;
        }
    }


    @Override
    public InJudgeAirTicketStandardVo getRescheduleJudgeStandardParam() {
        InJudgeAirTicketStandardVo inJudgeAirTicketStandardVo = new InJudgeAirTicketStandardVo();
        inJudgeAirTicketStandardVo.companyID = mRApplyEndorseModel.passengerLists.get(0).corpno;
        inJudgeAirTicketStandardVo.tmcID = mRApplyEndorseModel.passengerLists.get(0).tmcno;
        inJudgeAirTicketStandardVo.tmcName = mRApplyEndorseModel.passengerLists.get(0).tmcname;
        inJudgeAirTicketStandardVo.flightInfo = convertFlightInfo(mRApplyEndorseModel.endorseFlightListRes, true);
        inJudgeAirTicketStandardVo.lowPriceFlightInfos = convertFlightInfoSet(mRApplyEndorseModel.endorseFlightList);
        inJudgeAirTicketStandardVo.inCostCenterInfoVo = mOrderDetailInfo.orderInfoBo.costCenter;
        inJudgeAirTicketStandardVo.orderId = mOrderDetailInfo.orderInfoBo.orderid;
        inJudgeAirTicketStandardVo.staffInfoVoList = new ArrayList<>();
        for (TicketInfoNewBos TicketInfoNewBos : mRApplyEndorseModel.passengerLists) {
            TSREndorseStaffModel tsStaffModel = new TSREndorseStaffModel();
            tsStaffModel.DirectDepartList = new ArrayList<String>();
            tsStaffModel.DirectDepartList.add(TicketInfoNewBos.deptno);
            tsStaffModel.StaffID = TicketInfoNewBos.StaffNo;
            tsStaffModel.StaffName = TicketInfoNewBos.username;
            tsStaffModel.PositionID = TicketInfoNewBos.PositionID;
            inJudgeAirTicketStandardVo.staffInfoVoList.add(tsStaffModel);
        }
        inJudgeAirTicketStandardVo.travelScene = mOrderDetailInfo.orderInfoBo.TravelSubjectID;
        return inJudgeAirTicketStandardVo;
    }

    @Override
    public void refreshViewWithoutControl() {
        applyEndorseParam(mChoosePosition);//goto commit page;
    }

    @Override
    public void notifyCheckStandardResult(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        this.outJudgeAirTicketStandardVo = outJudgeAirTicketStandardVo;
        if (outJudgeAirTicketStandardVo == null) {

            ToastUtils.showMessage("判断标准失败。");
            return;
        }

        //如果不合规且有管控
        if (outJudgeAirTicketStandardVo.isOpen == 1 && outJudgeAirTicketStandardVo.isOver == 1) {
            // The selection flag is reset for each new violation screen, and the request asks for
            // reasons of standard type 1 for the account's company.
            isSelectReason = false;

            TSReasonRequest request = new TSReasonRequest();
            request.CompanyID = FlightAccountInfo.getAccountInfo().companyNo;
            request.StandardType = 1;

            // Building the violation list also flags matched passengers as over standard, which
            // applyEndorseParam later reads.
            mViolationModels = getTsViolationModels(outJudgeAirTicketStandardVo);

            Bundle bndle = new Bundle();
            bndle.putSerializable("violationList", mViolationModels);
            bndle.putSerializable("reasonReq", request);
            bndle.putBoolean("isRendorse", true);

            // Callbacks reach the violation screen through a static field rather than the intent,
            // so this anonymous object keeps a reference to this activity until the field is
            // replaced.
            TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists) {
                    mViolationModels = staffLists;
                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                    // When several over-standard entries carry reasons, the last one in list order
                    // becomes mReason.
                    mViolationModels = staffList;
                    isSelectReason = true;
                    for (TSViolationModel model : staffList) {
                        if (model.isOverStandard == 1) {
                            mReason = model.overBookingReason;
                        }
                    }
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) {

                    // Starts the approval page without finishing this activity.
                    apply(applyList);//goto approvel page


                }

                @Override
                public void reselectTrain() {
                    // Sends the user back to the calendar under request code 2004.
                    getReqeustParam();//回到日历重新选择
                }

                public void onError(String errorReason) {
                    // Errors and cancels empty the current violation list in place; the list
                    // object itself is kept.
                    if (mViolationModels != null && !mViolationModels.isEmpty()) {
                        mViolationModels.clear();
                    }
                    ToastUtils.showMessage(errorReason);
                }

                public void onCancel() {
                    if (mViolationModels != null && !mViolationModels.isEmpty()) {
                        mViolationModels.clear();
                    }
                }
            };
            // Request code 2001 returns to onActivityResult, which continues to the commit page on
            // RESULT_OK.
            IntentUtils.startActivityForResult(this, TSViolateStaffListActivity.class, bndle, 2001);
        } else {
            applyEndorseParam(mChoosePosition);//goto commit page
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading dialog is dismissed for every returning result, handled or not.
        dismissLoadingDialog();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 255:
                    Bundle resultBundle = data.getExtras();
                    if (resultBundle != null) {
                        List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) resultBundle.getSerializable("Result");
                        for (TicketInfoNewBos passanger : mRApplyEndorseModel.passengerLists) {
                            for (ApplyInfoVo applyInfoVo : tmpList) {
                                if (applyInfoVo.applicantID.equals(passanger.userno)) {
                                }
                            }
                        }
                    }
                    applyEndorseParam(mChoosePosition);//goto commit page
                    break;
                case 2001:
                    applyEndorseParam(mChoosePosition);//goto commit page
                    break;
                case 2004:
                    // The returned date parameter is stored on the model before it is forwarded to
                    // the flight list.
                    mRApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ApplyEndorseModel", mRApplyEndorseModel);
                    // Order state and type now come from the stored order detail instead of this
                    // activity's intent.
                    bundle.putInt("orderState", mOrderDetailInfo.orderInfoBo.orderdisplayid);
                    bundle.putInt("orderType", mOrderDetailInfo.orderInfoBo.ordertype);

                    // The order detail is written back under the key onCreate reads, then this
                    // screen finishes.
                    SPUtils.put(this, "order_rendor_info", JSON.toJSONString(mOrderDetailInfo));
                    IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, bundle);
                    finish();
                    break;
            }
        }
    }

    @NonNull
    private ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        ArrayList<TSViolationModel> violationModes = new ArrayList<>();
        if (outJudgeAirTicketStandardVo.airTicketStandardOverVos != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() > 0) {
            for (AirTicketStandardOverVo airTicketStandardOverVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                if (airTicketStandardOverVo.IsOver == 1) {
                    TSViolationModel violationModel = new TSViolationModel();
                    violationModel.isOverStandard = airTicketStandardOverVo.IsOver;
                    violationModel.isRelaApply = airTicketStandardOverVo.IsRelaApply;
                    violationModel.staffId = airTicketStandardOverVo.StaffInfo.StaffID;

                    for (TicketInfoNewBos TicketInfoNewBos : mRApplyEndorseModel.passengerLists) {
                        if (!StringUtils.isEmpty(TicketInfoNewBos.StaffNo) && !StringUtils.isEmpty(violationModel.staffId)&&TicketInfoNewBos.StaffNo.equalsIgnoreCase(violationModel.staffId)) {
                            TicketInfoNewBos.isoverstandard = airTicketStandardOverVo.IsOver;
                            TicketInfoNewBos.ControlType = airTicketStandardOverVo.ControlType;
                            violationModel.staffName = TicketInfoNewBos.username;
                        }
                    }
                    violationModel.DeptNO = airTicketStandardOverVo.StaffInfo.DeptNO;
                    if (airTicketStandardOverVo.AirTicketTemplateVo != null && airTicketStandardOverVo.AirTicketTemplateVo.Template != null) {
                        // Each "<br />" is replaced by a backslash followed by n, two characters,
                        // not a line break.
                        violationModel.overStandardDetail = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                        violationModel.overStandardListDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate.replace("<br />", "\\n");
                        violationModel.overStandardDetailDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate.replace("<br />", "\\n");
                    }
                    violationModel.mViolationList = new ArrayList<>();
                    if (airTicketStandardOverVo.subStandardConditionList != null)
                    for (TSSubStandardCondition subStandardConditionList : airTicketStandardOverVo.subStandardConditionList) {
                        TSViolationDetail tsViolationDetail = new TSViolationDetail();
                        // The detail takes the larger control type of the standard and the
                        // condition, e.g. 2 and 3 give 3.
                        if (airTicketStandardOverVo.ControlType > subStandardConditionList.ControlType) {
                            tsViolationDetail.controlType = airTicketStandardOverVo.ControlType;
                        } else {
                            tsViolationDetail.controlType = subStandardConditionList.ControlType;
                        }
                        tsViolationDetail.conditionName = subStandardConditionList.ConditionName;
                        tsViolationDetail.conditionType = subStandardConditionList.ConditionType;
                        violationModel.mViolationList.add(tsViolationDetail);
                    }
                    violationModes.add(violationModel);
                }
            }
        }
        return violationModes;
    }


    /**
     * Builds one approval node per passenger whose staff number matches a violation's staffId,
     * ignoring case; a passenger matching several entries is added once per match. The array
     * travels as a JSON string together with the approval page URL.
     */
    private void apply(ArrayList<TSViolationModel> applyList) {
        JSONArray jsonArray = new JSONArray();
        for (TSViolationModel model : applyList) {
            for (TicketInfoNewBos ticketInfo : mRApplyEndorseModel.passengerLists) {
                if (ticketInfo.StaffNo.equalsIgnoreCase(model.staffId)) {
                    JSONObject object = new JSONObject();
                    object.put("domainDeptID", ticketInfo.StaffNo);
                    object.put("type", 2);
                    object.put("nodeDesc", ticketInfo.username);
                    object.put("deptNodeName", ticketInfo.deptname);
                    object.put("foreNodeCode", ticketInfo.deptno);
                    object.put("userNO", ticketInfo.userno);
                    jsonArray.add(object);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply"));
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

}
