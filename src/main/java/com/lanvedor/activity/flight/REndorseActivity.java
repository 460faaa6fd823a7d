/*
 * Lets the user ask to change (rebook) the flight for some passengers on an existing order.
 * onCreate reads the order and a prepared query request from the intent extras, fills the flight
 * header and builds the lists. It then asks the server which tickets may be changed, for the
 * change-rule text and for the list of change reasons. The user ticks passengers, picks a reason,
 * and adds a photo or a remark when that reason needs one; the date button checks these inputs,
 * builds the apply model and opens the calendar. The date that comes back under request code 2004
 * is added to that model, and the model is passed on to the flight list screen.
 */
package com.lanvedor.activity.flight;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.CommonQuestionActivity;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.business.request.model.EndorseAndRuleReq;
import com.lanvedor.business.request.model.RApplyEndorseReq;
import com.lanvedor.business.response.model.EndorseAndRuleRes;
import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.MMatchTiketRuleInfoBean;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.calendar.CalendarActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.EndorsePassengerEnableModel;
import com.lanvedor.model.EnterCalendarParam;
import com.lanvedor.model.MChangeApplyArg;
import com.lanvedor.model.MChangeApplyReason;
import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.model.REndorseTicketModel;
import com.epectravel.epec.trip.R;
import com.na517.flight.util.TmcGetBaseValueUtil;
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
 * The activity is its own click listener, and it gets the result of the camera permission request
 * through hasAllPermission.
 */
@Instrumented
public class REndorseActivity extends FlightBaseActivity implements View.OnClickListener, PermissionCallBack {

    private InScrollListView mReasonListView;
    private InScrollListView mPassengersListView;
    /**
     * Holds the same ticket objects as the order (addAll copies references), so isChecked and
     * isSelected set through this list are also seen when getReqeustParam walks the order's own
     * ticket list.
     */
    private ArrayList<TicketInfoBos> mPassengerLists;
    private ArrayList<MChangeApplyReason> mEndorseReasonLists;
    /**
     * Server result saying whether each ticket can be changed, keyed by ticket number; a value of
     * 1 marks the ticket as changeable.
     */
    private ArrayList<EndorsePassengerEnableModel> mPassengerEndorseStatusLists;
    private BaseListAdapter<TicketInfoBos> mPassengerAdapter;
    private BaseListAdapter<MChangeApplyReason> mEndorseReasonAdapter;
    private EditText mContentEt;
    /**
     * Created in getReqeustParam just before the calendar opens, and completed with the chosen
     * date in onActivityResult; it stays null until the date button passes all its checks.
     */
    private RApplyEndorseModel mApplyEndorseModel;


    /** 选择原因 **/
    private TextView mSelectEndorseReasonTv;

    /** 选择日期 **/
    private TextView mSelectEndorseDateTv;

    /** 差旅服务名称和电话 **/
    private TextView mCopyRightCompNameTv;
    private TextView mCompPhoneTv;
    private TextView mCompServiceTv;

    /** 常见问题提示 */
    private TextView mCommonQuestionTv;

    /** 改签说明 **/
    private TextView mRemarkContentTv;

    /** 改签上传文件 **/
    private ImageView mFileIv;
    /**
     * Container for the image upload controls; shown only when the selected reason has NeedFile
     * set.
     */
    private LinearLayout mImageFileLayout;

    /** 选中的的原因实体 **/
    private MChangeApplyReason mSelectedReasonModel;

    /** 订单数据 **/
    private OrderDetailBean mOrderDetailInfo;

    /** 图片地址 **/
    private String mImagePath;

    /** 备注 **/
    private String mRemarkStr;

    /** 标示文件上传权限 **/
    private boolean isAll;

    /**is show Endorse Reason ListView**/
    private boolean mIsShowReason = false;

    /**
     * Extra keys written by entryEndorse and read back in onCreate and getEndorseAndRuleInfo.
     */
    private static final String ORDER_INFO_PARAM = "orderInfoParam";
    private static final String ENDORSE_REQ_PARAM = "endorseParam";

