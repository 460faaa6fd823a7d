/*
 * Collects and submits a flight refund application. onCreate reads the rule request and order
 * detail from the intent extras, fills the trip and contact views, and asks
 * RefundTicketReasonAndRulePresent for refund reasons and rules. When the presenter calls back
 * notifyReasonAndRule, the reason list, the rule text and the per-passenger refundability are
 * filled in. The user then picks passengers, a reason, and, where that reason demands it, a photo
 * attachment or a remark. submit checks all of these and, after confirmation, hands off to
 * RefundPresent, which pulls the request body through getRefundParam and reports back through
 * notifyUserRefundResult. Selection state lives on the TicketInfoNewBos items and in
 * mSelectReasonIndex, mIsChooseImg and mIsEditRemark, which the click handlers write and the
 * parameter builder reads.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.data.interfaces.IBusinessRefundTicketReasonAndRuleView;
import com.na517.flight.data.interfaces.IBusinessRefundView;
import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.MRefundApplyReason;
import com.na517.flight.data.res.MResultDictionaryJson;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.RefundResult;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.presenter.impl.RefundPresent;
import com.na517.flight.presenter.impl.RefundTicketReasonAndRulePresent;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGTextView;

/**
 * @ClassName: RApplyRefundActivity
 * @Description: 申请退票
 */
@SuppressLint("InflateParams")
@Instrumented
public class RApplyRefundActivity extends TitleBarMVPActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IBusinessRefundTicketReasonAndRuleView, IBusinessRefundView,PermissionCallBack {

    private CustomFontButton mRefundSubmit;
    private ImageView mUploadFile;// 上传附件
    private SVGTextView mTvRefundReasonchoice;// 选择退票原因
    private InScrollListView mLvReason, mlvRefundPassanger;// 退票原因列表
    private LinearLayout mLvUploadFile;// 上传附件图片
    private EditText mEdtRemark;// 备注
    private TextView mTvTmcName, mTvServiceCenter, mTvServicePhone;
    /**
     * Indexes both mRefundApplyReasonList and mGetRefunfReasonAndRule.mRefundApplyReasons, which
     * hold the same items at the same positions because the first is filled from the second. It
     * starts at 0 before any choice, so submit guards against an unchosen reason by checking the
     * label text instead.
     */
    private int mSelectReasonIndex = 0;// 当前选择的退款原因
    /**
     * Backing list of the reason adapter. notifyReasonAndRule appends to it with addAll rather
     * than replacing it, so each callback adds its reasons after any already present.
     */
    private ArrayList<MRefundApplyReason> mRefundApplyReasonList = new ArrayList<MRefundApplyReason>();// 退票原因

    /**
     * Backing list of the passenger adapter, filled from the order in loadPassengerInfo; its items
     * carry the isChecked and isSelected flags.
     */
    private ArrayList<TicketInfoNewBos> mTicketInfos = new ArrayList<>();
    /**
     * Rebuilt from the selected rows on every submit and sent as TicketNo by getRefundParam, so it
     * reflects the selection at the moment of the last submit.
     */
    private ArrayList<String> mTicketNos = new ArrayList<String>();// 乘机人ticketId
    private BaseListAdapter<TicketInfoNewBos> mChooseAdapter;
    private BaseListAdapter<MRefundApplyReason> mRefundReasonAdapter;
    /**
     * Starts as an empty bean and is replaced wholesale by notifyReasonAndRule; refundList,
     * matchTiketRuleInfo and the reason list are all read from it afterwards.
     */
    private GetRefundReasonAndRuleBean mGetRefunfReasonAndRule = new GetRefundReasonAndRuleBean();// 退票规则和原因
    /**
     * Overwritten in onCreate from the "rescheduleandchange" extra and handed back to the
     * presenter through getRequestReasonAndRuleParam.
     */
    private GetRescheduleAndRefundReasonRuleRequest mArgument = new GetRescheduleAndRefundReasonRuleRequest();// 请求退票规则参数
    /**
     * An empty path means no photo has been taken yet; the upload tap uses this to choose between
     * taking a photo and viewing the existing one.
     */
    private String mImagePath = "";// 附件路径
    private String mImageBase64String = "";// 图片Base64
    private String mImageName = "";// 图片名称
    /**
     * Tracks whether the reason list is expanded; chooseReason and onItemClick both flip it.
     */
    private boolean mIsShowRefundReasonList = false;// 展示退票原因列表
    /**
     * Copied from the chosen reason's needFile and needRemark by onItemClick, then enforced by
     * submit.
     */
    private boolean mIsChooseImg;
    private boolean mIsEditRemark;
    /**
     * Set true by getPermission when the camera permission is already held; in this code it is
     * never set back to false.
     */
    private boolean isAll;// 是否拥有该权限

