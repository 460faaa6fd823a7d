/*
 * Shows the refund application screen for a flight order and sends the refund request. onCreate
 * reads the request argument and the order from the intent extras, fills the trip and contact
 * views, and asks a RefundTicketReasonAndRulePresent for refund reasons and rules. When those
 * arrive, notifyReasonAndRule fills the reason list, the rule text and which passengers may be
 * refunded. The user picks passengers and a reason and may attach a photo taken through
 * TakePhotoUtils; submit checks these choices before a confirm dialog hands the request to a
 * RefundPresent. Both presenters are built with this activity, whose view-interface methods supply
 * request data (getRequestReasonAndRuleParam, getRefundParam) and take results
 * (notifyReasonAndRule, notifyUserRefundResult).
 */
package com.lanvedor.activity.flight;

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
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.CommonQuestionActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessRefundTicketReasonAndRuleView;
import com.lanvedor.business.flight.IBusinessRefundView;
import com.lanvedor.business.flight.RefundPresent;
import com.lanvedor.business.flight.RefundTicketReasonAndRulePresent;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.MRefundApplyReason;
import com.lanvedor.business.response.model.MResultDictionaryJson;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.RefundResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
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
 *  航班申请退废签 
 */
@SuppressLint("InflateParams")
@Instrumented
public class RApplyRefundActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, IBusinessRefundTicketReasonAndRuleView, IBusinessRefundView, PermissionCallBack {


    /**
     * Service phone, service centre and TMC name views are filled by TmcGetBaseValueUtil in
     * initView.
     */
    private TextView mTvServicePhone;
    private TextView mTvServiceCenter;
    private TextView mTvTmcName;
    private CustomFontButton mRefundSubmit; // 提交

    private EditText mEdtRemark; //备注
    private LinearLayout mLvUploadFile; //上传附件
    private ImageView mUploadFile; // 上传附件
    private InScrollListView mlvRefundPassanger; 
    private InScrollListView mLvReason; 


    /**
     * Its text also serves as the selected-reason state: submit compares it with the placeholder
     * text and checks its prefix.
     */
    private SVGTextView mTvRefundReasonchoice; // 选择退票理由

    /**
     * Position of the chosen reason in both reason lists; it stays 0 until onItemClick sets it,
     * and getRefundParam reads it.
     */
    private int mSelectReasonIndex = 0;

    /**
     * Backs mRefundReasonAdapter and is filled by notifyReasonAndRule from the response's reasons,
     * so after a single response its positions match mGetRefunfReasonAndRule.mRefundApplyReasons.
     */
    private ArrayList<MRefundApplyReason> mRefundApplyReasonList = new ArrayList<MRefundApplyReason>();
    /**
     * Passengers shown in the choice list; isChecked marks a refundable ticket and isSelected
     * marks the user's pick.
     */
    private ArrayList<TicketInfoBos> mTicketInfos = new ArrayList<TicketInfoBos>();
    /**
     * Ticket numbers of the selected passengers, rebuilt by submit and sent as TicketNo.
     */
    private ArrayList<String> mTicketNos = new ArrayList<String>();
    
    private OrderDetailBean mOrderInfo;  
    private GetRefundReasonAndRuleBean mGetRefunfReasonAndRule = new GetRefundReasonAndRuleBean();
    private BaseListAdapter<TicketInfoBos> mChooseAdapter; // 乘机人选择列表适配器
    private BaseListAdapter<MRefundApplyReason> mRefundReasonAdapter;
    /**
     * Request for reasons and rules; onCreate replaces this default with the intent extra.
     */
    private GetRescheduleAndRefundReasonRuleRequest mArgument = new GetRescheduleAndRefundReasonRuleRequest();

    /**
     * Empty means no photo is attached yet, so the upload icon takes a picture instead of opening
     * the preview.
     */
    private String mImagePath = "";
    private String mImageBase64String = ""; // 附件图片base64转码字符串
    private String mImageName = ""; // 附件图片名称 yyyy-MM-dd HH:mm:ss
    private boolean mIsChooseImg; // 是否要上传附件
    /**
     * Tracks whether the reason list is visible, so that chooseReason can toggle it.
     */
    private boolean mIsShowRefundReasonList = false; 
    private boolean mIsEditRemark; // 是否需要备注

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket the whole of onCreate, ending only after the reason request has been
        // issued.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_refund);
        setTitle("申请退票");

