/*
 * Shows a flight order's first voyage and lets the user pick the tickets to change, a change
 * reason and, when that reason asks for them, a photo and a remark; it then opens a calendar and
 * passes the assembled change request with the chosen date to the flight list screen. onCreate
 * reads the order from the intent, fills the flight header, binds views, adapters and listeners,
 * then queries the server for reasons, per-ticket eligibility and the change rule. Ticket
 * checkboxes write isSelected onto the same TicketInfoNewBos objects the order holds, and
 * getReqeustParam reads those flags back. The date click validates the choices and builds
 * mApplyEndorseModel, which onActivityResult completes once the calendar returns.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.req.RApplyEndorseReq;
import com.na517.flight.data.res.EndorseAndRuleRes;
import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.MMatchTiketRuleInfoBean;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.EndorsePassengerEnableModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.MChangeApplyReason;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.MChangeApplyArg;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 申请改签
 *
 */

@Instrumented
public class REndorseActivity extends TitleBarActivity implements View.OnClickListener, PermissionCallBack {

    private TextView mCopyRightCompNameTv;
    private TextView mCompPhoneTv;
    private TextView mCompServiceTv;
    private TextView mCommonQuestionTv;

    private ImageView mFileIv;

    /**
     * Path of the photo attached to the chosen reason; picking a reason or a 5001 result resets it
     * to an empty string, and a non-empty value makes the image button open the viewer instead of
     * the camera.
     */
    private String mImagePath;

    /**
     * Eligibility entries from the server, each keyed by ticket number, with value 1 meaning the
     * ticket may be changed.
     */
    private ArrayList<EndorsePassengerEnableModel> mPassengerEndorseStatusLists;
    private ArrayList<MChangeApplyReason> mEndorseReasonLists;
    private BaseListAdapter<MChangeApplyReason> mEndorseReasonAdapter;
    private InScrollListView mReasonListView;

    private InScrollListView mPassengersListView;
    /**
     * Holds the same ticket objects as mOrderDetailInfo.ticketInfoBos, so isChecked and isSelected
     * set through this list are the flags getReqeustParam sees on the order.
     */
    private ArrayList<TicketInfoNewBos> mPassengerLists;
    private BaseListAdapter<TicketInfoNewBos> mPassengerAdapter;
    private OrderDetailNewBean mOrderDetailInfo;
    private static final String ORDER_INFO_PARAM = "orderInfoParam";
    private static final String ENDORSE_REQ_PARAM = "endorseParam";
    /**
     * Key under which the whole order is saved as JSON through SPUtils just before the flight list
     * screen opens.
     */
    public static final String ORDER_RENDOR_INFO = "order_rendor_info";

    private TextView mSelectEndorseReasonTv;
    private TextView mSelectEndorseDateTv;

    private MChangeApplyReason mSelectedReasonModel;

    /**
     * Whether the reason list is expanded; the reason label toggles it and picking a reason clears
     * it.
     */
    private boolean mIsShowReason = false;
    private RApplyEndorseModel mApplyEndorseModel;

    private LinearLayout mImageFileLayout;
    private TextView mRemarkContentTv;
    private EditText mContentEt;
    private String mRemarkStr;

    /**
     * Set only by getPermission when the camera permission is already granted, and no shown code
     * sets it back to false.
     */
    private boolean isAll;
    /**
     * Rule block from the server response; it stays null if the query fails or the response has no
     * rule.
     */
    private MMatchTiketRuleInfoBean mRuleInfoModel;