    /**
     * Preferences key under which the whole order is saved as JSON just before the flight list
     * screen opens.
     */
    public static final String ORDER_RENDOR_INFO = "order_rendor_info";

    /**
     * 规则对象
     **/
    private MMatchTiketRuleInfoBean mRuleInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rendorse);
        setTitle("申请改签");
        mPassengerLists = new ArrayList<>();
        mEndorseReasonLists = new ArrayList<>();
        mPassengerEndorseStatusLists = new ArrayList<>();
        // The order extra must be present: the next line dereferences it, and entryEndorse refuses
        // to start this screen when the order is null.
        mOrderDetailInfo = (OrderDetailBean) getIntent().getSerializableExtra(ORDER_INFO_PARAM);
        mPassengerLists.addAll(mOrderDetailInfo.mTicketInfoBos);
        // The steps run in a fixed order: initView must come before initAdapter and initEvent
        // because both use the views it finds, and the server query runs last because its callback
        // updates the adapters.
        setFlightInfo();
        initView();
        initAdapter();
        initEvent();
        getEndorseAndRuleInfo();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initAdapter() {
        // Passenger rows show name, passenger type, masked ID number, ID type and ticket number,
        // plus a check box for choosing who to rebook.
        mPassengerAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, final TicketInfoBos ticketInfoBos) {
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
                final CheckBox checkStatus = holder.getView(R.id.iv_checked);
                // The box can be used only for tickets the server marked as changeable
                // (isChecked); other rows show their box disabled.
                if (ticketInfoBos.isChecked) {
                    checkStatus.setEnabled(true);
                } else {
                    checkStatus.setEnabled(false);
                }
                // The old listener is removed before setChecked, because a recycled row view still
                // holds the listener bound to its previous ticket and would otherwise write that
                // ticket's isSelected.
                checkStatus.setOnCheckedChangeListener(null);
                checkStatus.setChecked(ticketInfoBos.isSelected);
                checkStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Repeats the changeable check so that only allowed tickets ever record a
                        // selection.
                        if (ticketInfoBos.isChecked) {
                            ticketInfoBos.isSelected = isChecked;
                            mPassengerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mPassengersListView.setAdapter(mPassengerAdapter);
        // Reason rows show only the reason text; a tap on a row is handled in initEvent.
        mEndorseReasonAdapter = new BaseListAdapter<MChangeApplyReason>(mContext, mEndorseReasonLists, com.na517.R.layout.sp_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, MChangeApplyReason mChangeApplyReason) {
                holder.setText(R.id.tv_guage_reason_value, mChangeApplyReason.ChangeReasonText);
            }
        };
        mReasonListView.setAdapter(mEndorseReasonAdapter);

        /**
         *  差旅服务名称和电话设置
         */
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Fills the travel-service name, phone and help text from the logged-in account's numbers;
        // the callback opens the call center when the user asks for help.
        TmcGetBaseValueUtil.setTmcNameAndPhone(mCompPhoneTv, "差旅服务：", mCopyRightCompNameTv, ""
                , mCompServiceTv, "如有疑问请点击", accountInfo.getmTMCNo()
                , accountInfo.getmUserNo(), accountInfo.getCompanyID(), new TmcGetBaseValueUtil.TMCListener() {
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
     * 查询改签原因及客规，ordertype 为 1 时使用 QueryChangeReasonFill 接口
     */
    private void getEndorseAndRuleInfo() {
        // The loading dialog is closed in both onSuccess and onError.
        showLoadingDialog();
        String action = "QueryChangeReason";
        // Orders with ordertype 1 use the QueryChangeReasonFill action and all others use
        // QueryChangeReason; both share the same request object and root path.
        if (mOrderDetailInfo.mOrderInfoBo.ordertype == 1) {
            action = "QueryChangeReasonFill";
        }

        // Sends the request object prepared by the caller and passed through the intent without
        // change.
        EndorseAndRuleReq param = (EndorseAndRuleReq) getIntent().getSerializableExtra(ENDORSE_REQ_PARAM);
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, action, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                EndorseAndRuleRes mEndorseAndRuleModel = JSON.parseObject(result, EndorseAndRuleRes.class);
                //设置可改签状态
                mPassengerEndorseStatusLists.addAll(mEndorseAndRuleModel.EndorseEnableLists);
                // Set when at least one ticket is found changeable; if none is, a toast tells the
                // user no passenger can be changed, but the list is still refreshed.
                boolean isHavePassenger = false;
                // Matches each server entry to tickets by ticket number. Example: tickets A and B
                // with entries {A:1} and {B:0} leave A changeable and B disabled, and
                // isHavePassenger becomes true. The inner break ends the search once a changeable
                // match is found.
                for (EndorsePassengerEnableModel model : mPassengerEndorseStatusLists) {
                    for (TicketInfoBos tickInfo : mPassengerLists) {
                        if (model.Key.equals(tickInfo.ticketno)) {
                            if (model.value == 1) {
                                tickInfo.isChecked = true;
                                isHavePassenger = true;
                                break;
                            }
                        }
                    }
                }
                //判断是否有可改签的乘机人
                if (!isHavePassenger) {
                    ToastUtils.showMessage("该订单已无可改签的乘机人");
                }
                mPassengerAdapter.notifyDataSetChanged();
                //设置客规信息
                mRuleInfoModel = mEndorseAndRuleModel.RuleResultModel;
                // Without a rule object the rule text view is left unchanged.
                if (mRuleInfoModel != null) {
                    ((TextView) findViewById(R.id.tv_endorse_rule_tv)).setText(StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo));
                    // The formatted rule text is a numbered list, so the added line continues that
                    // numbering: item 3 when the text already has an item 2, otherwise item 2.
                    if (StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo).contains("2、")) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("\n3、");
                    } else {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("\n2、");
                    }
                    // Adds the transfer rule after that number: 0 means allowed, 1 means not
                    // allowed, 2 means subject to the airline's latest rules; any other value
                    // leaves the number with no text after it.
                    if (mRuleInfoModel.isAllowedToSign == 0) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("允许签转");
                    } else if (mRuleInfoModel.isAllowedToSign == 1) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("不可签转");
                    } else if (mRuleInfoModel.isAllowedToSign == 2) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("签转条件以航空公司最新客规为准");
                    }
                }
                //原因数据
                mEndorseReasonLists.addAll(mEndorseAndRuleModel.ReasonList);
                // Reasons are appended rather than replaced, so each successful call adds to the
                // list.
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
     * Entry point for opening this screen; it does nothing when the order or the query request is
     * null, because onCreate and the server query need both.
     */
    public static void entryEndorse(Context context, OrderDetailBean orderInfo, EndorseAndRuleReq param) {
        if (orderInfo == null || param == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENDORSE_REQ_PARAM, param);
        bundle.putSerializable(ORDER_INFO_PARAM, orderInfo);
        IntentUtils.startActivity(context, REndorseActivity.class, bundle);
    }

    private void initEvent() {
        mSelectEndorseReasonTv.setOnClickListener(this);
        mSelectEndorseDateTv.setOnClickListener(this);
        mFileIv.setOnClickListener(this);
        mCommonQuestionTv.setOnClickListener(this);
        // Picking a reason clears the earlier photo and remark, closes the list and resets the
        // arrow, then shows only the inputs that this reason needs.
        mReasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, REndorseActivity.class);
                //选择改签原因时，清空之前填写过的数据
                mIsShowReason = false;
                mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                // Setting the path to "" rather than null lets the NeedFile check in onClick
                // detect a missing photo, since "".equals(null) would be false.
                mImagePath = "";
                mContentEt.setText("");
                Resources resources = getResources();
                Drawable nav_down = resources.getDrawable(R.drawable.todown);
                nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down, null);
                mReasonListView.setVisibility(View.GONE);
                // The position indexes the same list the reason adapter shows, so it always
                // matches the tapped row.
                mSelectedReasonModel = mEndorseReasonLists.get(position);
                mSelectEndorseReasonTv.setText(mSelectedReasonModel.ChangeReasonText);

                // Both optional inputs are hidden first, so a reason that needs neither leaves
                // them both hidden.
                mImageFileLayout.setVisibility(View.GONE);
                mContentEt.setVisibility(View.GONE);
                if (mSelectedReasonModel.NeedFile) {
                    mImageFileLayout.setVisibility(View.VISIBLE);
                    // The image hint is set only when the reason carries remark details, and the
                    // text set is always the same fixed notice about the passenger ID copy.
                    if (mSelectedReasonModel.RemarkDes!=null){
                        mRemarkContentTv.setText("此类改签需上传乘机人身份证复印件!");
                    }
                }
                if (mSelectedReasonModel.NeedRemark) {
                    mContentEt.setVisibility(View.VISIBLE);
                    if (mSelectedReasonModel.RemarkDes!=null){
                        mContentEt.setHint(mSelectedReasonModel.RemarkDes.RemarTip);

                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_select_endorse_reason:
                // Toggles the reason list and swaps the arrow drawable on the text view to match:
                // up while the list is open, down while it is closed.
                if (!mIsShowReason) {
                    Resources resources = getResources();
                    Drawable nav_up = resources.getDrawable(com.na517.R.drawable.toup);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_up, null);
                    mIsShowReason = true;
                    mReasonListView.setVisibility(View.VISIBLE);
                } else {
                    Resources resources = getResources();
                    Drawable nav_up = resources.getDrawable(R.drawable.todown);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_up, null);
                    mIsShowReason = false;
                    mReasonListView.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_select_endorse_date:
                // Collects the passengers that are both changeable and ticked.
                ArrayList<TicketInfoBos> selectedPassengerList = new ArrayList<>();
                for (TicketInfoBos model : mPassengerLists) {
                    if (model.isChecked && model.isSelected) {
                        selectedPassengerList.add(model);
                    }
                }
                // The remark is read before the checks so that the value checked here is the same
                // one getReqeustParam later puts in the request.
                mRemarkStr = mContentEt.getText().toString();
                // The checks run in a fixed order, and the first one that fails shows a tip and
                // stops: passengers, then reason, then photo if required, then remark if required.
                if (selectedPassengerList.size() == 0) {
                    showTipDialog("您还没有选择乘机人");
                    return;
                }
                if (mSelectedReasonModel == null) {
                    showTipDialog("您还没有选择改签原因");
                    return;
                }
                if (mSelectedReasonModel.NeedFile && "".equals(mImagePath)) {
                    showTipDialog("您还没有选择图片文件");
                    return;
                }
                if (mSelectedReasonModel.NeedRemark && "".equals(mRemarkStr)) {
                    showTipDialog("您还没有填写备注信息");
                    return;
                }
                // Only a fully valid selection reaches this call, which builds the apply model and
                // opens the calendar.
                getReqeustParam(selectedPassengerList);

                break;
            case R.id.tv_common_question:
                Bundle mBundle = new Bundle();
                mBundle.putString("Url", "http://trip.travelapp.example//commonQuestion/commonQuestion");
                IntentUtils.startActivity(mContext, CommonQuestionActivity.class, mBundle);
                break;
            case R.id.iv_add_remark_img:
                // If the camera permission is missing, getPermission starts an asynchronous
                // request and isAll stays false, so this click ends here and hasAllPermission
                // continues the flow once the user answers.
                getPermission();
                if (isAll) {
                    // With no photo yet, the camera flow starts and its listener stores the path
                    // and the thumbnail; with a photo already taken, a tap opens it in the image
                    // viewer instead.
                    if (mImagePath == null || "".equals(mImagePath)) {
                        TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                            @Override
                            public void onSuccess(Bitmap bm, String imgPath) {
                                mImagePath = imgPath;
                                mFileIv.setImageBitmap(bm);
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    } else {
                        RShowImageActivity.entryShowImg(this, mImagePath);
                    }

                } else {
                    return;
                }
                break;
        }
    }

    /**
     * Copies the order id, the reason, the remark, the booking user and operator details, the
     * voyages, the image path and the selected ticket numbers into the change request. It then
     * wraps the request with the contact person and the passengers, and opens the calendar.
     */
    private void getReqeustParam(ArrayList<TicketInfoBos> selectedPassengerList) {
        mApplyEndorseModel = new RApplyEndorseModel();
        RApplyEndorseReq mApplyEndorseReq = new RApplyEndorseReq();
        mApplyEndorseReq.OutOrderId = mOrderDetailInfo.mOrderInfoBo.orderid;
        MChangeApplyArg mChangeApplyArg = new MChangeApplyArg();
        HashMap<String, String> remarkMap = new HashMap<>();
        // The remark is sent in a map under the key RemarkDes; it may be an empty string when the
        // reason does not need a remark.
        remarkMap.put("RemarkDes", mRemarkStr);
        mChangeApplyArg.ArrRemark = remarkMap;
        // HasAnnex is set only when the reason needs a file; otherwise it keeps its default.
        if (mSelectedReasonModel.NeedFile) {
            mChangeApplyArg.HasAnnex = true;
        }
        mChangeApplyArg.ReasonId = mSelectedReasonModel.KeyID;
        mChangeApplyArg.ReasonIdName = mSelectedReasonModel.ChangeReasonText;

        mApplyEndorseReq.ApplyArg = mChangeApplyArg;
        MApplyUserInfo mMApplyUserInfo = new MApplyUserInfo();
        mMApplyUserInfo.tMCNo = mOrderDetailInfo.mOrderInfoBo.bookingusertmcno;
        mMApplyUserInfo.tMCName = mOrderDetailInfo.mOrderInfoBo.bookingusertmcname;
        mMApplyUserInfo.deptNo = mOrderDetailInfo.mOrderInfoBo.bookinguserdeptno;
        mMApplyUserInfo.deptName = mOrderDetailInfo.mOrderInfoBo.bookinguserdeptname;
        mMApplyUserInfo.corpNo = mOrderDetailInfo.mOrderInfoBo.bookingusercorpno;
        mMApplyUserInfo.corpName = mOrderDetailInfo.mOrderInfoBo.bookingusercorpname;
        mMApplyUserInfo.userNo = mOrderDetailInfo.mOrderInfoBo.bookinguserno;
        mMApplyUserInfo.userName = mOrderDetailInfo.mOrderInfoBo.bookingusername;

        mMApplyUserInfo.operatorCorpNo = mOrderDetailInfo.mOrderInfoBo.operatorcorpno;
        mMApplyUserInfo.operatorCorpName = mOrderDetailInfo.mOrderInfoBo.operatorcorpname;
        mMApplyUserInfo.operatorDeptNo = mOrderDetailInfo.mOrderInfoBo.operatordeptno;
        mMApplyUserInfo.operatorDeptName = mOrderDetailInfo.mOrderInfoBo.operatordeptname;
        mMApplyUserInfo.operatorUserNo = mOrderDetailInfo.mOrderInfoBo.operatoruserno;
        mMApplyUserInfo.operatorUserName = mOrderDetailInfo.mOrderInfoBo.operatorusername;

        mApplyEndorseReq.ApplyUserInfo = mMApplyUserInfo;
        // Every voyage gets the first ticket's price, which changes the order object itself; this
        // changed order is what onActivityResult later saves to preferences. Example: tickets
        // priced 800 and 650 give every voyage a Price of 800.
        for (VoyageInfoBo voyageInfo : mOrderDetailInfo.mVoyageInfoBos) {
            voyageInfo.Price = mOrderDetailInfo.mTicketInfoBos.get(0).ticketprice;
        }
        mApplyEndorseReq.VoyagesLists = mOrderDetailInfo.mVoyageInfoBos;
        mApplyEndorseReq.FileName = mImagePath;

        ArrayList<REndorseTicketModel> ticketLists = new ArrayList<>();
        // Ticket numbers come from the order's ticket list and use isSelected alone; only the
        // check box listener sets that flag here, and it does so only for changeable tickets.
        for (TicketInfoBos ticketInfoBos : mOrderDetailInfo.mTicketInfoBos) {
            REndorseTicketModel model = new REndorseTicketModel();
            if(ticketInfoBos.isSelected){
                model.TicketNo = ticketInfoBos.ticketno;
                ticketLists.add(model);
            }
        }
        mApplyEndorseReq.mTicketLists = ticketLists;
        mApplyEndorseModel.linkName = mOrderDetailInfo.mOrderInfoBo.linkman;
        mApplyEndorseModel.linkPhone = mOrderDetailInfo.mOrderInfoBo.linkphone;
        mApplyEndorseModel.passengerLists = selectedPassengerList;
        mApplyEndorseModel.applyEndorseReq = mApplyEndorseReq;
        // The model is marked with select type 1 before it is passed to the flight list screen.
        mApplyEndorseModel.selectType = 1;
        // Request code 2004 is the one onActivityResult matches to receive the chosen date.
        CalendarActivity.EnterCalendarAct(REndorseActivity.this, null, null, 2004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2004:
                    // The calendar returns the date under the extra ReturnDate; the model was
                    // created before the calendar opened, so it is not null here.
                    mApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    Bundle b = new Bundle();
                    b.putSerializable("ApplyEndorseModel", mApplyEndorseModel);
                    b.putInt("orderState", mOrderDetailInfo.mOrderInfoBo.orderdisplayid);
                    b.putInt("orderType", mOrderDetailInfo.mOrderInfoBo.ordertype);
                    // The order is saved as JSON under ORDER_RENDOR_INFO, along with the bundle
                    // carrying the model, the order state and the order type.
                    SPUtils.put(REndorseActivity.this, ORDER_RENDOR_INFO, JSON.toJSONString(mOrderDetailInfo));
                    IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, b);
                    break;
                case 5001:
                    // A result for code 5001 clears the stored photo and restores the placeholder
                    // image, so the next tap takes a new photo.
                    mImagePath = "";
                    mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                    break;
                default:
                    // All other request codes are passed to TakePhotoUtils along with this
                    // activity.
                    TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
                    break;

            }

        }
    }

    /**
     * Both buttons of the dialog do nothing, so it only shows the message and then closes.
     */
    private void showTipDialog(String tipStr) {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", tipStr, "取消", "去选择");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
        dialog.show();
    }

    private void setFlightInfo() {
        // The order must have at least one voyage, or get(0) throws; the null check only covers a
        // null first element. Only this first voyage is shown in the header.
        VoyageInfoBo voyageInfoBo = mOrderDetailInfo.mVoyageInfoBos.get(0);
        if (voyageInfoBo != null) {
            ((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));
            ((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));
            Calendar startTime = Calendar.getInstance();
            // The departure time is also parsed into a Calendar, which is formatted and shown next
            // to the date.
            startTime.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
            ((TextView) findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(startTime));
            ((TextView) findViewById(R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);
            ((TextView) findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);

            ((TextView) findViewById(R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);
            ((TextView) findViewById(R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);
            ((TextView) findViewById(R.id.refund_start_terminal)).setText(voyageInfoBo.deptairportch + "机场 " + voyageInfoBo.orgjetquay);
            ((TextView) findViewById(R.id.refund_end_terminal)).setText(voyageInfoBo.arrairportch + "机场 " + voyageInfoBo.dstjetquay);
        }
    }

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private PermissionUtils mPermissionUtils;

    private void getPermission() {

        // A new checker is made on each call, so the permission state is read fresh on every tap.
        mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
        } else {
            isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {

        // Continues the photo flow after the permission answer in the same way as the click path
        // in onClick. It uses the callback's own isAll argument, which hides the field of the same
        // name and does not change it.
        if (isAll) {
            if (mImagePath == null || "".equals(mImagePath)) {
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        mImagePath = imgPath;
                        mFileIv.setImageBitmap(bm);
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            } else {
                RShowImageActivity.entryShowImg(this, mImagePath);
            }
        }
    }

    /**
     * The lifecycle overrides below only add trace calls around the base class calls, keeping the
     * start-then-super or super-then-end order shown.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
