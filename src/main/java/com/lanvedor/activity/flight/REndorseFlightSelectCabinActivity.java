/*
 * Shows the cabins of one replacement flight picked for a ticket change, and turns the chosen
 * cabin into a change application. The RApplyEndorseModel from the launching intent supplies the
 * flight, its cabin list, the passengers and the partly built change request. A background
 * Query_SeatClass call adds per-cabin seat and policy data. Tapping a cabin's detail link sets
 * mCabin, mSeatInfo and mChoosePosition, then asks RescheduleRulePresent for the change rules;
 * nofifyRescheduleRule shows them in a dialog whose button lands in onSingleBtnClick. Booking,
 * from the row or the dialog, either runs the travel-standard check through mStandardPresent or
 * goes straight to applyEndorseParam, which opens RApplyEndorseActivity and closes this screen.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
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
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.business.flight.IBusinessRescheduleFlightStandardView;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.RescheduleFlightStandardPresent;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.CabinRequest;
import com.lanvedor.business.request.model.InJudgeAirTicketStandardVo;
import com.lanvedor.business.request.model.REndorseStandardReq;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.Cabin;
import com.lanvedor.business.response.model.CabinStandardInfo;
import com.lanvedor.business.response.model.Cabins;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.REndorseFlightListRes;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.calendar.CalendarActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.data.bean.OutAdjustBudgetOccupyMoneyVoResponse;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517SingleDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.EnterCalendarParam;
import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.model.RefundEndorseModel;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.business.standard.model.TSREndorseStaffModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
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
 * 改签选择舱位界面
 *
 */