    private OrderDetailNewBean mOrderInfo;// 订单信息


    /**
     * Left empty; the presenters are instead created locally in onCreate and in the confirm
     * handler of submit.
     */
    @Override
    public void initPresenter() {

    }

    /**
     * Steps run in order: initView must come before initAdapter because the adapters attach to
     * list views found there, and addVoyageInfo and addContacter read mOrderInfo, so the
     * "orderinfo" extra must be present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        setTitle("申请退票");
        Bundle bundle = getIntent().getExtras();
        mArgument = (GetRescheduleAndRefundReasonRuleRequest) bundle.getSerializable("rescheduleandchange");
        mOrderInfo = (OrderDetailNewBean) bundle.getSerializable("orderinfo");
        initView();
        initAdapter();
        addVoyageInfo();
        addContacter();
        // Order type 1 queries with the action "QueryRefundReasonBL" and any other type with
        // "QueryRefundReason"; the answer arrives later through notifyReasonAndRule.
        RefundTicketReasonAndRulePresent mRefundTicketRuleInfoPresent = new RefundTicketReasonAndRulePresent(
                this);
        if (mOrderInfo.orderInfoBo.ordertype == 1) {
            mRefundTicketRuleInfoPresent.reasonAndruleBusiness(this, "QueryRefundReasonBL");
        } else {
            mRefundTicketRuleInfoPresent.reasonAndruleBusiness(this, "QueryRefundReason");
        }

        // The insurance tip is shown when any insurance entry has InsuranceTypeID 1. For example,
        // types [2, 1, 3] stop the loop at the second entry and show the tip; with no match, the
        // view keeps its layout visibility.
        boolean isHaveInsurance = false;
        for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos) {
            if (insuranceBos.InsuranceTypeID == 1) {
                isHaveInsurance = true;
                break;
            }
        }
        if (isHaveInsurance) {
            findViewById(R.id.tv_insurance_tip).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化乘机人和退票原因
     */
    private void initAdapter() {
        // 乘机人
        mChooseAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, mTicketInfos,
                R.layout.rpassenger_layout_item) {
            // isChecked marks a ticket as refundable and enables its checkbox; isSelected is the
            // user's choice and drives the checked state.
            @Override
            public void getView(BaseViewHolder holder, final TicketInfoNewBos ticketInfoBos) {
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
                // 是否可以退票，select是否选中退票
                CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                checkStatus.setEnabled(ticketInfoBos.isChecked);
                checkStatus.setChecked(ticketInfoBos.isSelected);
                // The toggle only takes effect for refundable tickets, and notifyDataSetChanged
                // rebinds every row so each checkbox matches its model after the change.
                checkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundActivity.class);
                        if (ticketInfoBos.isChecked) {
                            ticketInfoBos.isSelected = !ticketInfoBos.isSelected;
                            mChooseAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mlvRefundPassanger.setAdapter(mChooseAdapter);

        // 退票原因
        mRefundReasonAdapter = new BaseListAdapter<MRefundApplyReason>(mContext, mRefundApplyReasonList,
                R.layout.sp_item_guage_reason_list) {


            // The tip appears only when the package name contains "slelf" and refundType is the
            // string "1.0". The explicit GONE in the else branch is needed because list rows are
            // reused between items.
            @Override
            public void getView(BaseViewHolder holder, MRefundApplyReason mRefundApplyReason) {
                // 包名含"slelf"且退款类型为1.0时显示提示
                if (PackageUtils.getPackageName(mContext).contains("slelf") && "1.0".equals(mRefundApplyReason.refundType)) {
                    holder.getView(R.id.tv_reason_tip).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_reason_tip).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_guage_reason_value, mRefundApplyReason.refundReasonText);
            }
        };
        mLvReason.setAdapter(mRefundReasonAdapter);

    }