        Bundle bundle = getIntent().getExtras();
        mArgument = (GetRescheduleAndRefundReasonRuleRequest) bundle.getSerializable("rescheduleandchange");
        mOrderInfo = (OrderDetailBean) bundle.getSerializable("orderinfo");
        // initView must run before initAdapter, because the adapters are set on list views that
        // initView looks up.
        initView();
        initAdapter();

        addVoyageInfo();

        addContacter();

        RefundTicketReasonAndRulePresent refundTicketRuleInfoPresent = new RefundTicketReasonAndRulePresent(this);
        // Order type 1 uses the action name QueryRefundReasonBL and every other type uses
        // QueryRefundReason; submit makes the same split when it picks the submit action.
        if (mOrderInfo.mOrderInfoBo.ordertype==1) {
            refundTicketRuleInfoPresent.reasonAndruleBusiness(this,"QueryRefundReasonBL");
        }else {
            refundTicketRuleInfoPresent.reasonAndruleBusiness(this,"QueryRefundReason");
        }
        
        // The insurance tip is shown when any insurance entry has type ID 1; an order with no
        // insurance entries leaves it hidden.
        boolean haveinsurance =false;
        for (InsuranceBos insuranceBos: mOrderInfo.mInsuranceInfos) {
            if (insuranceBos.InsuranceTypeID==1) {
                haveinsurance=true;
                break;
            }
        }
        if (haveinsurance) {
            findViewById(com.na517.R.id.tv_insurance_tip).setVisibility(View.VISIBLE);
        }
        
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    // 适配器
    private void initAdapter() {
        // Each row shows a passenger's ticket details and a card number masked by
        // RefundResponse.hideCardNo.
        mChooseAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mTicketInfos, R.layout.rpassenger_layout_item) {

            @Override
            public void getView(BaseViewHolder holder, final TicketInfoBos ticketInfoBos) {
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
                CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                // Only tickets that loadPassengerInfo marks as refundable get an enabled checkbox,
                // and the checked state mirrors isSelected, which is the flag submit reads.
                checkStatus.setEnabled(ticketInfoBos.isChecked);
                checkStatus.setChecked(ticketInfoBos.isSelected);
                checkStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundActivity.class);
                        // Toggles the model flag and redraws, so the checkbox state always comes
                        // from isSelected rather than from the view.
                        if (ticketInfoBos.isChecked) {
                            ticketInfoBos.isSelected = !ticketInfoBos.isSelected;
                            mChooseAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

        };
        mlvRefundPassanger.setAdapter(mChooseAdapter);
        
        mRefundReasonAdapter = new BaseListAdapter<MRefundApplyReason>(mContext, mRefundApplyReasonList,
                com.na517.R.layout.sp_item_guage_reason_list) {

            @Override
            public void getView(BaseViewHolder holder, MRefundApplyReason mRefundApplyReason) {
                // The tip row appears only when the app package name contains a fixed substring
                // and the reason's refundType is the string 1.0; the else branch hides it, so each
                // row sets the tip state explicitly.
                if(PackageUtils.getPackageName(mContext).contains("slelf")&&"1.0".equals(mRefundApplyReason.refundType)){
                    holder.getView(com.na517.R.id.tv_reason_tip).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(com.na517.R.id.tv_reason_tip).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_guage_reason_value, mRefundApplyReason.refundReasonText);
            }

        };
        mLvReason.setAdapter(mRefundReasonAdapter);
    }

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
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Fills the service phone, TMC name and service-centre prompt from the logged-in account;
        // the listener routes call-centre requests to BuinessUrlConfig.
        TmcGetBaseValueUtil.setTmcNameAndPhone(mTvServicePhone, "差旅服务： ", mTvTmcName, "", mTvServiceCenter, "如有疑问请点击 ", accountInfo.getmTMCNo(),
                accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {

                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });
        mTvServiceCenter.setOnClickListener(this);
        mRefundSubmit.setOnClickListener(this);
        mUploadFile.setOnClickListener(this);
        // Taps on reason rows go to onItemClick; the reason header gets its own click listener
        // later, in loadRuleandReason.
        mLvReason.setOnItemClickListener(this);

    }

    private void addContacter() {
        TextView tvContactName = (TextView) findViewById(R.id.tv_contactername);
        TextView tvContactNumber = (TextView) findViewById(R.id.tv_contacternumber);
        tvContactName.setText(mOrderInfo.mOrderInfoBo.linkman);
        tvContactNumber.setText(mOrderInfo.mOrderInfoBo.linkphone);
    }

    private void addVoyageInfo() {

        // Only the first voyage is shown; the list must hold at least one entry, and the null
        // check covers a null first element.
        VoyageInfoBo voyageinfo = mOrderInfo.mVoyageInfoBos.get(0);
        if (voyageinfo  != null) {

			// The time line reads as the date, a space, the departure HH:mm, a dash and the
			// arrival HH:mm, each formatted by TimeUtils.
			View view = findViewById(R.id.ll_refund_trip);

			((TextView) view.findViewById(R.id.tv_dep_arr_city))
					.setText(voyageinfo.deptcitych + "—"+ voyageinfo.arrcitych);

			((TextView) view.findViewById(R.id.tv_airline_info))
					.setText(voyageinfo.flightno);
			((TextView) view.findViewById(R.id.tv_airline_time))
					.setText(TimeUtils.getFormatTimeStr(voyageinfo.depttime,
							"yyyy-MM-dd")
							+ " "
							+ TimeUtils.getFormatTimeStr(voyageinfo.depttime,
									"HH:mm")
							+ "—"
							+ TimeUtils.getFormatTimeStr(voyageinfo.arrtime,
									"HH:mm"));
		}
    }

    // 加载退废签规则和原因
    private void loadRuleandReason() {

        // This runs from notifyReasonAndRule, so the common-question link and the reason header
        // become clickable only once the reasons have arrived.
        TextView tvRule = (TextView) findViewById(R.id.tv_refundrule);
        TextView tvRefundReasonChoice = (TextView) findViewById(R.id.tv_refund_reason_choice); //原因
        //各大航空公司规定 
        findViewById(R.id.tv_common_question).setOnClickListener(this);
        tvRefundReasonChoice.setOnClickListener(this);
        
        // Without a matched rule the fixed default rule text is shown; with one, the formatted
        // rule is shown plus any non-empty remark on a new line.
        if (mGetRefunfReasonAndRule.matchTiketRuleInfo != null) {

            tvRule.setText(StringUtils
                    .rmatchTiketRuleInfo(mGetRefunfReasonAndRule.matchTiketRuleInfo.refundTicketRuleInfo));
            if (!StringUtils.isEmpty(mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark)) {
                tvRule.append("\n备注：" + mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark);
            }
        } else {
            tvRule.setText("1、航司起飞前2小时（含）之前，以航空公司最新客规为准\n2、航司起飞2小时后，以航空公司最新客规为准");
        }
    }

    //加载出行人相关信息
    private void loadPassengerInfo() {

        // Appends the order's tickets each time this runs, then marks the refundable ones from
        // refundList.
        mTicketInfos.addAll(mOrderInfo.mTicketInfoBos);

        int canRefundCount = 0;
        // A ticket is refundable when a refundList entry has its ticket number as key and value 1.
        // Example: tickets A and B with entries A→1 and B→0 give canRefundCount 1, so only A's
        // checkbox is enabled. The inner break counts each entry once, but a duplicate key would
        // count the same ticket twice.
        for (MResultDictionaryJson dictionary : mGetRefunfReasonAndRule.refundList) {
            for (TicketInfoBos passagerItem : mTicketInfos) {
                if (dictionary.key.equals(passagerItem.ticketno) && dictionary.value == 1) {
                    passagerItem.isChecked = true;
                    canRefundCount++;
                    break;
                }
            }
        }

        //默认选中
        if (mTicketInfos != null && mTicketInfos.size() == 1) {
            if (canRefundCount == 1) {
                mTicketInfos.get(0).isSelected = true;
            } 
        }

        // With nothing refundable, the reason picker and the submit button are disabled and a
        // toast explains why.
        if (canRefundCount == 0) {
            mTvRefundReasonchoice.setEnabled(false);
            mRefundSubmit.setEnabled(false);
            ToastUtils.showMessage("该张订单已无可退乘机人！");
        }
        mChooseAdapter.notifyDataSetChanged();
    }

    @Override
    public JSONObject getRefundParam() {

        JSONObject jsonObject = new JSONObject();

        MApplyUserInfo applyUserInfo = new MApplyUserInfo();
        applyUserInfo.tMCNo = mOrderInfo.mOrderInfoBo.bookingusertmcno;
        applyUserInfo.tMCName = mOrderInfo.mOrderInfoBo.bookingusertmcname;
        applyUserInfo.deptNo = mOrderInfo.mOrderInfoBo.bookinguserdeptno;
        applyUserInfo.deptName = mOrderInfo.mOrderInfoBo.bookinguserdeptname;
        applyUserInfo.corpNo = mOrderInfo.mOrderInfoBo.bookingusercorpno;
        applyUserInfo.corpName = mOrderInfo.mOrderInfoBo.bookingusercorpname;
        applyUserInfo.userNo = mOrderInfo.mOrderInfoBo.bookinguserno;
        applyUserInfo.userName = mOrderInfo.mOrderInfoBo.bookingusername;
        applyUserInfo.operatorCorpNo = mOrderInfo.mOrderInfoBo.operatorcorpno;
        applyUserInfo.operatorCorpName = mOrderInfo.mOrderInfoBo.operatorcorpname;
        applyUserInfo.operatorDeptNo = mOrderInfo.mOrderInfoBo.operatordeptno;
        applyUserInfo.operatorDeptName = mOrderInfo.mOrderInfoBo.operatordeptname;
        applyUserInfo.operatorUserNo = mOrderInfo.mOrderInfoBo.operatoruserno;
        applyUserInfo.operatorUserName = mOrderInfo.mOrderInfoBo.operatorusername;

        jsonObject.put("OutOrderId", mOrderInfo.mOrderInfoBo.orderid);
        jsonObject.put("TicketNo", mTicketNos);
        jsonObject.put("OrderSource", 1);
        // The reason list must be non-empty here; submit refuses while the header shows the
        // placeholder, and onItemClick sets the index whenever it changes that text.
        jsonObject.put("RefundType", mRefundApplyReasonList.get(mSelectReasonIndex).refundType);
        jsonObject.put("OrderType", 1);
        jsonObject.put("ApplyRefundReasonID", mRefundApplyReasonList.get(mSelectReasonIndex).ReasonID);
        jsonObject.put("ReasonRemarkInfo", mEdtRemark.getText().toString());// 非自愿退票备注
        jsonObject.put("ApplyRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).reasonText);
        jsonObject.put("ClientRefundReasonText", mRefundApplyReasonList.get(mSelectReasonIndex).refundReasonText);
        jsonObject.put("FileBytes", mImageBase64String);
        jsonObject.put("FileName", mImageName);
        jsonObject.put("ApplyUserInfo", applyUserInfo);

        return jsonObject;
    }

    @Override
    public void notifyUserRefundResult(RefundResult refundResult) {
        if (!refundResult.issuccess) {
            ToastUtils.showMessage(refundResult.failreason);
        } else {
            IntentUtils.startActivity(mContext, RApplyRefundSuccessActivity.class);
        }
    }

    @Override
    public GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam() {
        return mArgument;
    }

    @Override
    public void notifyReasonAndRule(GetRefundReasonAndRuleBean changeReasonAndRuleBean) {
        mGetRefunfReasonAndRule = changeReasonAndRuleBean;
        mRefundApplyReasonList.addAll(changeReasonAndRuleBean.mRefundApplyReasons);
        mRefundReasonAdapter.notifyDataSetChanged();
        loadRuleandReason();
        loadPassengerInfo();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_refund_submit: { // 提交
                submit();
                break;
            }

            case R.id.iv_upload: { // 上传附件
                // When the camera permission is already held, getPermission sets isAll and the
                // picture step runs here at once. Otherwise it requests the permission, and
                // hasAllPermission runs the same step once the user answers. isAll is never reset,
                // so later taps go straight to the step.
                getPermission();
                if(isAll){
                    // With no image yet, a picture is taken and its Base64 text, path and
                    // timestamp name are kept for getRefundParam; once an image exists, tapping
                    // opens the preview instead.
                    if(("").equals(mImagePath)){
                        TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                            @Override
                            public void onSuccess(Bitmap bm, String imgPath) {
                                mImagePath = imgPath;
                                mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                                mUploadFile.setImageBitmap(bm);
                                mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
                    } else {
                        RShowImageActivity.entryShowImg(this,mImagePath);
                    }
                }
                break;
            }
            case R.id.tv_call_service: { // 拨打客服
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            }
            case R.id.tv_common_question:{
                Bundle b = new Bundle();
                b.putString("Url", "http://help.example//commonQuestion/commonQuestion");
                IntentUtils.startActivity(mContext, CommonQuestionActivity.class, b);
                break;

            }
            case R.id.tv_refund_reason_choice: {
                chooseReason();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Toggles the reason list and switches the arrow drawable between up and down to match.
     */
    private void chooseReason(){
        if (!mIsShowRefundReasonList) {
            mLvReason.setVisibility(View.VISIBLE);
            mIsShowRefundReasonList = true;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_toup, 0);
        } else {
            mLvReason.setVisibility(View.GONE);
            mIsShowRefundReasonList = false;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_todown, 0);
        }
    }

    private void submit(){
        // Cleared first so that a repeated submit never carries ticket numbers from an earlier
        // attempt.
        mTicketNos.clear();
        for (TicketInfoBos ticketInfoBo : mTicketInfos) {
            if (ticketInfoBo.isSelected) {
                mTicketNos.add(ticketInfoBo.ticketno);
            }
        }

        if (mTicketNos.size() == 0) {
            ToastUtils.showMessage("请选择乘机人后再提交");
            return;
        } 

        // The header still showing the placeholder text means no reason has been picked.
        if("选择退票理由".equals(mTvRefundReasonchoice.getText().toString())){
            ToastUtils.showMessage("请选择退票理由后再提交");
            return;
        }

        // Reasons whose text starts with the word for other never submit from here: a toast chosen
        // by package name tells the user how to apply instead, and the method returns.
        if (mTvRefundReasonchoice.getText().toString().startsWith("其他")) {
            if (PackageUtils.getPackageName(mContext).contains("donghange")) {
                ToastUtils.showMessage("需邮寄证明原件，请联系客服 4000000000 进行退票");
            }else if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")){
                ToastUtils.showMessageLong("非自愿退票申请请发送至邮箱refund@airline.example\n否则将按自愿退票规则退费");
            }else {
                ToastUtils.showMessage("需邮寄证明原件，请联系客服  60000000 进行退票");
            }
            return;
        }	

        // onItemClick copies needFile and needRemark of the chosen reason into these flags, which
        // make the photo and the remark mandatory.
        if (mIsChooseImg && mImageBase64String.isEmpty()) {
            ToastUtils.showMessage("请上传附件后再提交");
            return;
        }

        if (mIsEditRemark && StringUtils.isEmpty(mEdtRemark.getText().toString())) {
            ToastUtils.showMessage("请填写备注后再提交");
            return;
        }


        // Only the right-hand confirm button sends the request, using RefundTicketApplyFill for
        // order type 1 and RefundTicketApply for any other type; cancel does nothing.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "是否确认退票", "取消","确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                String urlAction = "";
                RefundPresent present = new RefundPresent(RApplyRefundActivity.this);
                if (mOrderInfo.mOrderInfoBo.ordertype == 1) {
                    urlAction = "RefundTicketApplyFill";
                }else {
                    urlAction = "RefundTicketApply";
                }
                present.refundTicket(RApplyRefundActivity.this,urlAction);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        mIsShowRefundReasonList = !mIsShowRefundReasonList;
        mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.svg_todown, 0);
        mSelectReasonIndex = position;
        mTvRefundReasonchoice.setText(mGetRefunfReasonAndRule.mRefundApplyReasons.get(position).refundReasonText);
        mLvReason.setVisibility(View.GONE);

        // Shows the upload and remark sections as the reason requires and records whether each is
        // mandatory for submit; picking another reason hides them again but keeps any photo
        // already taken.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Resetting the path to empty makes the next upload tap take a new picture rather than
            // open the preview again.
            case 5001: // 图片预览页返回，清除已选图片
                mImageBase64String = "";
                mImagePath = "";
                mUploadFile.setImageResource(R.drawable.icon_sumbit_img);
                break;
            default: // 照相、相册选择回调
                // Any other request code is handed to TakePhotoUtils together with this activity.
                TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
                break;
        }
    }

    /**
     * Set true by getPermission when the camera permission is already granted; onClick checks it
     * right after that call.
     */
    private boolean isAll;

    /**
     * Only the camera permission is checked; if it is missing, the whole camera group is requested
     * and the answer comes back through hasAllPermission.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions("android.permission.CAMERA")) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
        }else {
            isAll=true;
        }

    }

    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            if(("").equals(mImagePath)){
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        mImagePath = imgPath;
                        mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                        mUploadFile.setImageBitmap(bm);
                        mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            } else {
                RShowImageActivity.entryShowImg(this,mImagePath);
            }
        }

    }


    /**
     * This and the lifecycle overrides below report finish, pause, resume, start and stop to
     * ActivityInfo around the framework calls.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