@Instrumented
public class REndorseFlightSelectCabinActivity extends FlightBaseActivity implements IBusinessRescheduleRule,
        Na517SingleDialogFragmentCallBack, IBusinessRescheduleFlightStandardView {
    private static final int SELECT_APPROVAL = 40009;
    public REndorseFlightListRes mDayMinFlightInfo;// 当天最低价格航班
    /**
     * Starts as an empty Cabins and is replaced when Query_SeatClass returns; convertFlightInfo
     * checks it is non-null before building the chosen-cabin list.
     */
    private Cabins mCabinResult = new Cabins();
    private RApplyEndorseModel mRApplyEndorseModel;
    private OrderDetailBean mOrderDetailInfo;
    /**
     * Set by the detail click; getRescheduleRuleParameter and nofifyRescheduleRule read it, so
     * both need a detail click first.
     */
    private Cabin mCabin;//选择的舱位信息
    /**
     * Taken from mSeatInfos at the same index as the tapped cabin row; keeps its old value when
     * the seat query has not filled mSeatInfos.
     */
    private SeatInfo mSeatInfo;//选择的航班信息
    private OutAdjustBudgetOccupyMoneyVoResponse mBudgetMoneyVoRes;
    private ListView mPositionListView;// 舱位选择界面
    private BaseListAdapter<Cabin> mCabinAdapter;
    /**
     * Same list object as endorseFlightListRes.CabinList; the adapter rows and applyEndorseParam
     * index into it with one shared position.
     */
    private ArrayList<Cabin> mCabinLists;
    /**
     * Empty until Query_SeatClass succeeds, then replaced by the response's seat list; a failed or
     * null response leaves it as it was.
     */
    private ArrayList<SeatInfo> mSeatInfos = new ArrayList<SeatInfo>();
    /**
     * Over-standard reason picked on the violation screen; applyEndorseParam copies it to the
     * model and to each flagged passenger.
     */
    private String mReason = "";
    private Boolean isSelectReason = false;
    /**
     * Copied into mSelectChoice by applyEndorseParam; the shown code assigns it no other value.
     */
    private String mChoice = "";
    private boolean mIsTakeUpBudget = false;
    /**
     * Index into mCabinLists of the row last tapped; applyEndorseParam and conver2CabinInfo read
     * it, so a later tap on another row changes which cabin is booked.
     */
    private int mChoosePosition;
    public boolean mIsRoundTrip;
    /**
     * Built at the end of onCreate; the click handlers that use it only run after that.
     */
    private RescheduleFlightStandardPresent mStandardPresent;
    /**
     * Stays null when the standard check is skipped, so applyEndorseParam then leaves order status
     * and over-standard details untouched.
     */
    public OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;// 判断标准返回的标准Vo,提交时直接使用该对象
    /**
     * Violation rows for the over-standard screen; the callbacks set on TSViolateStaffListActivity
     * replace or clear it.
     */
    private ArrayList<TSViolationModel> mViolationModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rflight_select_position);
        // The model must be present: the title, flight header and cabin list below read it without
        // a null check.
        mRApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");

        if (mRApplyEndorseModel != null) {
            // Marks every passenger with 2 before any check; getTsViolationModels overwrites this
            // with IsOver for matched staff, and applyEndorseParam fills reasons only where the
            // value is 1.
            for (TicketInfoBos ticketInfoBos : mRApplyEndorseModel.passengerLists) {
                ticketInfoBos.isoverstandard = 2;
            }
        }


        // Title reads departure city, a dash, then arrival city.
        setTitle(mRApplyEndorseModel.endorseFlightListRes.FromCityCH + "-" + mRApplyEndorseModel.endorseFlightListRes.ArrCityCH);
        mCabinLists = mRApplyEndorseModel.endorseFlightListRes.CabinList;

        setFlightInfo();

        // Runs asynchronously; the list is shown from the model's cabins right away, and
        // mSeatInfos fills in when the response arrives.
        flightCabinSelectBuisness();

        minDayFlight(mRApplyEndorseModel.endorseFlightListRes, mRApplyEndorseModel.endorseFlightList);
        // Order detail is stored as JSON under "order_rendor_info", the key the 2004 branch of
        // onActivityResult writes back; getRescheduleJudgeStandardParam and that branch read it.
        mOrderDetailInfo = JSON.parseObject((String) SPUtils.get(this, "order_rendor_info", ""), OrderDetailBean.class);

        // Each row shows one cabin from mCabinLists and carries a detail link and a booking
        // button.
        mCabinAdapter = new BaseListAdapter<Cabin>(mContext, mCabinLists, R.layout.item_flight_position_list) {
            // The two-argument callback is left empty; rows are filled by the three-argument one
            // below, which also knows the row index.
            @Override
            public void getView(BaseViewHolder holder, final Cabin data) {
            }

            @Override
            public void getView(final BaseViewHolder holder, final Cabin data, final int position) {
                super.getView(holder, data, position);
                // For example, cabin message "经济舱" with code "Y" shows as "经济舱(Y)".
                holder.setText(R.id.tv_position_discount_value, data.NewCabinMsg + "(" + data.CabinCode + ")");
                holder.setText(R.id.tv_ticket_price, "￥" + data.HighPrice);
                TextView numTv = (TextView) holder.getView(R.id.tv_remail_ticket_num);
                // Counts below 9 show "剩N张" (e.g. 3 gives "剩3张"); 9 or more hides the label.
                if (data.SurplusCabinNumber < 9) {
                    holder.setText(R.id.tv_remail_ticket_num, "剩" + data.SurplusCabinNumber + "张");
                } else {
                    numTv.setVisibility(View.GONE);
                }

                TextView detail = (TextView) holder.getView(R.id.tv_endorse_detail_info);
                detail.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,REndorseFlightSelectCabinActivity.class);
                        MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-XYHB-TGQXQ");// 展开详情按钮
                        // The seat list is indexed by the cabin row position, so both lists are
                        // taken to be in the same order.
                        if (mSeatInfos != null && !mSeatInfos.isEmpty()) {
                            mSeatInfo = mSeatInfos.get(position);
                        }

                        // The fields are set before the presenter runs because the rule parameter
                        // builder and the rule dialog read them.
                        mCabin = data;
                        mChoosePosition = position;
                        // A new presenter is made for each tap, with this activity as its
                        // IBusinessRescheduleRule.
                        RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(REndorseFlightSelectCabinActivity.this);

                        rescheduleRulePresent.flightCabinSelectBuisness(mContext);

                    }
                });

                TextView submit = (TextView) holder.getView(R.id.tv_order_submit);
                submit.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,REndorseFlightSelectCabinActivity.class);
                        MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-YD");//点击预订按钮

                        // Row index comes from the holder at click time, not from the position
                        // captured when the row was bound.
                        mChoosePosition = holder.getPosition();
                        // A BusinessPersonalTag of 0 goes through the travel-standard check; any
                        // other stored value books without it.
                        if (new SPUtils(REndorseFlightSelectCabinActivity.this).getValue("BusinessPersonalTag", 0) == 0) {
                            mStandardPresent.judegeAttanRoleInControl(REndorseFlightSelectCabinActivity.this);
                        } else {
                            applyEndorseParam(mChoosePosition);
                        }
                    }
                });
            }
        };
        mPositionListView = (ListView) findViewById(R.id.lv_flight_position_list);
        mPositionListView.setAdapter(mCabinAdapter);
        // Created after the adapter but before any row can be clicked, so the booking handler
        // finds it set.
        mStandardPresent = new RescheduleFlightStandardPresent(this);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 进入日历重新选择改签日期
     */
    private void getReqeustParam() {

        // Request code 2004 makes onActivityResult reopen the flight list with the date picked
        // here.
        CalendarActivity.EnterCalendarAct(this, null, null, 2004);
    }

    /**
     * 改签申请单关键字
     *
     * @param position 舱位信息
     */
    private void applyEndorseParam(int position) {
        // Builds the new voyage from the replacement flight and the cabin at position, appends it
        // to the change request, attaches standard results and opens the application screen.
        VoyageInfoBo voyageInfo = new VoyageInfoBo();
        voyageInfo.arrcitych = mRApplyEndorseModel.endorseFlightListRes.ArrCityCH;
        voyageInfo.arrcity = mRApplyEndorseModel.endorseFlightListRes.ArrCity;
        voyageInfo.deptcitych = mRApplyEndorseModel.endorseFlightListRes.FromCityCH;
        voyageInfo.deptcity = mRApplyEndorseModel.endorseFlightListRes.FromCity;
        voyageInfo.arrairport = mRApplyEndorseModel.endorseFlightListRes.ArrAirport;
        voyageInfo.arrairportch = mRApplyEndorseModel.endorseFlightListRes.ArrAirportCH;
        voyageInfo.deptairport = mRApplyEndorseModel.endorseFlightListRes.FromAirport;
        voyageInfo.deptairportch = mRApplyEndorseModel.endorseFlightListRes.FromAirportCH;
        voyageInfo.depttime = mRApplyEndorseModel.endorseFlightListRes.TakeOffTime;
        voyageInfo.arrtime = mRApplyEndorseModel.endorseFlightListRes.ArriveTime;
        // position must be a valid index into mCabinLists; the cabin code, name, discount, price
        // and remaining seats all come from that entry.
        voyageInfo.cabin = mCabinLists.get(position).CabinCode;
        voyageInfo.cabinname = mCabinLists.get(position).NewCabinMsg;
        voyageInfo.discount = "" + mCabinLists.get(position).Discount;
        voyageInfo.carrier = mRApplyEndorseModel.endorseFlightListRes.Carrier;
        voyageInfo.carriername = mRApplyEndorseModel.endorseFlightListRes.CarrierCH;
        voyageInfo.orgjetquay = mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal;
        voyageInfo.dstjetquay = mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal;
        voyageInfo.flightno = mRApplyEndorseModel.endorseFlightListRes.FlightNo;
        voyageInfo.isshare = mRApplyEndorseModel.endorseFlightListRes.IsShare;
        voyageInfo.plantype = mRApplyEndorseModel.endorseFlightListRes.PlaneStyle;
        // Boolean stop-over flag becomes 1 for true and 0 for false.
        voyageInfo.stopover = mRApplyEndorseModel.endorseFlightListRes.StopOver ? 1 : 0;
        voyageInfo.stopovercitych = mRApplyEndorseModel.endorseFlightListRes.StopCityCH;
        // Copies the sequence of the first voyage already in the request, so VoyagesLists must be
        // non-empty; the new voyage is then appended after it with VoyageType 1.
        voyageInfo.sequence = mRApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0).sequence;
        voyageInfo.VoyageType = 1;
        voyageInfo.Price = new BigDecimal(mCabinLists.get(position).HighPrice);
        mRApplyEndorseModel.applyEndorseReq.VoyagesLists.add(voyageInfo);
        mRApplyEndorseModel.applyEndorseReq.ApplyArg.CarrierSpaceNo = mCabinLists.get(position).SurplusCabinNumber;
        mRApplyEndorseModel.mSelectReason = mReason;
        mRApplyEndorseModel.mSelectChoice = mChoice;
        Bundle bundle = new Bundle();

        // Standard data is attached only when the check ran with isOpen 1.
        if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.isOpen == 1) {
            // state is a boxed value, so it is null-checked before comparing; 30 or 40 sets order
            // status "16" with the name "改签超标待审核".
            if(outJudgeAirTicketStandardVo.state != null && (outJudgeAirTicketStandardVo.state == 30 || outJudgeAirTicketStandardVo.state == 40)){
                mRApplyEndorseModel.applyEndorseReq.OrderStatus = "16";
                mRApplyEndorseModel.applyEndorseReq.OrderStatusName = "改签超标待审核";
            }
            bundle.putSerializable("overstand", outJudgeAirTicketStandardVo);
            // Only passengers that getTsViolationModels set to 1 get the reason and detail map;
            // the others still hold 2 from onCreate.
            for (TicketInfoBos ticketInfoBos : mRApplyEndorseModel.passengerLists) {
                if (ticketInfoBos.isoverstandard == 1) {
                    ticketInfoBos.overbookingreason = mReason;
                    // Keyed by ConditionType as text, so a type repeated across the standard
                    // results keeps the last description while staying at its first insertion
                    // place; each flagged passenger gets conditions from every entry in
                    // airTicketStandardOverVos.
                    ticketInfoBos.overStandardDetail = new LinkedHashMap<>();
                    for (AirTicketStandardOverVo aioutJudgeAirTicketStandardVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                        if (aioutJudgeAirTicketStandardVo != null && aioutJudgeAirTicketStandardVo.subStandardConditionList != null)
                            for (TSSubStandardCondition TSSubStandardCondition : aioutJudgeAirTicketStandardVo.subStandardConditionList)
                                ticketInfoBos.overStandardDetail.put("" + TSSubStandardCondition.ConditionType, generateUnmatchRuleDescribe(TSSubStandardCondition));
                    }
                }
            }
        }
        bundle.putSerializable("ApplyEndorseModel", mRApplyEndorseModel);
        // Order state and type are passed on from this screen's intent, each defaulting to 1.
        bundle.putInt("orderState", getIntent().getIntExtra("orderState", 1));
        bundle.putInt("orderType", getIntent().getIntExtra("orderType", 1));
        IntentUtils.startActivity(mContext, RApplyEndorseActivity.class, bundle);
        // This screen closes once the application screen starts.
        finish();
    }

    /**
     * Turns one unmet standard condition into a Chinese sentence. For example, type 2 with value
     * "3" and control name "需审核" gives "未提前3天预订机票，需审核;". Types other than 1, 2, 3, 4, 6 and 17
     * give an empty string.
     */
    public static String generateUnmatchRuleDescribe(TSSubStandardCondition TSSubStandardCondition) {
        StringBuilder builder = new StringBuilder();
        switch (TSSubStandardCondition.ConditionType) {
            case 1:
                builder.append("未选择出发前后").append(TSSubStandardCondition.ConditionValue)
                        .append("小时内最低价航班，").append(TSSubStandardCondition.ControlTypeName).append(";");
                break;
            case 2:
                builder.append("未提前").append(TSSubStandardCondition.ConditionValue)
                        .append("天预订机票，").append(TSSubStandardCondition.ControlTypeName).append(";");
                break;
            case 3:
                builder.append("未选择");
                // ConditionValue is parsed as a float, so a value that is not numeric throws;
                // exactly 20 selects the business-class wording, anything else the
                // economy-discount wording such as "经济舱8折及以下舱位，".
                if (Float.parseFloat(TSSubStandardCondition.ConditionValue) == 20) {
                    builder.append("公务舱及以下舱位，");
                } else {
                    builder.append("经济舱").append(TSSubStandardCondition.ConditionValue).append("折及以下舱位，");
                }
                builder.append(TSSubStandardCondition.ControlTypeName).append(";");
                break;
            case 4:
                builder.append("未选择").append(TSSubStandardCondition.ConditionValue).append("元及以下的机票，").append(TSSubStandardCondition.ControlTypeName).append(";");
                break;
            case 6:
                // This case picks its wording from the numeric ControlType instead of
                // ControlTypeName and ends without a semicolon; a type outside 1–3 leaves only
                // "没有出差申请单，".
                builder.append("没有出差申请单，");  // 出差申请单
                if (TSSubStandardCondition.ControlType == 1) {
                    builder.append("允许预订");
                } else if (TSSubStandardCondition.ControlType == 2) {
                    builder.append("需审核预订");
                } else if (TSSubStandardCondition.ControlType == 3) {
                    builder.append("不允许预订");
                }
                break;
            case 17:  // 行程单不匹配
                builder.append("行程单与出行目的地不匹配，").append(TSSubStandardCondition.ControlTypeName).append(";");
                break;
        }

        return builder.toString();
    }


    // 获取最低价格的
    public List<REndorseFlightListRes> minDayFlight(REndorseFlightListRes calendarInfo, List<REndorseFlightListRes> inFlightInfo) {
        // Returns a one-element list holding calendarInfo or the flight that replaced it, or an
        // empty list when calendarInfo is null.
        ArrayList<REndorseFlightListRes> lowestInfo = new ArrayList<>();
        if (calendarInfo != null) {
            REndorseFlightListRes minFlightInfo = calendarInfo;
            double minPrice = 0;
            if (inFlightInfo != null && !inFlightInfo.isEmpty()) {
                for (REndorseFlightListRes flightInfo : inFlightInfo) {
                    // Each pass reads the first cabin's HighPrice, and a flight replaces the
                    // current pick only when that price is strictly below minPrice, which starts
                    // at 0; with first-cabin prices 500 and 300 neither is below 0, so the result
                    // stays calendarInfo. A flight with an empty CabinList is skipped; a null one
                    // throws.
                    for (Cabin cabin : flightInfo.CabinList) {
                        double prece = flightInfo.CabinList.get(0).HighPrice;
                        if (minPrice > prece) {
                            minPrice = prece;
                            minFlightInfo = flightInfo;
                        }
                    }
                }
            }
            lowestInfo.add(minFlightInfo);
        }

        return lowestInfo;
    }


    /**
     * Converts every candidate flight with isSelect false, so each request entry lists all of that
     * flight's cabins; a null list throws.
     */
    public List<REndorseStandardReq> convertFlightInfoSet(List<REndorseFlightListRes> flightList) {
        List<REndorseStandardReq> rEndorseFlightListRes = new ArrayList<>();
        for (REndorseFlightListRes rEndorseFlightListRe : flightList) {
            rEndorseFlightListRes.add(convertFlightInfo(rEndorseFlightListRe, false));
        }

        return rEndorseFlightListRes;
    }

    /**
     * Maps a flight-list entry into the request shape the standard check takes; isSelect chooses
     * between just the cabin at mChoosePosition and the full cabin list.
     */
    public REndorseStandardReq convertFlightInfo(REndorseFlightListRes select, boolean isSelect) {
        REndorseStandardReq entity = new REndorseStandardReq();
        entity.TakeOffTime = select.TakeOffTime;
        entity.FlightNo = select.FlightNo;

        entity.ArriveTime = select.ArriveTime;

        entity.Carrier = select.Carrier;

        entity.CarrierCH = select.CarrierCH;
        // Integer share flag becomes true only for 1.
        entity.IsShare = select.IsShare == 1;
        entity.DepCity = select.FromCity;
        entity.DepCityCH = select.FromCityCH;
        entity.ArrCity = select.ArrCity;
        entity.ArrCityCH = select.ArrCityCH;

        entity.DepAirport = select.FromAirport;
        entity.DepAirportCH = select.FromAirportCH;
        entity.ArrAirport = select.ArrAirport;
        entity.ArrAirportCH = select.ArrAirportCH;

        entity.StopCityCH = select.StopCityCH;
        entity.StopAirport = select.StopAirport;
        entity.StopAirportCH = select.StopAirportCH;

        entity.FromTerminal = select.TakeOffTerminal;
        entity.ArriveTerminal = select.ArriveTerminal;
        entity.TakeOffTime = select.TakeOffTime;

        entity.BuildFee = select.AirportBuildFee;
        entity.FuelFee = select.FuelFee;

        entity.Discount = select.Discount;
        entity.PlaneType = select.PlaneStyle;
        // An AirplaneSize of "大" becomes 1 and any other text 0; a null size throws.
        entity.AirplaneSize = select.AirplaneSize.equalsIgnoreCase("大") ? 1 : 0;

        if (isSelect) {
            if (mCabinResult != null) {
                entity.Cabins = conver2CabinInfo(select.CabinList);
            }
        } else {
            entity.Cabins = converCabin2CabinInfo(select.CabinList);
        }

        return entity;
    }


    /**
     * One CabinStandardInfo per cabin, with Discount converted to a double and then truncated to
     * an int, so 85.9 becomes 85.
     */
    public ArrayList<CabinStandardInfo> converCabin2CabinInfo(ArrayList<Cabin> seatList) {
        ArrayList<CabinStandardInfo> lo = new ArrayList<>();
        for (Cabin model : seatList) {
            CabinStandardInfo info = new CabinStandardInfo();
            info.SeatCode = model.CabinCode;
            info.SeatClass = model.CabinClass;
            info.Discount = Double.valueOf(model.Discount).intValue();
            info.Saleprice = new BigDecimal(model.HighPrice);
            lo.add(info);
        }
        return lo;
    }

    /**
     * Returns at most one entry, the cabin at mChoosePosition, so the standard check sees only the
     * cabin being booked; a null list gives an empty result.
     */
    public ArrayList<CabinStandardInfo> conver2CabinInfo(ArrayList<Cabin> seatList) {
        ArrayList<CabinStandardInfo> li = new ArrayList<>();

        if (seatList != null && seatList.size() >= mChoosePosition) {
            CabinStandardInfo info = new CabinStandardInfo();
            Cabin model = seatList.get(mChoosePosition);
            info.SeatCode = model.CabinCode;
            info.SeatClass = model.CabinClass;
            info.Discount = Double.valueOf(model.Discount).intValue();
            info.Saleprice = new BigDecimal(model.HighPrice);
            li.add(info);
        }

        return li;
    }


    /**
     * 设置欲改签对应的航班信息
     */
    @SuppressLint("SetTextI18n")
    private void setFlightInfo() {
        ((TextView) (findViewById(R.id.tv_position_start_date))).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.StartCalendar.getTimeInMillis(), "MM月dd日") + "  " + TimeUtils.getFormatTimeStr(mRApplyEndorseModel.StartCalendar));
        ((TextView) (findViewById(R.id.tv_position_start_time))).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.endorseFlightListRes.TakeOffTime, "HH:mm"));
        ((TextView) (findViewById(R.id.tv_position_arrive_time))).setText(TimeUtils.getFormatTimeStr(mRApplyEndorseModel.endorseFlightListRes.ArriveTime, "HH:mm"));
        ((TextView) (findViewById(R.id.tv_position_flight_comp_name))).setText(mRApplyEndorseModel.endorseFlightListRes.CarrierCH + mRApplyEndorseModel.endorseFlightListRes.FlightNo);
        ((TextView) (findViewById(R.id.tv_position_start_airport))).setText(mRApplyEndorseModel.endorseFlightListRes.FromAirportCH + (mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal == null ? "" : mRApplyEndorseModel.endorseFlightListRes.TakeOffTerminal));
        ((TextView) (findViewById(R.id.tv_position_arrive_airport))).setText(mRApplyEndorseModel.endorseFlightListRes.ArrAirportCH + (mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal == null ? "" : mRApplyEndorseModel.endorseFlightListRes.ArriveTerminal));
        ((TextView) (findViewById(R.id.tv_stopping_city_name))).setText(mRApplyEndorseModel.endorseFlightListRes.StopOver ? "经停" : ("".equals(mRApplyEndorseModel.endorseFlightListRes.StopCityCH) ? "" : "\n" + mRApplyEndorseModel.endorseFlightListRes.StopCityCH));
    }

    @Override
    public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
        // Describes the cabin last opened for details, so mCabin must be set or this throws.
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
        // Source type 9 is sent only for ticket channel type 2; other channels leave the field at
        // its default.
        if (mRApplyEndorseModel.ticketChannelType == 2) {
            parameter.Sourcetype = 9;
        }
        // Ticketing time is the device's current time as "yyyy-MM-dd HH:mm:ss".
        parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

        // Policy fields come from the seat info's selected policy, and only when the seat query
        // has supplied a non-empty policy list with an entry at policyIndex.
        if (mSeatInfo != null && mSeatInfo.PolicyInfo != null && !mSeatInfo.PolicyInfo.isEmpty() && mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex) != null) {
            parameter.SubProductId = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).subproductid;
            parameter.policyExInfo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).policyExInfo;
            parameter.matchBigCustomerNo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).matchBigCustomerNo;
        }

        return parameter;
    }

    @Override
    public void nofifyRescheduleRule(RefundEndorseModel refundEndorseModel) {
        // Shows the change rules in a BACKCHANGE dialog with this activity as the callback, so its
        // button lands in onSingleBtnClick.
        FragmentManager mFragmentManager = getSupportFragmentManager();
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ").setBackable(true);

        Bundle bundle = new Bundle();
        refundEndorseModel.CabinSeatDes = mCabin.NewCabinMsg;

        // Seat count is written only for 1 to 8 seats; 0 or 9 and more leave the model's own
        // value.
        if (mCabin.SurplusCabinNumber < 9 && mCabin.SurplusCabinNumber != 0) {
            refundEndorseModel.CabinaNum = mCabin.SurplusCabinNumber;
        }

        refundEndorseModel.CabinPrice = String.valueOf(mCabin.HighPrice);
        bundle.putSerializable("refundendorsemodel", refundEndorseModel);

        Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);
    }


    // 查询航班舱位信息
    private void flightCabinSelectBuisness() {
        CabinRequest param = getRequestCabinListParam();

        // Loading dialog opens in onLoading and closes on success or error; the cabins on screen
        // come from the model, and this response only feeds mSeatInfos and mCabinResult.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "Query_SeatClass", param, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                Cabins cabins = JSON.parseObject(data, Cabins.class);
                if (cabins != null) {
                    mCabinResult = cabins;
                    mSeatInfos = mCabinResult.mSeatInfos;
                }
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage("返回数据异常，请稍后再试");
            }
        });
    }


    /**
     * 机票航班查询接口请求参数
     */
    private CabinRequest getRequestCabinListParam() {
        // Needs a logged-in account; staff, company and TMC ids come from it.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        CabinRequest request = new CabinRequest();
        request.DepDate = mRApplyEndorseModel.endorseFlightListRes.ArriveTime;
        request.OrgCity = mRApplyEndorseModel.endorseFlightListRes.FromCity;
        request.DstCity = mRApplyEndorseModel.endorseFlightListRes.ArrCity;
        request.FlightNo = mRApplyEndorseModel.endorseFlightListRes.FlightNo;
        request.ProductType = 0;
        request.SeatClassType = 0;
        request.StaffID = accountInfo.getStaffID();
        request.CompanyID = accountInfo.getCompanyID();
        request.TMCID = accountInfo.getmTMCNo();
        // Travel type is the same BusinessPersonalTag value that decides whether the standard
        // check runs.
        request.TravelType = new SPUtils(mContext).getValue("BusinessPersonalTag", 0);

        return request;
    }

    @Override
    public void onSingleBtnClick(String tag) {
        // Same branching as the row's booking button, using the position the detail click stored,
        // so booking from the rule dialog books the cabin whose rules were shown.
        if (new SPUtils(this).getValue("BusinessPersonalTag", 0) == 0) {
            mStandardPresent.judegeAttanRoleInControl(this);
        } else {
            applyEndorseParam(mChoosePosition);
        }
    }

    @Override
    public InJudgeAirTicketStandardVo getRescheduleJudgeStandardParam() {
        // Builds the standard-check request: the chosen flight with only the booked cabin, every
        // candidate flight with all cabins for the lower-fare comparison, and one staff entry per
        // passenger.
        InJudgeAirTicketStandardVo inJudgeAirTicketStandardVo = new InJudgeAirTicketStandardVo();
        // 设定公司ID TMCID
        inJudgeAirTicketStandardVo.companyID = mRApplyEndorseModel.passengerLists.get(0).corpno;
        inJudgeAirTicketStandardVo.tmcID = mRApplyEndorseModel.passengerLists.get(0).tmcno;
        inJudgeAirTicketStandardVo.tmcName = mRApplyEndorseModel.passengerLists.get(0).tmcname;
        inJudgeAirTicketStandardVo.flightInfo = convertFlightInfo(mRApplyEndorseModel.endorseFlightListRes, true); // 要改签的航班信息
        inJudgeAirTicketStandardVo.lowPriceFlightInfos = convertFlightInfoSet(mRApplyEndorseModel.endorseFlightList);
        // Cost centre, order id and travel scene come from the order detail read in onCreate,
        // which must not be null here.
        inJudgeAirTicketStandardVo.inCostCenterInfoVo = mOrderDetailInfo.mOrderInfoBo.costCenter;
        inJudgeAirTicketStandardVo.orderId = mOrderDetailInfo.mOrderInfoBo.orderid;

        inJudgeAirTicketStandardVo.staffInfoVoList = new ArrayList<>();
        for (TicketInfoBos ticketInfoBos : mRApplyEndorseModel.passengerLists) {
            TSREndorseStaffModel TSStaffModel = new TSREndorseStaffModel();
            TSStaffModel.DirectDepartList = new ArrayList<>();
            // Each staff entry carries a single department, the passenger's deptno.
            TSStaffModel.DirectDepartList.add(ticketInfoBos.deptno);
            TSStaffModel.StaffID = ticketInfoBos.StaffNo;
            TSStaffModel.StaffName = ticketInfoBos.username;
            TSStaffModel.PositionID = ticketInfoBos.PositionID; // 职级
            inJudgeAirTicketStandardVo.staffInfoVoList.add(TSStaffModel);
        }
        inJudgeAirTicketStandardVo.travelScene = mOrderDetailInfo.mOrderInfoBo.TravelSubjectID;
        return inJudgeAirTicketStandardVo;
    }

    @Override
    public void refreshViewWithoutControl() {
        // With no standard control in force, booking goes straight ahead.
        applyEndorseParam(mChoosePosition);
    }

    @Override
    public void notifyCheckStandardResult(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        // Kept for applyEndorseParam, which attaches it to the next screen and may set the
        // pending-review order status.
        this.outJudgeAirTicketStandardVo = outJudgeAirTicketStandardVo;
        if (outJudgeAirTicketStandardVo != null) {
            // Only an open and exceeded standard opens the violation screen; every other non-null
            // result books directly, and a null result only shows a toast.
            if (outJudgeAirTicketStandardVo.isOpen == 1 && outJudgeAirTicketStandardVo.isOver == 1) {
                isSelectReason = false;
                TSReasonRequest request = new TSReasonRequest();
                request.CompanyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
                request.StandardType = 1;
                // Besides building the rows, this writes IsOver and ControlType onto matching
                // passengers, which applyEndorseParam reads later.
                mViolationModels = getTsViolationModels(outJudgeAirTicketStandardVo);

                Bundle bndle = new Bundle();

                bndle.putSerializable("violationList", mViolationModels);
                bndle.putSerializable("reasonReq", request);
                bndle.putBoolean("isRendorse", true);
                // The callback is handed over through a static field on
                // TSViolateStaffListActivity, so it must be set before that screen starts; it
                // writes straight into this activity's fields.
                TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                    @Override
                    public void isMatchRule(boolean isMatch, ArrayList<TSViolationModel> staffList) {
                        mViolationModels = staffList;
                    }

                    @Override
                    public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                        // When several rows are over standard, mReason ends up as the reason of
                        // the last one in the list.
                        mViolationModels = staffList;
                        isSelectReason = true;
                        for (TSViolationModel model : staffList) {
                            if (model.isOverStandard == 1) {
                                mReason = model.overBookingReason;
                            }
                        }
                    }

                    @Override
                    public void submitApply(ArrayList<TSViolationModel> staffList) {
                        // Opens the approval page for the violating staff; this screen stays open.
                        apply(staffList);
                    }

                    @Override
                    public void reselectTrain() {
                        // Reopens the calendar under request code 2004 to pick another date.
                        getReqeustParam();  // 重新选择
                    }

                    @Override
                    public void onError(String message) {
                        if (mViolationModels != null && !mViolationModels.isEmpty()) {
                            mViolationModels.clear();
                        }
                        ToastUtils.showMessage(message);

                    }

                    @Override
                    public void onCancel() {
                        if (mViolationModels != null && !mViolationModels.isEmpty()) {
                            mViolationModels.clear();
                        }
                    }
                };

                // A RESULT_OK return on code 2001 goes on to applyEndorseParam.
                IntentUtils.startActivityForResult(this, TSViolateStaffListActivity.class, bndle, 2001);
            } else {
                applyEndorseParam(mChoosePosition);
            }
        } else {
            ToastUtils.showMessage("判断标准失败。");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        dismissLoadingDialog();
        // Cancelled results do nothing apart from closing the loading dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 255:

                    Bundle bundle2 = intent.getExtras();
                    if (null != bundle2) {
                        @SuppressWarnings("unchecked")
                        List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) bundle2.getSerializable("Result");
                        for (TicketInfoBos passanger : mRApplyEndorseModel.passengerLists) {
                            for (ApplyInfoVo applyInfoVo : tmpList) {
                                if (applyInfoVo.applicantID.equals(passanger.userno)) {
                                }
                            }

                        }
                    }
                    // Whatever the returned list holds, the change is then submitted for the
                    // stored cabin position.
                    applyEndorseParam(mChoosePosition);
                    break;
                case 2001:
                    applyEndorseParam(mChoosePosition);
                    break;
                case 2004:
                    // Stores the newly picked date, then reopens the flight list with the order's
                    // display id and type and closes this screen.
                    mRApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) intent.getSerializableExtra("ReturnDate");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ApplyEndorseModel", mRApplyEndorseModel);
                    bundle.putInt("orderState", mOrderDetailInfo.mOrderInfoBo.orderdisplayid);
                    bundle.putInt("orderType", mOrderDetailInfo.mOrderInfoBo.ordertype);
                    // Writes the order detail back under the key that onCreate reads, so the
                    // reopened screens find it.
                    SPUtils.put(this, "order_rendor_info", JSON.toJSONString(mOrderDetailInfo));
                    IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, bundle);
                    finish();
                    break;
            }
        }
    }

    @NonNull
    private ArrayList<TSViolationModel> getTsViolationModels(OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo) {
        // One violation row per standard result with IsOver 1; results that are not over are
        // skipped, and a null or empty list gives an empty result.
        ArrayList<TSViolationModel> violationModes = new ArrayList<TSViolationModel>();
        if (outJudgeAirTicketStandardVo.airTicketStandardOverVos != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos.size() > 0) {
            for (AirTicketStandardOverVo airTicketStandardOverVo : outJudgeAirTicketStandardVo.airTicketStandardOverVos) {
                if (airTicketStandardOverVo.IsOver == 1) {
                    TSViolationModel violationModel = new TSViolationModel();
                    violationModel.isOverStandard = airTicketStandardOverVo.IsOver;
                    violationModel.isRelaApply = airTicketStandardOverVo.IsRelaApply;
                    violationModel.staffId = airTicketStandardOverVo.StaffInfo.StaffID;

                    for (TicketInfoBos ticketInfoBos : mRApplyEndorseModel.passengerLists) {
                        // Staff ids match case-insensitively and empty ids never match; a matched
                        // passenger gets IsOver and ControlType, and its name goes on the row.
                        if (!StringUtils.isEmpty(ticketInfoBos.StaffNo) && !StringUtils.isEmpty(violationModel.staffId) && ticketInfoBos.StaffNo.equalsIgnoreCase(violationModel.staffId)) {
                            ticketInfoBos.isoverstandard = airTicketStandardOverVo.IsOver;
                            ticketInfoBos.ControlType = airTicketStandardOverVo.ControlType;
                            violationModel.staffName = ticketInfoBos.username;
                        }
                    }

                    violationModel.DeptNO = airTicketStandardOverVo.StaffInfo.DeptNO;


                    if (airTicketStandardOverVo.AirTicketTemplateVo != null
                            && airTicketStandardOverVo.AirTicketTemplateVo.Template != null) {
                        // Each "<br />" becomes a backslash followed by n, two characters, not a
                        // newline; only Template is null-checked, yet the other two templates are
                        // read under the same check.
                        violationModel.overStandardDetail = airTicketStandardOverVo.AirTicketTemplateVo.Template.replace("<br />", "\\n");
                        violationModel.overStandardListDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardListTemplate.replace("<br />", "\\n");
                        violationModel.overStandardDetailDetail = airTicketStandardOverVo.AirTicketTemplateVo.StandardDetailTemplate.replace("<br />", "\\n");
                    }

                    violationModel.mViolationList = new ArrayList<>();
                    if (airTicketStandardOverVo.subStandardConditionList != null)
                    for (TSSubStandardCondition subStandardConditionList : airTicketStandardOverVo.subStandardConditionList) {
                        TSViolationDetail tsViolationDetail = new TSViolationDetail();

                        // Row control type is the larger of the result's and the condition's, so 2
                        // and 3 give 3.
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

    private void apply(ArrayList<TSViolationModel> ts) {
        // Builds one approval node per passenger whose StaffNo matches a violating staff id,
        // ignoring case; a passenger with a null StaffNo throws here.
        JSONArray jsonArray = new JSONArray();
        for (TSViolationModel tsViolationModel : ts) {
            for (TicketInfoBos ticketInfoBos : mRApplyEndorseModel.passengerLists) {
                if (ticketInfoBos.StaffNo.equalsIgnoreCase(tsViolationModel.staffId)) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("domainDeptID", ticketInfoBos.StaffNo);
                    jsonObject.put("type", 2);
                    jsonObject.put("nodeDesc", ticketInfoBos.username);
                    jsonObject.put("deptNodeName", ticketInfoBos.deptname);
                    jsonObject.put("foreNodeCode", ticketInfoBos.deptno);
                    jsonObject.put("userNO", ticketInfoBos.userno);
                    jsonArray.add(jsonObject);
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        // The approval page URL and the passenger JSON go to StandardApprovalActivity as extras.
        bundle.putSerializable("Url", BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?", "&url=/approve/apply"));
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the close to ActivityInfo after the platform finish runs.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Pause is recorded before the platform handles it.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets the platform resume call.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, unlike the other lifecycle hooks.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is recorded after the platform handles it.
        ActivityInfo.stopActivity();
    }
}
