/*
 * Shows a flight change application that an earlier screen has prepared, and submits it to the
 * server. onCreate reads an RApplyEndorseModel and an optional standard-check result from the
 * intent. It fills in the contact, the passenger rows and the original and new flight cards, then
 * starts encoding any attached image into the request on a background thread. Tapping submit calls
 * applyEndorse directly, unless OrderStatus is "16". In that case submitOverstandard first posts
 * an over-standard approval, and on success it stamps the approval key onto matching tickets and
 * then calls applyEndorse. If the server reports no next approver, SelectApprovalActivity is
 * opened and its result re-enters submitOverstandard. After either network response, applyEndorse
 * opens the result screen and finishes this activity.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.SelectApprovalActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.RedorseOverstandardSubmitRequest;
import com.lanvedor.business.request.model.TemplateFieldInfo;
import com.lanvedor.business.response.model.OverstandardSubmitReponse;
import com.lanvedor.business.response.model.REndorseTicketInfoBos;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.model.RApplyEndorseResultModel;
import com.lanvedor.model.REndorseTicketModel;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.model.AirTicketTemplateVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import support.widget.custom.SVGImageView;

/**
 * @Description : 改签申请页提交
 */
@Instrumented
public class RApplyEndorseActivity extends BaseActivity {


    /**
     * Filled once in onCreate from the model's linkName and linkPhone and not changed afterwards.
     */
    private TextView mContacterNameTv, mContacterPhoneTv;
    /** 乘机人列表 */
    private ArrayList<TicketInfoBos> mPassengerLists;
    /**
     * Shows the passenger rows bound by mPassengerAdapter from mPassengerLists.
     */
    private InScrollListView mPassengerListView;

    /** 乘机人信息适配器 */
    private BaseListAdapter<TicketInfoBos> mPassengerAdapter;
    /**
     * Request state shared by every step on this page. The image thread writes
     * applyEndorseReq.FileData, and a successful over-standard submit writes ApplyOrderID into
     * applyEndorseReq.mTicketLists before applyEndorse sends applyEndorseReq.
     */
    private RApplyEndorseModel mApplyEndorseModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls bracket all of onCreate, so setup work counts toward this
        // activity's creation trace.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapply_endorse);
        mPassengerLists = new ArrayList<TicketInfoBos>();
        setTitle("提交改签申请");
        // Precondition: the caller must supply the "ApplyEndorseModel" extra. Without it this
        // field is null and the addAll two lines below dereferences it.
        mApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // Optional. When absent or not open, no passenger gets a standard icon and
        // submitOverstandard adds no over-standard details.
        outJudgeAirTicketStandardVo = (OutJudgeAirTicketStandardVo)getIntent().getSerializableExtra("overstand");
        // The list is separate from the model's, but it holds the same passenger objects.
        mPassengerLists.addAll(mApplyEndorseModel.passengerLists);
        mContacterNameTv = (TextView) findViewById(R.id.tv_contact_name);
        mContacterPhoneTv = (TextView) findViewById(R.id.tv_contact_phone);