    /**
     * 初始化View
     */
    private void initView() {
        mRefundSubmit = (CustomFontButton) findViewById(R.id.btn_refund_submit);
        mUploadFile = (ImageView) findViewById(R.id.iv_upload);
        mTvRefundReasonchoice = (SVGTextView) findViewById(R.id.tv_refund_reason_choice);
        mLvReason = (InScrollListView) findViewById(R.id.ll_refund_reason_choice_list);
        mLvUploadFile = (LinearLayout) findViewById(R.id.ll_upload_prove);
        mEdtRemark = (EditText) findViewById(R.id.edt_remark);
        mlvRefundPassanger = (InScrollListView) findViewById(R.id.lv_refund_passanger);
        mTvServicePhone = (TextView) findViewById(R.id.tv_callphone_number);
        mTvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
        mTvTmcName = (TextView) findViewById(R.id.tv_copyright_comp_name);

        // Fills the service phone, the company name and the service-center label from the current
        // account's tmcNo, userNo and companyNo; the listener routes call-center taps to
        // BuinessUrlConfig using the application context.
        TmcGetBaseValueUtil.setTmcNameAndPhone(mTvServicePhone,"差旅服务： ",mTvTmcName,"",mTvServiceCenter,"如有疑问请点击 "
                ,FlightAccountInfo.getAccountInfo().tmcNo,FlightAccountInfo.getAccountInfo().userNo, FlightAccountInfo.getAccountInfo().companyNo,
                new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter( BaseApplication.getInstance());
                    }
                });

        // All of these views share the single onClick dispatcher, while taps on reason list items
        // go to onItemClick.
        mTvServiceCenter.setOnClickListener(this);
        mRefundSubmit.setOnClickListener(this);
        mUploadFile.setOnClickListener(this);
        mLvReason.setOnItemClickListener(this);
    }

    /**
     * 添加联系人
     */
    private void addContacter() {
        TextView mTvContacterName = (TextView) findViewById(R.id.tv_contactername);
        TextView mTvContacterNumber = (TextView) findViewById(R.id.tv_contacternumber);
        mTvContacterName.setText(mOrderInfo.orderInfoBo.linkman);
        mTvContacterNumber.setText(mOrderInfo.orderInfoBo.linkphone);
    }

    /**
     * 行程信息
     */
    private void addVoyageInfo() {
        // Only the first voyage is shown. get(0) needs a non-empty list, and the null check below
        // covers only a null first element.
        VoyageInfoNewBo voyageinfo = mOrderInfo.voyageInfoBos.get(0);
        if (voyageinfo != null) {
            // The time line reads as "yyyy-MM-dd HH:mm—HH:mm". The date comes from the departure
            // time only, so an arrival on the next day shows just its clock time.
            View view = findViewById(R.id.ll_refund_trip);
            ((TextView) view.findViewById(R.id.tv_dep_arr_city))
                    .setText(voyageinfo.deptcitych + "\u2014" + voyageinfo.arrcitych);// 城市

            ((TextView) view.findViewById(R.id.tv_airline_info)).setText(voyageinfo.flightno);// 航班号

            ((TextView) view.findViewById(R.id.tv_airline_time))
                    .setText(TimeUtils.getFormatTimeStr(voyageinfo.depttime, "yyyy-MM-dd") + " "
                            + TimeUtils.getFormatTimeStr(voyageinfo.depttime, "HH:mm") + "\u2014"
                            + TimeUtils.getFormatTimeStr(voyageinfo.arrtime, "HH:mm"));// 起飞时间
        }
    }

    /**
     * 加载退票原因和规则
     */
    private void loadRuleandReason() {
        // Runs after notifyReasonAndRule has stored the bean. The reason-choice view found here is
        // the same view as mTvRefundReasonchoice, so this rebinds the click listener that
        // chooseReason serves.
        TextView mTvRefundRule = (TextView) findViewById(R.id.tv_refundrule);// 退票规则
        TextView mTvRefundReasonChoice = (TextView) findViewById(R.id.tv_refund_reason_choice);// 选择退票原因
        findViewById(R.id.tv_common_question).setOnClickListener(this);// 常见问题
        mTvRefundReasonChoice.setOnClickListener(this);
        // With a matched rule, the rule text is formatted by StringUtils and a non-empty Remark is
        // appended on a new line after the "备注：" prefix; without one, a fixed two-line default
        // text is shown.
        if (mGetRefunfReasonAndRule.matchTiketRuleInfo != null) {
            mTvRefundRule.setText(StringUtils.rmatchTiketRuleInfo(
                    mGetRefunfReasonAndRule.matchTiketRuleInfo.refundTicketRuleInfo));
            if (!StringUtils.isEmpty(mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark))
                mTvRefundRule.append("\n备注：" + mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark);
        } else {
            mTvRefundRule.setText(
                    "1、航司起飞前2小时（含）之前，以航空公司最新客规为准\n" + "2、航司起飞2小时后，以航空公司最新客规为准");
        }
    }

    /**
     * 加载乘机人信息
     */
    private void loadPassengerInfo() {
        // Appends the order's tickets. This depends on running after notifyReasonAndRule, because
        // refundability comes from that bean's refundList.
        mTicketInfos.addAll(mOrderInfo.ticketInfoBos);

        int isAbleChoose = 0;// 是否能选择退票的人数

        // 乘机人信息 是否可以退票
        for (MResultDictionaryJson dict : mGetRefunfReasonAndRule.refundList)
            for (TicketInfoNewBos ticketinfo : mTicketInfos) {
                // value为1表示可退票
                if (dict.key.equals(ticketinfo.ticketno) && dict.value == 1) {
                    ticketinfo.isChecked = true;
                    ++isAbleChoose;
                    break;
                }
            }
        // A lone refundable passenger is preselected. For example, one ticket marked refundable
        // gives size 1 and count 1, so that ticket starts checked.
        if ((mTicketInfos != null) && (mTicketInfos.size() == 1) && (isAbleChoose == 1)) {
            mTicketInfos.get(0).isSelected = true;
        }
        // With no refundable ticket, both the reason chooser and the submit button are disabled,
        // so no application can be started from this screen.
        if (isAbleChoose == 0) {
            mTvRefundReasonchoice.setEnabled(false);
            mRefundSubmit.setEnabled(false);
            ToastUtils.showMessage("该张订单已无可退乘机人！");
        }
        mChooseAdapter.notifyDataSetChanged();
    }

    /**
     * 获取退票参数
     */
    @Override
    public JSONObject getRefundParam() {
        // Called by RefundPresent after the user confirms. It reads mTicketNos as rebuilt by the
        // last submit, and it takes every reason field from the element at mSelectReasonIndex.
        JSONObject paramObj = new JSONObject();

        // Applicant details are copied from the order's booking-user and operator fields without
        // transformation.
        MApplyUserInfo userInfo = new MApplyUserInfo();
        userInfo.tMCNo = mOrderInfo.orderInfoBo.bookingusertmcno;
        userInfo.tMCName = mOrderInfo.orderInfoBo.bookingusertmcname;
        userInfo.deptNo = mOrderInfo.orderInfoBo.bookinguserdeptno;
        userInfo.deptName = mOrderInfo.orderInfoBo.bookinguserdeptname;
        userInfo.corpNo = mOrderInfo.orderInfoBo.bookingusercorpno;
        userInfo.corpName = mOrderInfo.orderInfoBo.bookingusercorpname;
        userInfo.userNo = mOrderInfo.orderInfoBo.bookinguserno;
        userInfo.userName = mOrderInfo.orderInfoBo.bookingusername;
        userInfo.operatorCorpNo = mOrderInfo.orderInfoBo.operatorcorpno;
        userInfo.operatorCorpName = mOrderInfo.orderInfoBo.operatorcorpname;
        userInfo.operatorDeptNo = mOrderInfo.orderInfoBo.operatordeptno;
        userInfo.operatorDeptName = mOrderInfo.orderInfoBo.operatordeptname;
        userInfo.operatorUserNo = mOrderInfo.orderInfoBo.operatoruserno;
        userInfo.operatorUserName = mOrderInfo.orderInfoBo.operatorusername;

        // 购票订单号
        paramObj.put("OutOrderId", mOrderInfo.orderInfoBo.orderid);
        // 票号
        paramObj.put("TicketNo", mTicketNos);
        // 订单来源
        paramObj.put("OrderSource", 1);
        // 退款类型
        paramObj.put("RefundType", mRefundApplyReasonList.get(mSelectReasonIndex).refundType);
        // 订单类型
        paramObj.put("OrderType", 1);
        // 退票原因ID
        paramObj.put("ApplyRefundReasonID", mRefundApplyReasonList.get(mSelectReasonIndex).ReasonID);
        // 备注
        paramObj.put("ReasonRemarkInfo", mEdtRemark.getText().toString());
        // 退票原因
        paramObj.put("ApplyRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).reasonText);
        // 客户端原显示的退票理由
        paramObj.put("ClientRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).refundReasonText);
        // 附件图片Base64
        paramObj.put("FileBytes", mImageBase64String);
        // 图片名
        paramObj.put("FileName", mImageName);
        // 预订人信息
        paramObj.put("ApplyUserInfo", userInfo);

        // OrderSource and OrderType are always sent as 1, whatever the order's own ordertype.
        // FileBytes and FileName go out as empty strings when no photo was taken.
        return paramObj;
    }

    /**
     * 退票结果
     */
    @Override
    public void notifyUserRefundResult(RefundResult result) {
        // On failure the server's failreason is shown and the form stays usable; on success the
        // success screen opens, and this activity is not finished here.
        if (!result.issuccess)
            ToastUtils.showMessage(result.failreason);
        else
            IntentUtils.startActivity(mContext, RApplyRefundSuccessActivity.class);
    }

    /**
     * 获取退票原因和规则参数
     */
    @Override
    public GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam() {
        return mArgument;
    }

    /**
     * 加载退票原因和规则
     */
    @Override
    public void notifyReasonAndRule(GetRefundReasonAndRuleBean t) {
        // The bean is stored first, because loadRuleandReason and loadPassengerInfo both read it;
        // the reason adapter is refreshed before the rules and passengers are loaded.
        mGetRefunfReasonAndRule = t;

        mRefundApplyReasonList.addAll(t.mRefundApplyReasons);

        mRefundReasonAdapter.notifyDataSetChanged();

        loadRuleandReason();
        loadPassengerInfo();
    }

    @Override
    public void onClick(View v) {
        // The click is recorded by CrashTrail before the view id decides which action runs.
        CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundActivity.class);

        int resId = v.getId();
        if (resId == R.id.tv_refund_reason_choice) {
            chooseReason();// 选择退票原因
        } else if (resId == R.id.btn_refund_submit) {
            submit();// 提交退票
        } else if (resId == R.id.iv_upload) {
            // getPermission either sets isAll at once when the camera permission is held, or
            // starts a request whose answer goes to hasAllPermission. The branch below therefore
            // acts here only when isAll is already true.
            getPermission();
            if (isAll) {
                // With no stored path a photo is taken; otherwise the existing image opens in
                // RShowImageActivity.
                if ("".equals(mImagePath)) {
                    // On success the path, the Base64 data, the preview and a name built from the
                    // current time as "yyyy-MM-dd HH:mm:ss" are stored; onError leaves all
                    // attachment state unchanged.
                    TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bm, String imgPath) {
                            mImagePath = imgPath;
                            mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                            mUploadFile.setImageBitmap(bm);
                            // 获取当前日期
                            String pohotoName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                            mImageName = pohotoName;
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });// 照片上传
                } else {
                    RShowImageActivity.entryShowImg(this, mImagePath);
                }
            }
        } else if (resId == R.id.tv_call_service) {
            BuinessUrlConfig.targetCallCenter(mContext);
        } else if (resId == R.id.tv_common_question) {
            // Opens CommonQuestionActivity with the page address passed in the "Url" extra.
            Bundle bundle = new Bundle();
            bundle.putString("Url", "http://travel.example//commonQuestion/commonQuestion");
            IntentUtils.startActivity(mContext, CommonQuestionActivity.class, bundle);
        }
    }

    /**
     * 选择退票原因
     */
    private void chooseReason() {
        // Expands or collapses the reason list and swaps the arrow icon to match the new state.
        if (!mIsShowRefundReasonList) {
            mLvReason.setVisibility(View.VISIBLE);
            mIsShowRefundReasonList = true;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_toup, 0);
        } else {
            mLvReason.setVisibility(View.GONE);
            mIsShowRefundReasonList = false;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_todown, 0);
        }
    }

    /**
     * 提交退票
     */
    private void submit() {
        // Checks run in a fixed order: no passenger selected, reason still at its placeholder
        // label, reason text starting with "其他", a required photo missing, a required remark
        // blank. The first failing check shows a message and stops; only when all pass does the
        // confirm dialog appear.
        mTicketNos.clear();
        //如果乘机人的Select为true 则获取
        for (TicketInfoNewBos ticketInfoBo : mTicketInfos)
            if (ticketInfoBo.isSelected) {
                mTicketNos.add(ticketInfoBo.ticketno);
            }
        if (mTicketNos.size() == 0) {
            ToastUtils.showMessage("请选择乘机人后再提交");

        } else if ("选择退票理由".equals(mTvRefundReasonchoice.getText().toString())) {
            ToastUtils.showMessage("请选择退票理由后再提交");

        } else if (mTvRefundReasonchoice.getText().toString().startsWith("其他")) {
            // A reason whose text starts with "其他" never reaches confirmation. The package name
            // only decides which contact message is shown instead.
            if (PackageUtils.getPackageName(mContext).contains("donghange")) {
                ToastUtils.showMessage("需邮寄证明原件，请联系客服 4000000000 进行退票");
            } else if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")) {
                ToastUtils.showMessageLong("非自愿退票申请请发送至邮箱ct.@airline.example\n" +
			      	      "否则将按自愿退票规则退费");
            }else {
                ToastUtils.showMessage("需邮寄证明原件，请联系客服  00000000 进行退票");
            }

        } else if (mIsChooseImg && mImageBase64String.isEmpty()) {
            ToastUtils.showMessage("请上传附件后再提交");
        } else if (mIsEditRemark && StringUtils.isEmpty(mEdtRemark.getText().toString())) {
            ToastUtils.showMessage("请填写备注后再提交");

        } else {
            Na517ConfirmDialog mConfirmDialog = new Na517ConfirmDialog(mContext, "是否确认退票", "取消", "确认");
            // The left button's handler is empty; only the right button, "确认", starts the refund
            // request.
            mConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    RefundPresent mRefundPresent = new RefundPresent(RApplyRefundActivity.this);
                    // Order type 1 uses "RefundTicketApplyFill" and any other type uses
                    // "RefundTicketApply", matching the type split used for the reason query in
                    // onCreate.
                    String urlAction = "RefundTicketApply";
                    if (mOrderInfo.orderInfoBo.ordertype == 1) {
                        urlAction = "RefundTicketApplyFill";
                    }
                    mRefundPresent.refundTicket(RApplyRefundActivity.this, urlAction);
                }
            });
            mConfirmDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, pos, RApplyRefundActivity.class);

        // The list is hidden below, so the flag is flipped and the arrow set to point down, to
        // match its collapsed state.
        mIsShowRefundReasonList = !mIsShowRefundReasonList;
        mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_todown, 0);

        // The index is stored for getRefundParam. The label takes the reason's text from the
        // bean's list, which holds the same positions as mRefundApplyReasonList.
        mSelectReasonIndex = pos;

        mTvRefundReasonchoice.setText(mGetRefunfReasonAndRule.mRefundApplyReasons.get(pos).refundReasonText);

        mLvReason.setVisibility(View.GONE);
        // Picking a reason that needs no file hides the upload area but keeps any photo already
        // taken, and that photo is still sent in FileBytes.
        if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needFile) {
            mLvUploadFile.setVisibility(View.VISIBLE);
            mIsChooseImg = true;
        } else {
            mLvUploadFile.setVisibility(View.GONE);
            mIsChooseImg = false;
        }
        if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needRemark) {
            mEdtRemark.setVisibility(View.VISIBLE);
            mIsEditRemark = true;
        } else {
            mEdtRemark.setVisibility(View.GONE);
            mIsEditRemark = false;
        }

    }

    /**
     * 处理拍照结果，5001 时清除已选附件
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5001 clears the attachment and restores the placeholder icon, so the next
        // upload tap takes a new photo. Every other code goes to TakePhotoUtils, which completes
        // the photo listener.
        switch (requestCode) {
            case 5001:
                mImageBase64String = "";
                mImagePath = "";
                mUploadFile.setImageResource(R.drawable.icon_sumbit_img);
                break;
            default:
                TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
                break;
        }


    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // When the camera permission is missing, it is requested with the camera group and the
        // answer arrives in hasAllPermission; otherwise isAll is set at once.
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions("android.permission.CAMERA")) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        // Repeats the upload tap: take a photo when none is stored, otherwise open the viewer. It
        // does nothing when permission is not fully granted, and the parameter shadows the field,
        // which this method leaves unchanged.
        if (isAll) {
            if ("".equals(mImagePath)) {
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        mImagePath = imgPath;
                        mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                        mUploadFile.setImageBitmap(bm);
                        // 获取当前日期
                        String pohotoName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                        mImageName = pohotoName;
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });// 照片上传
            } else {
                RShowImageActivity.entryShowImg(this, mImagePath);
            }
        }
    }

    /**
     * Left empty, so error messages delivered here are not shown to the user.
     */
    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * Left empty as well; no error view is displayed.
     */
    @Override
    public void showErrorView(String msg) {

    }
}