    /**
     * Order matters: initView must run before initAdapter because the adapters attach to the list
     * views it finds, and getEndorseAndRuleInfo runs last because its callback refreshes those
     * adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse);
        setTitle("申请改签");
        mPassengerLists = new ArrayList<>();
        mEndorseReasonLists = new ArrayList<>();
        mPassengerEndorseStatusLists = new ArrayList<>();
        //获取订单信息
        mOrderDetailInfo = (OrderDetailNewBean) getIntent().getSerializableExtra(ORDER_INFO_PARAM);
        // addAll copies references, not tickets, so later flag changes show in both lists.
        mPassengerLists.addAll(mOrderDetailInfo.ticketInfoBos);
        //设置航班信息
        setFlightInfo();

        initView();
        initAdapter();
        initEvent();

        getEndorseAndRuleInfo();
    }

    private void initAdapter() {
        mPassengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {

            @Override
            public void getView(BaseViewHolder holder, final TicketInfoNewBos ticketInfoBos) {

                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_idcard,ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);

                // The checkbox is enabled only for tickets the server marked as changeable, which
                // is false for every ticket until the query returns.
                final CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                if (ticketInfoBos.isChecked){
                    checkStatus.setEnabled(true);
                }else{
                    checkStatus.setEnabled(false);
                }

                // The listener is removed before setChecked so a recycled row does not fire the
                // previous item's listener with this item's state.
                checkStatus.setOnCheckedChangeListener(null);
                checkStatus.setChecked(ticketInfoBos.isSelected);
                checkStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The eligibility check is repeated, so a change on a disabled box never
                        // reaches isSelected.
                        if (ticketInfoBos.isChecked){
                            ticketInfoBos.isSelected = isChecked;
                            mPassengerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mPassengersListView.setAdapter(mPassengerAdapter);

        mEndorseReasonAdapter = new BaseListAdapter<MChangeApplyReason>(mContext, mEndorseReasonLists, R.layout.sp_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, MChangeApplyReason mChangeApplyReason) {
                holder.setText(R.id.tv_guage_reason_value, mChangeApplyReason.ChangeReasonText);
            }
        };
        mReasonListView.setAdapter(mEndorseReasonAdapter);

        // Fills the service name, phone and help text from the account's tmcNo, userNo and
        // companyNo; the listener's targetCallCenter opens the call center through
        // BuinessUrlConfig.
        final FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        TmcGetBaseValueUtil.setTmcNameAndPhone(mCompPhoneTv, "差旅服务：", mCopyRightCompNameTv, "", mCompServiceTv, "如有疑问请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
            }
        });
    }

    private void initView() {
        mReasonListView = (InScrollListView) findViewById(R.id.slv_endorse_reason_list);
        mPassengersListView = (InScrollListView) findViewById(R.id.slv_passengers_list);
        mSelectEndorseReasonTv = (TextView) findViewById(R.id.tv_select_endorse_reason);
        mSelectEndorseDateTv = (TextView) findViewById(R.id.tv_select_endorse_date);
        mCopyRightCompNameTv = (TextView) findViewById(R.id.tv_copyright_comp_name);
        mCompPhoneTv = (TextView) findViewById(R.id.tv_copyright_comp_phone);
        mCompServiceTv = (TextView) findViewById(R.id.tv_copyright_comp_service);
        mCommonQuestionTv = (TextView) findViewById(R.id.tv_common_question);
        mRemarkContentTv = (TextView) findViewById(R.id.tv_remark_content);
        mFileIv = (ImageView) findViewById(R.id.iv_add_remark_img);
        mImageFileLayout = (LinearLayout) findViewById(R.id.ll_image_file_info);
        mContentEt = (EditText) findViewById(R.id.et_remark_content);
    }

    /**
     * 获取原始规则信息
     */
    private void getEndorseAndRuleInfo() {
        // The loading dialog is dismissed in both onSuccess and onError, so it never stays up
        // after a reply.
        showLoadingDialog();

        // Orders with ordertype 1 use the QueryChangeReasonFill action; all other types use
        // QueryChangeReason.
        String action = "QueryChangeReason";
        if (mOrderDetailInfo.orderInfoBo.ordertype == 1){
            action = "QueryChangeReasonFill";
        }
        // Uses the request object that entryEndorse stored under ENDORSE_REQ_PARAM.
        EndorseAndRuleReq param = (EndorseAndRuleReq) getIntent().getSerializableExtra(ENDORSE_REQ_PARAM);

        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(),action,param , new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                EndorseAndRuleRes mEndorseAndRuleModel = JSON.parseObject(result, EndorseAndRuleRes.class);
                mPassengerEndorseStatusLists.addAll(mEndorseAndRuleModel.EndorseEnableLists);
                boolean isHavePassenger = false;
                // For each eligibility entry, the first ticket whose number matches and whose
                // value is 1 is enabled; the break ends only the inner loop. Example: entries
                // {A:1, B:0} with tickets A and B enable only A and set isHavePassenger.
                for (EndorsePassengerEnableModel model : mPassengerEndorseStatusLists) {
                    for (TicketInfoNewBos tickInfo : mPassengerLists) {
                        if (model.Key.equals(tickInfo.ticketno) && model.value == 1){
                            tickInfo.isChecked = true;
                            isHavePassenger = true;
                            break;
                        }
                    }
                }
                // With no changeable ticket the screen stays open with every checkbox disabled,
                // and only a toast explains why.
                if (!isHavePassenger){
                    ToastUtils.showMessage("该订单已无可改签的乘机人");
                }
                mPassengerAdapter.notifyDataSetChanged();

                //获取改签规则
                mRuleInfoModel = mEndorseAndRuleModel.RuleResultModel;
                // Without a rule block the rule text is left unchanged, and the reasons are still
                // loaded below.
                if(mRuleInfoModel!=null){
                    ((TextView)findViewById(R.id.tv_endorse_rule_tv)).setText(StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo));

                    // Numbering continues from the formatted rule text: if it already contains
                    // item 2 the signing line is item 3, otherwise item 2. isAllowedToSign 0
                    // appends that signing is allowed, 1 that it is not, 2 that the airline's
                    // latest rules decide; any other value leaves only the bare number.
                    if (StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo).contains("2、"))
                        ((TextView)findViewById(R.id.tv_endorse_rule_tv)).append("\n3、");
                    else
                        ((TextView)findViewById(R.id.tv_endorse_rule_tv)).append("\n2、");
                    //拼接截取规则内容
                    if(mRuleInfoModel.isAllowedToSign==0){
                        ((TextView)findViewById(R.id.tv_endorse_rule_tv)).append("允许签转");
                    }else if(mRuleInfoModel.isAllowedToSign==1){
                        ((TextView)findViewById(R.id.tv_endorse_rule_tv)).append("不可签转");
                    }else if(mRuleInfoModel.isAllowedToSign==2){
                        ((TextView)findViewById(R.id.tv_endorse_rule_tv)).append("签转条件以航空公司最新客规为准");
                    }
                }

                // Reasons are appended, so the list starts empty and fills once per query.
                mEndorseReasonLists.addAll(mEndorseAndRuleModel.ReasonList);
                mEndorseReasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });

    }

    /**
     * @param context
     * @param orderInfo 订单信息
     * @param endorseAndRuleReq 查询改签原因及规则的请求参数
     */
    public static void entryEndorse(Context context, OrderDetailNewBean orderInfo, EndorseAndRuleReq endorseAndRuleReq) {
        // Returns without starting anything if either argument is null; both objects travel as
        // serializable extras that onCreate and getEndorseAndRuleInfo read back.
        if (orderInfo == null || endorseAndRuleReq == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(ENDORSE_REQ_PARAM, endorseAndRuleReq);
        mBundle.putSerializable(ORDER_INFO_PARAM, orderInfo);
        IntentUtils.startActivity(context, REndorseActivity.class, mBundle);
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mSelectEndorseReasonTv.setOnClickListener(this);
        mSelectEndorseDateTv.setOnClickListener(this);
        mFileIv.setOnClickListener(this);
        mCommonQuestionTv.setOnClickListener(this);

        // Picking a reason collapses the list, clears the previous photo and remark, and shows
        // only the inputs the new reason asks for.
        mReasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, REndorseActivity.class);

                mIsShowReason = false;

                //重置相关参数
                mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                // Clearing these means a photo or remark entered for an earlier reason is never
                // sent with the new one.
                mImagePath = "";
                mContentEt.setText("");

                Drawable nav_down = getResources().getDrawable(R.drawable.todown);
                /// 这一步必须要做,否则不会显示.
                nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down, null);
                mReasonListView.setVisibility(View.GONE);

                // position indexes mEndorseReasonLists directly, which works because that list is
                // the reason adapter's data.
                mSelectedReasonModel = mEndorseReasonLists.get(position);
                mSelectEndorseReasonTv.setText(mSelectedReasonModel.ChangeReasonText);
                // Both optional inputs are hidden first, then shown again below only for the flags
                // the reason sets.
                mImageFileLayout.setVisibility(View.GONE);
                mContentEt.setVisibility(View.GONE);

                if (mSelectedReasonModel.NeedFile) {
                    mImageFileLayout.setVisibility(View.VISIBLE);
                    if (mSelectedReasonModel.RemarkDes != null) {
                        // When RemarkDes is present, the label shows a fixed message asking for a
                        // copy of the passenger's ID card rather than text from the reason.
                        mRemarkContentTv.setText("此类改签需上传乘机人身份证复印件!");
                    }
                }

                if (mSelectedReasonModel.NeedRemark) {
                    mContentEt.setVisibility(View.VISIBLE);
                    if (mSelectedReasonModel.RemarkDes != null) {
                        // The remark hint comes from RemarkDes.RemarTip and is left unchanged when
                        // RemarkDes is null.
                        mContentEt.setHint(mSelectedReasonModel.RemarkDes.RemarTip);
                    }
                }


            }
        });

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, REndorseActivity.class);
        int i = view.getId();
        if (i == R.id.tv_select_endorse_reason) {// 选择改签原因
            // Each tap flips the list between shown and hidden and swaps the arrow icon to match.
            if (!mIsShowReason) {

                Drawable nav_up = getResources().getDrawable(R.drawable.toup);
                /// 这一步必须要做,否则不会显示.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_up, null);

                mIsShowReason = true;
                mReasonListView.setVisibility(View.VISIBLE);

            } else {
                Drawable nav_down = getResources().getDrawable(R.drawable.todown);
                /// 这一步必须要做,否则不会显示.
                nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down, null);

                mIsShowReason = false;
                mReasonListView.setVisibility(View.GONE);
            }
        } else if (i == R.id.tv_select_endorse_date) { //选择改签日期
            // Only tickets that are both changeable and ticked count as selected.
            ArrayList<TicketInfoNewBos> selectedPassengerList = new ArrayList<>();
            for (TicketInfoNewBos model : mPassengerLists) {
                if (model.isChecked && model.isSelected) {
                    selectedPassengerList.add(model);
                }
            }
            //读取备注输入内容
            mRemarkStr = mContentEt.getText().toString();

            // Checks run in order and the first failure shows its message. Example: with one
            // ticket ticked but no reason picked, the reason message shows, and no photo or remark
            // check runs.
            if (selectedPassengerList.size() == 0) {
                showTipDialog("您还没有选择乘机人");
            } else if(mSelectedReasonModel == null) {
                showTipDialog("您还没有选择改签原因");
            } else if(mSelectedReasonModel.NeedFile && "".equals(mImagePath)) {
                showTipDialog("您还没有选择图片文件");
            } else if(mSelectedReasonModel.NeedRemark && "".equals(mRemarkStr)) {
                showTipDialog("您还没有填写备注信息");
            } else{
                getReqeustParam(selectedPassengerList);
            }
        } else if (i == R.id.tv_common_question) { // 常见问题
            // Opens the common-questions page, passing a fixed address under the key Url.
            Bundle commonQuestion = new Bundle();
            commonQuestion.putString("Url","http://trip.example//commonQuestion/commonQuestion");
            IntentUtils.startActivity(mContext,CommonQuestionActivity.class,commonQuestion);
        } else if (i == R.id.iv_add_remark_img) {//证件文件
            // getPermission either sets isAll at once or starts an asynchronous request whose
            // answer arrives in hasAllPermission, which then runs the same photo branch.
            getPermission();
            if (isAll){
                // With a photo already taken, the tap shows it in RShowImageActivity; otherwise
                // the camera is started and its result fills mImagePath and the thumbnail.
                if (mImagePath != null && !"".equals(mImagePath)) {
                    RShowImageActivity.entryShowImg(this, mImagePath);
                } else {
                    TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap b, String imgPath) {
                            mImagePath = imgPath;
                            mFileIv.setImageBitmap(b);
                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
                }
            }
        }

    }

    /**
     * 拼接请求参数后,跳转到日历界面
     */
    private void getReqeustParam(ArrayList<TicketInfoNewBos> selectedPassengerList) {
        // Builds a new request each time it runs, so changes between date taps are picked up.
        mApplyEndorseModel = new RApplyEndorseModel();
        RApplyEndorseReq mApplyEndorseReq = new RApplyEndorseReq();

        mApplyEndorseReq.OutOrderId = mOrderDetailInfo.orderInfoBo.orderid;

        MChangeApplyArg changeApplyArg = new MChangeApplyArg();

        HashMap<String, String> remarkMap = new HashMap<>();
        remarkMap.put("RemarkDes", mRemarkStr);
        changeApplyArg.ArrRemark = remarkMap;

        // HasAnnex is set only for reasons that need a file; otherwise it keeps its default.
        if (mSelectedReasonModel.NeedFile == true) {
            changeApplyArg.HasAnnex = true;
        }
        changeApplyArg.ReasonId = mSelectedReasonModel.KeyID;
        changeApplyArg.ReasonIdName = mSelectedReasonModel.ChangeReasonText;
        mApplyEndorseReq.ApplyArg = changeApplyArg;

        // Applicant fields are copied from the order's booking-user and operator data.
        MApplyUserInfo applyUserInfo = new MApplyUserInfo();
        applyUserInfo.tMCNo = mOrderDetailInfo.orderInfoBo.bookingusertmcno;
        applyUserInfo.tMCName = mOrderDetailInfo.orderInfoBo.bookingusertmcname;
        applyUserInfo.deptNo = mOrderDetailInfo.orderInfoBo.bookinguserdeptno;
        applyUserInfo.deptName = mOrderDetailInfo.orderInfoBo.bookinguserdeptname;

        applyUserInfo.corpNo = mOrderDetailInfo.orderInfoBo.bookingusercorpno;
        applyUserInfo.corpName = mOrderDetailInfo.orderInfoBo.bookingusercorpname;

        applyUserInfo.userNo = mOrderDetailInfo.orderInfoBo.bookinguserno;
        applyUserInfo.userName = mOrderDetailInfo.orderInfoBo.bookingusername;

        applyUserInfo.operatorCorpNo = mOrderDetailInfo.orderInfoBo.operatorcorpno;
        applyUserInfo.operatorCorpName = mOrderDetailInfo.orderInfoBo.operatorcorpname;

        applyUserInfo.operatorDeptNo = mOrderDetailInfo.orderInfoBo.operatordeptno;
        applyUserInfo.operatorDeptName = mOrderDetailInfo.orderInfoBo.operatordeptname;

        applyUserInfo.operatorUserNo = mOrderDetailInfo.orderInfoBo.operatoruserno;
        applyUserInfo.operatorUserName = mOrderDetailInfo.orderInfoBo.operatorusername;
        mApplyEndorseReq.ApplyUserInfo = applyUserInfo;

        // Every voyage's Price is overwritten with the first ticket's price on the order itself,
        // and this needs at least one ticket. Example: two voyages and a first ticket price of 800
        // give both voyages Price 800, which is also saved to preferences later.
        for (VoyageInfoNewBo voyageInfo : mOrderDetailInfo.voyageInfoBos) {
            voyageInfo.Price = mOrderDetailInfo.ticketInfoBos.get(0).ticketprice;
        }

        mApplyEndorseReq.VoyagesLists = mOrderDetailInfo.voyageInfoBos;
        mApplyEndorseReq.FileName = mImagePath;

        ArrayList<REndorseTicketModel> ticketLists = new ArrayList<>();
        // A model is created for every ticket, but only tickets with isSelected are added to the
        // list.
        for (TicketInfoNewBos ticketInfoBos : mOrderDetailInfo.ticketInfoBos) {
            REndorseTicketModel model = new REndorseTicketModel();
            if (ticketInfoBos.isSelected){
                model.TicketNo = ticketInfoBos.ticketno;
                ticketLists.add(model);
            }
        }

        mApplyEndorseReq.mTicketLists = ticketLists;
        mApplyEndorseModel.linkName = mOrderDetailInfo.orderInfoBo.linkman;
        mApplyEndorseModel.linkPhone = mOrderDetailInfo.orderInfoBo.linkphone;

        mApplyEndorseModel.passengerLists = selectedPassengerList;
        mApplyEndorseModel.applyEndorseReq = mApplyEndorseReq;
        mApplyEndorseModel.selectType = 1;
        // Request code 2004 is matched in onActivityResult, which attaches the chosen date and
        // moves on.
        CalendarActivity.EnterCalendarAct(this, null, null, 2004);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2004:
                    // The calendar returns its choice under ReturnDate; the model, the order state
                    // and the order type go to REndorseFlightListActivity, and the full order is
                    // first saved as JSON under ORDER_RENDOR_INFO.
                    mApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("ApplyEndorseModel", mApplyEndorseModel);
                    mBundle.putInt("orderState", mOrderDetailInfo.orderInfoBo.orderdisplayid);
                    mBundle.putInt("orderType", mOrderDetailInfo.orderInfoBo.ordertype);
                    SPUtils.put(this, ORDER_RENDOR_INFO, JSON.toJSONString(mOrderDetailInfo));
                    IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, mBundle);
                    break;
                // A 5001 result drops the current photo and restores the placeholder icon, so the
                // next tap takes a new picture.
                case 5001:
                    //还原数据
                    mImagePath = "";
                    mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                    break;
                default:
                    // Other codes go to TakePhotoUtils so camera results reach the listener passed
                    // to takePicture.
                    TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
                    break;
            }
        }
    }

    /**
     * Shows tipStr in a confirm dialog whose two button handlers are empty, so a tap does nothing
     * beyond what the dialog does on its own.
     */
    private void showTipDialog(String tipStr){
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                tipStr,
                "取消", "去选择");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    /**
     * 显示航班信息
     */
    private void setFlightInfo() {
        // Only the first voyage is shown, and the voyage list must not be empty or get(0) throws.
        VoyageInfoNewBo model = mOrderDetailInfo.voyageInfoBos.get(0);
        if (null != model){
            ((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(model.depttime, "HH:mm"));
            ((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(model.arrtime, "HH:mm"));
            Calendar calendar = Calendar.getInstance();
            // The departure time is parsed into a Calendar whose formatted value follows the date
            // on the take-off line.
            calendar.setTime(TimeUtils.setStringToDate(model.depttime, ""));
            ((TextView) findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(model.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
            ((TextView) findViewById(R.id.refund_flight_data)).setText(model.cabinname);
            ((TextView) findViewById(R.id.refund_type)).setText(model.carriername + model.flightno);
            ((TextView) findViewById(R.id.refund_start_city)).setText(model.deptcitych);
            ((TextView) findViewById(R.id.refund_end_city)).setText(model.arrcitych);
            ((TextView) findViewById(R.id.refund_start_terminal)).setText(model.deptairportch + "机场 " + model.orgjetquay);
            ((TextView) findViewById(R.id.refund_end_terminal)).setText(model.arrairportch + "机场 " + model.dstjetquay);
        }
    }

    /**
     * If the camera permission is missing, it requests the camera group with this activity as the
     * callback; otherwise it sets isAll so onClick can go on at once.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions("android.permission.CAMERA")) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, Permission.Group.CAMERA);
        } else {
            isAll = true;
        }
    }

    /**
     * The parameter shadows the field, so this callback never updates the isAll field; when
     * granted, it repeats the photo branch from onClick.
     */
    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            if (mImagePath != null && !"".equals(mImagePath)) {
                RShowImageActivity.entryShowImg(this, mImagePath);
            } else {
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap b, String imgPath) {
                        mImagePath = imgPath;
                        mFileIv.setImageBitmap(b);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }
    }
}