        mContacterNameTv.setText(mApplyEndorseModel.linkName);
        mContacterPhoneTv.setText(mApplyEndorseModel.linkPhone);
        mPassengerListView = (InScrollListView) findViewById(R.id.slv_passengers_list);
        // Binds one passenger per row. The standard icon depends on both the page-wide standard
        // switch and the passenger's own flag.
        mPassengerAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, TicketInfoBos ticketInfoBos) {
                SVGImageView standardView = (SVGImageView) holder.getView(R.id.iv_standard_icon);
                // Icons appear only when the standard check is open (isOpen == 1). isoverstandard
                // 1 shows the unmatch icon in the warning colour, 2 shows the match icon, and any
                // other value hides the icon.
                if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.isOpen == 1) {

                    if (ticketInfoBos.isoverstandard == 1) {
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                        standardView.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar, R.color.warning_hint);
                    } else if (ticketInfoBos.isoverstandard == 2) {
                        standardView.setSvgResAndColor(R.drawable.svg_icon_match_standar, R.color.ordinary_prompt);
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                    } else {
                        // standardView and holder.getView(R.id.iv_standard_icon) are the same
                        // view, so the GONE set next is the visibility that remains.
                        standardView.setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
                    }

                } else {
                    standardView.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                // The card number is passed through RefundResponse.hideCardNo before it is shown,
                // rather than displayed as stored.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
                CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                // Passengers cannot be selected on this page, so each row's checkbox is hidden.
                checkStatus.setVisibility(View.GONE);

            }
        };
        mPassengerListView.setAdapter(mPassengerAdapter);

        // VoyageType 0 fills the original-flight card and 1 fills the new-flight card. Null
        // entries and other types are skipped, and a later voyage of the same type overwrites the
        // card.
        for (VoyageInfoBo model : mApplyEndorseModel.applyEndorseReq.VoyagesLists) {
            if (model != null) {
                if (model.VoyageType == 0) {
                    setFlightInfo(findViewById(R.id.layout_original_flight_info), model, 0);
                } else if (model.VoyageType == 1) {
                    setFlightInfo(findViewById(R.id.layout_endorse_flight_info), model, 1);
                }
            }
        }

        findViewById(R.id.tv_apply_endorse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CrashTrail.getInstance().onClickEventEnter(view, RApplyEndorseActivity.class);
                MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-XYHB-TJGQSQ");
                // An empty OrderStatus or any value other than "16" goes straight to applyEndorse.
                // Only "16" goes through over-standard approval first.
                if (StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.OrderStatus)) {
                    applyEndorse();
                } else if (mApplyEndorseModel.applyEndorseReq.OrderStatus.equalsIgnoreCase("16")) {
                    submitOverstandard(null);
                } else {
                    applyEndorse();
                }
            }
        });

        // Encoding starts at creation so the image data is usually ready by the time the user taps
        // submit.
        getBitmapStr();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Runs only when a FileName is set. It compresses that file, Base64-encodes it and stores the
     * result in the request's FileData on a new thread.
     */
    private void getBitmapStr() {

        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Until this assignment completes, FileData stays empty, and applyEndorse
                    // refuses to submit with a "too frequent" toast.
                    mApplyEndorseModel.applyEndorseReq.FileData = TakePhotoUtils.bitmap2Base64(TakePhotoUtils.compressBitmap(mApplyEndorseModel.applyEndorseReq.FileName));
                }
            }).start();
        }
    }

    /**
     * Keeps a second "no next approver" error from opening another approver chooser while one is
     * pending. onActivityResult clears it.
     */
    private boolean mIsSelectApproval = false;
    /**
     * Read by the passenger adapter to decide icon visibility, and by submitOverstandard to
     * collect violated templates.
     */
    private OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;

    /**
     * Builds an over-standard approval request from the order, the logged-in account, the new
     * flight and the controlled tickets, then posts it. frequentPassenger is null on the first
     * attempt and is the approver chosen in SelectApprovalActivity on a retry.
     */
    public void submitOverstandard(final FrequentPassenger frequentPassenger) {
        showLoadingDialog();
        RedorseOverstandardSubmitRequest querySubmit = new RedorseOverstandardSubmitRequest();
        querySubmit.UrgentType = 2;
        querySubmit.OrderId = mApplyEndorseModel.applyEndorseReq.OutOrderId;
        querySubmit.BookingUserStaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        querySubmit.FieldInfoList = new ArrayList<>();
        AccountInfo info = Na517Application.getInstance().getAccountInfo();
        // addTime is 0, so the subtract and add below shift the date by zero days. The start and
        // end fields both carry the takeoff date.
        int addTime = 0;
        Calendar c = Calendar.getInstance();
        // TakeOffTime is split on the space to keep the date part, which is then split on '-' into
        // year, month and day.
        String takeOffTime = mApplyEndorseModel.endorseFlightListRes.TakeOffTime.split(" ")[0];
        // When the date part is empty, c keeps the current time, and the start and end fields show
        // today's date.
        if (!StringUtils.isEmpty(takeOffTime)) {

            String dateStrs[] = takeOffTime.split("-");
            c.set(Calendar.YEAR, Integer.parseInt(dateStrs[0]));
            // Calendar months are zero-based, so a month text of "03" parses to 3 and is stored as
            // 2.
            c.set(Calendar.MONTH, Integer.parseInt(dateStrs[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateStrs[2]));
        }
        // Only entries with IsOver == 1 count. Each entry's Template is joined with '|'. The first
        // such entry sets the list and detail templates, and each later entry appends only its
        // detail template.
        if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
            for (int i = 0; i < outJudgeAirTicketStandardVo.airTicketStandardOverVos.size(); i++) {
                if (outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).IsOver == 1) {
                    AirTicketTemplateVo violationModel = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).AirTicketTemplateVo;
                    querySubmit.OverStandardDetail = querySubmit.OverStandardDetail + violationModel.Template + "|";
                    if (StringUtils.isEmpty(querySubmit.OverStandardListDetail)) {
                        querySubmit.OverStandardListDetail = violationModel.StandardListTemplate;
                        querySubmit.OverStandardDetailDetail = violationModel.StandardDetailTemplate;
                    } else {
                        querySubmit.OverStandardDetailDetail = querySubmit.OverStandardDetailDetail + violationModel.StandardDetailTemplate;
                    }
                }
            }
        }
        // Drops the trailing separator, so "A|B|" becomes "A|B".
        if (!StringUtils.isNullOrEmpty(querySubmit.OverStandardDetail)) {
            querySubmit.OverStandardDetail = querySubmit.OverStandardDetail.substring(0, querySubmit.OverStandardDetail.length() - 1);
        }
        // Always adds exactly six fields, in this order: departure city, arrival city, start date,
        // end date, one-way marker, and a fixed value "1". Every field carries the account's
        // company ID and name.
        for (int i = 0; i < 6; i++) {
            TemplateFieldInfo fieldInfo = new TemplateFieldInfo();
            fieldInfo.companyID = info.getCompanyID();
            fieldInfo.companyName = info.getCompanyName();
            if (i == 0) {
                fieldInfo.fieldName = "出发地点";
                fieldInfo.fieldValue = mApplyEndorseModel.endorseFlightListRes.FromCityCH;
            } else if (i == 1) {
                fieldInfo.fieldName = "到达地点";
                fieldInfo.fieldValue = mApplyEndorseModel.endorseFlightListRes.ArrCityCH;
            } else if (i == 2) {
                c.add(Calendar.DAY_OF_MONTH, -addTime);
                fieldInfo.fieldName = "开始时间";
                String month = "";
                // Month and day are zero-padded to two digits. Calendar month 2 becomes "03", and
                // day 5 becomes "05".
                if ((c.get(Calendar.MONTH) + 1) >= 10) {
                    month = (c.get(Calendar.MONTH) + 1) + "";
                } else {
                    month = "0" + (c.get(Calendar.MONTH) + 1);
                }
                String day = "";
                if (c.get(Calendar.DAY_OF_MONTH) >= 10) {
                    day = c.get(Calendar.DAY_OF_MONTH) + "";
                } else {
                    day = "0" + c.get(Calendar.DAY_OF_MONTH);
                }
                fieldInfo.fieldValue = c.get(Calendar.YEAR) + "-" + month + "-" + day;
            } else if (i == 3) {
                // Adding addTime back returns c to the takeoff day, so the end date is formatted
                // from the same day as the start date.
                c.add(Calendar.DAY_OF_MONTH, addTime);
                fieldInfo.fieldName = "结束时间";
                String month = "";
                if ((c.get(Calendar.MONTH) + 1) >= 10) {
                    month = (c.get(Calendar.MONTH) + 1) + "";
                } else {
                    month = "0" + (c.get(Calendar.MONTH) + 1);
                }
                String day = "";
                if (c.get(Calendar.DAY_OF_MONTH) >= 10) {
                    day = c.get(Calendar.DAY_OF_MONTH) + "";
                } else {
                    day = "0" + c.get(Calendar.DAY_OF_MONTH);
                }
                fieldInfo.fieldValue = c.get(Calendar.YEAR) + "-" + month + "-" + day;
            } else if (i == 4) {
                fieldInfo.fieldName = "单程往返";
                fieldInfo.fieldValue = "单程";
            } else if (i == 5) {
                fieldInfo.fieldName = "超标折扣";
                fieldInfo.fieldValue = "1";
            }

            querySubmit.FieldInfoList.add(fieldInfo);
        }
        // The booking-user fields come from the current account, except BookingUserStaffNo, which
        // is set above from the pay staff ID.
        querySubmit.BookingUserTMCNo = info.getmTMCNo();
        querySubmit.BookingUserCorpNo = info.getCompanyID();
        querySubmit.BookingUserCorpName = info.getCompanyName();
        querySubmit.BookingUserDeptNo = info.getDepartmentID();
        querySubmit.BookingUserDeptName = info.getDepartmentName();
        querySubmit.BookingUserNo = info.getmUserNo();
        querySubmit.BookingUserName = info.getStaffName();

        // Only passengers whose ControlType is 2 are copied into TicketInfoList. Everyone else is
        // left out of the approval request.
        querySubmit.TicketInfoList = new ArrayList<>();
        for (TicketInfoBos info2 : mPassengerLists) {
            if (info2.ControlType == 2) {
                REndorseTicketInfoBos ticket = new REndorseTicketInfoBos();
                ticket.ticketno = info2.ticketno;
                ticket.orderid = info2.orderid;
                ticket.tmcname = info2.tmcname;
                ticket.totalmoney = info2.totalmoney;
                ticket.ticketprice = info2.ticketprice;
                ticket.taxFee = info2.taxFee;
                ticket.FFullMoney = info2.FFullMoney;
                ticket.corpname = info2.corpname;
                ticket.CivilServantAuthenTypeID = info2.CivilServantAuthenTypeID;
                ticket.corpno = info2.corpno;
                ticket.CardBankName = info2.CardBankName;
                ticket.cardtype = info2.cardtype;
                ticket.CFullMoney = info2.CFullMoney;
                ticket.BudgetUnitName = info2.BudgetUnitName;
                ticket.birthday = info2.birthday;
                ticket.deptname = info2.deptname;
                ticket.deptno = info2.deptno;
                ticket.tmcname = info2.tmcname;
                ticket.identity = info2.identity;
                ticket.itinerarymoney = info2.itinerarymoney;
                ticket.sellairrax = info2.sellairrax;
                ticket.selloilrax = info2.selloilrax;
                ticket.sellsalesprice = info2.sellsalesprice;
                ticket.standardId = info2.standardId;
                ticket.overbookingreason = info2.overbookingreason;
                ticket.overStandardMoney = info2.overStandardMoney;
                ticket.userno = info2.userno;
                ticket.username = info2.username;
                ticket.insurancemoney = info2.insurancemoney;
                ticket.needinsurance = info2.needinsurance;
                ticket.passengerphonenum = info2.passengerphonenum;
                ticket.returnpoint = info2.returnpoint;
                ticket.passengerindex = info2.passengerindex;
                ticket.international = info2.international;
                ticket.voyageleg = info2.voyageleg;
                ticket.needitinerary = info2.needitinerary;
                ticket.StaffNo = info2.StaffNo;
                ticket.CardBankID = info2.CardBankID;
                ticket.YFullMoney = info2.YFullMoney;
                ticket.isoverstandard = info2.isoverstandard;
                // The detail object is sent as a JSON string and is left unset when the passenger
                // has none.
                if (info2.overStandardDetail != null) {
                    ticket.overStandardDetailRend = JSON.toJSONString(info2.overStandardDetail);
                }
                querySubmit.TicketInfoList.add(ticket);
            }
        }

        querySubmit.VoyageInfoList = new ArrayList<>();
        // Only the first voyage in VoyagesLists is sent, so the list must not be empty.
        querySubmit.VoyageInfoList.add(mApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0));
        // On a retry, the chosen approver's staff ID and Chinese name are attached as the handover
        // target.
        if (frequentPassenger != null) {
            querySubmit.HandoverStaffID = frequentPassenger.StaffInfo.StaffID;
            querySubmit.HandoverStaffName = frequentPassenger.PassengerNameCh;
        }
        // The request is posted to the flight root path under the
        // "Submit_Change_OverStandard_Approval" method name.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "Submit_Change_OverStandard_Approval", querySubmit, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                dismissLoadingDialog();

                // A null parse shows a data-error toast, and SubmitResult 0 shows FailReason. Only
                // SubmitResult 1 continues to applyEndorse; any other value only closes the
                // loading dialog.
                OverstandardSubmitReponse response = JSON.parseObject(result, OverstandardSubmitReponse.class);
                if (response == null) {
                    ToastUtils.showMessage("提交超标申请数据返回异常");
                } else if (response.SubmitResult == 0) {
                    ToastUtils.showMessage(response.FailReason);
                } else if (response.SubmitResult == 1) {
                    if (mApplyEndorseModel.passengerLists != null && mApplyEndorseModel.passengerLists.size() > 0) {
                        for (TicketInfoBos passenger : mApplyEndorseModel.passengerLists) {
                            // Only over-standard passengers (isoverstandard 1) are stamped.
                            // Tickets are matched by number, ignoring case, and receive
                            // ApprovalKeyId as ApplyOrderID, which applyEndorse then sends.
                            if (passenger.isoverstandard == 1) {
                                for (REndorseTicketModel ticketModel : mApplyEndorseModel.applyEndorseReq.mTicketLists) {
                                    if (ticketModel.TicketNo.equalsIgnoreCase(passenger.ticketno)) {
                                        ticketModel.ApplyOrderID = response.ApprovalKeyId;
                                    }
                                }
                            }
                        }
                    }
                    applyEndorse();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // Only an error whose message contains the "no next approver" text opens the
                // chooser. Every other error is shown as a toast.
                if (error.getMessage().contains("未获取到下一审批人员")) {
                    if (!mIsSelectApproval) {
                        mIsSelectApproval = true;
                        IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class, null, SELECT_APPROVAL);
                    }
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }

            }
        });
    }

    /**
     * The same request code is used to launch the approver chooser and to recognise its result.
     */
    private static final int SELECT_APPROVAL = 40009;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result code, so a cancelled chooser still allows another attempt later.
        if (requestCode == SELECT_APPROVAL) {
            mIsSelectApproval = false;
        }
        // With RESULT_OK, the chosen approver is read from the "Approval" extra and the
        // over-standard submit is retried with it. This relies on data being present.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVAL:
                    mIsSelectApproval = false;
                    Bundle bundleApproval = data.getExtras();
                    if (bundleApproval != null) {
                        submitOverstandard((FrequentPassenger) bundleApproval.getSerializable("Approval"));
                    }
                    break;

            }
        }
    }


    /**
     * 申请改签 or 改签填充
     */
    private void applyEndorse() {
        // While an attached image has a FileName but no encoded FileData yet, submission is
        // blocked with a toast. The user must tap again later.
        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName)
                && StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileData)) {
            ToastUtils.showMessage("您操作太频繁，请稍后再试");
            return;
        }
        String endPoint;
        // An orderType extra of 1, or a missing extra, uses "ChangeTicketApplyFill". Any other
        // value uses "ChangeTicketApply".
        if (getIntent().getIntExtra("orderType", 1) == 1) {
            endPoint = "ChangeTicketApplyFill";
        } else {
            endPoint = "ChangeTicketApply";
        }
        showLoadingDialog();
        // Sends applyEndorseReq as it stands, including the image data and any approval keys
        // written by submitOverstandard.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, endPoint, mApplyEndorseModel.applyEndorseReq, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                // The raw result is parsed into RApplyEndorseResultModel and handed to the result
                // screen. This page closes without checking IsSuccess itself.
                bundle.putSerializable("ApplyResult", JSON.parseObject(result, RApplyEndorseResultModel.class));
                IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                // On a network error, a failure model carrying the error message is built, so the
                // result screen shows the outcome in both cases.
                RApplyEndorseResultModel resultModel = new RApplyEndorseResultModel();
                resultModel.IsSuccess = false;
                resultModel.FailReason = error.getMessage();
                bundle.putSerializable("ApplyResult", resultModel);
                IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * 航班信息
     *
     * @param view
     * @param flightModel
     * @param type        0：原始航班信息,1：改签航班信息
     */
    private void setFlightInfo(View view, VoyageInfoBo flightModel, int type) {
        // Fills one flight card. Type 0 shows the mask overlay on the original flight, and any
        // other type hides it. Times appear as HH:mm, and the date line is yyyy-MM-dd followed by
        // TimeUtils' text for the departure Calendar.
        if (flightModel != null) {
            if (type == 0) {
                (view.findViewById(R.id.view_mask)).setVisibility(View.VISIBLE);
            } else {
                (view.findViewById(R.id.view_mask)).setVisibility(View.GONE);
            }
            ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(flightModel.depttime, "HH:mm"));
            ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(flightModel.arrtime, "HH:mm"));

            // c is set from depttime parsed with an empty pattern, and the date line then formats
            // c.
            Calendar c = Calendar.getInstance();
            c.setTime(TimeUtils.setStringToDate(flightModel.depttime, ""));
            ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(
                    TimeUtils.getFormatTimeStr(flightModel.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(c));
            ((TextView) view.findViewById(R.id.refund_flight_data)).setText(flightModel.cabinname);
            ((TextView) view.findViewById(R.id.refund_type)).setText(flightModel.carriername + flightModel.flightno);
            ((TextView) view.findViewById(R.id.refund_start_city)).setText(flightModel.deptcitych);
            ((TextView) view.findViewById(R.id.refund_end_city)).setText(flightModel.arrcitych);
            ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(flightModel.deptairportch) + flightModel.orgjetquay);
            ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(flightModel.arrairportch) + flightModel.dstjetquay);
        }
    }

    /**
     * super.finish runs before the tracker is told, so the tracker records the activity only after
     * it has finished.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported to the tracker before super.onPause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace brackets super.onResume: it begins before the call and ends after it.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // The start trace uses the simple class name, while the other lifecycle hooks pass the
        // full class name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        // The tracker records the stop only after super.onStop has returned.
        super.onStop();
        ActivityInfo.stopActivity();
    }


}
