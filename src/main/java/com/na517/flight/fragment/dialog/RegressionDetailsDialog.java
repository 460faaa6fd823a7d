/*
 * Shows a fare's refund, change and transfer rules in a dialog fixed to the bottom of the screen,
 * with an optional second set of rules for the return leg that the user picks through two checkbox
 * tabs. newInstance stores both models, a flag for the order button and an optional leg marker in
 * the fragment arguments. onCreateDialog inflates the layout once into mView, binds the views in
 * initView and sets up the window. onCreateView hands back that same view, so it relies on
 * onCreateDialog running first. onViewCreated then reads the arguments and fills the forward
 * model, and later tab changes refill the same views from the other model.
 */
package com.na517.flight.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

/**
 * 退签改详情弹框
 */
@Instrumented
public class RegressionDetailsDialog extends DialogFragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    /**
     * 1 去程 2 返程
     */
    private int isRound = 0;

    //选择标识
    private int mChooseSign;

    /**
     * 提示
     */
    private TextView mTvRegressionDetailsReturnAnChangeRulesTitle;
    /**
     * X号
     */
    private ImageView mIvRegressionDetailsClose;
    /**
     * 报销凭证 //商务
     */
    private LinearLayout mLlRegressionDetailsReimbursementVoucher;
    /**
     * 报销凭证内容  //商务
     */
    private TextView mTvRegressionDetailsReimbursementVoucherContent;
    /**
     * 行李额内容 //商务
     */
    private TextView mTvRegressionDetailsBaggageAllowanceContent;
    /**
     * 行李额标题
     */
    private View mBaggageAllowanceTv;
    /**
     * 舱位
     */
    private TextView mTvCabinType;
    /**
     * 票面
     */
    private TextView mTvRegressionDetailsFareContent;
    /**
     * 退票费
     */
    private TextView mTvRegressionDetailsRefundFeeContent;
    /**
     * 改签费
     */
    private TextView mTvRegressionDetailsChangeFeeContent;
    /**
     * 签转
     */
    private TextView mTvRegressionDetailsTransferContent;
    /**
     * 联系客服  //商务
     */
    private TextView mTvRegressionDetailsServiceCenter;
    /**
     * 舱等 //商务
     */
    private TextView mTvRegressionDetailsClassType;
    /**
     * 价格符号 //商务
     */
    private TextView mTvRegressionDetailsMoneySign;
    /**
     * 价格 //商务
     */
    private TextView mTvRegressionDetailsPrice;
    /**
     * 立刻预定 //租售
     */
    private ConstraintLayout mClRegressionDetailsBottom;

    /**
     * Called from onClick only after the dialog has been dismissed. It stays null until
     * setDetailsListener is called, and then the book-now button just closes the dialog.
     */
    private OnRegressionDetailsListener mDetailsListener;

    //详情数据
    private RefundEndorseModel mRefundEndorseModel;
    //往返
    private RefundEndorseModel mRoundRefundEndorseModel;

    /**
     * Built in onCreateDialog and returned again from onCreateView, so the dialog and the fragment
     * share one view tree.
     */
    private View mView;
    /**
     * The tab bar starts in whatever visibility the layout gives it. It is made visible only when
     * a return model was passed in. The two image views mark which tab is currently chosen.
     */
    private View mTopTabView;
    private CheckBox mForwardTabCb;
    private CheckBox mRoundTabCb;
    private View mForwardTabIv;
    private View mRoundTabIv;

    /**
     * With isRound 1 the title gets "-去程" appended, and with 2 it gets "-返程"; any other value
     * leaves the title as it is. Either model may be null. A null forward model leaves the
     * layout's default texts in place, and a non-null return model makes the tab bar appear.
     */
    public static RegressionDetailsDialog newInstance(RefundEndorseModel refundEndorseModel, RefundEndorseModel roundRefundEndorseModel, boolean hideBottomOrderBtn,int isRound) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forwardRefundEndorseModel", refundEndorseModel);
        bundle.putSerializable("roundRefundEndorseModel", roundRefundEndorseModel);
        bundle.putBoolean("hideBottomOrderBtn", hideBottomOrderBtn);
        bundle.putInt("isRound", isRound);
        RegressionDetailsDialog regressionDetailsDialog = new RegressionDetailsDialog();
        regressionDetailsDialog.setArguments(bundle);
        return regressionDetailsDialog;
    }

    /**
     * Stores no isRound key, so getInt in initIntentData falls back to 0 and the title gets no leg
     * suffix.
     */
    public static RegressionDetailsDialog newInstance(RefundEndorseModel refundEndorseModel, RefundEndorseModel roundRefundEndorseModel, boolean hideBottomOrderBtn) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("forwardRefundEndorseModel", refundEndorseModel);
        bundle.putSerializable("roundRefundEndorseModel", roundRefundEndorseModel);
        bundle.putBoolean("hideBottomOrderBtn", hideBottomOrderBtn);
        RegressionDetailsDialog regressionDetailsDialog = new RegressionDetailsDialog();
        regressionDetailsDialog.setArguments(bundle);
        return regressionDetailsDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent because the builder below supplies the window. initView must run
        // after this, since every lookup goes through mView.
        mView = inflater.inflate(R.layout.flight_dialog_regression_details_dialog, null);
        initView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        // A dim of 0.7, zero decor padding and a width of DisplayUtil.WIDTH_PI, combined with
        // bottom gravity, make the dialog a full-width sheet that slides in with the given
        // animation.
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.7f;
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        params.width = DisplayUtil.WIDTH_PI;
        params.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.FlightAnimateDialog);
        window.setAttributes(params);

        // Fires on every layout pass and caps the window at 86% of DisplayUtil.HEIGHT_PI. Example:
        // with HEIGHT_PI 2000 the cap is 1720, so a 1900 px tall view sets the window height to
        // 1720. Content shorter than the cap leaves the height untouched.
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int height = mView.getHeight();

                int maxHeight = (int) (DisplayUtil.HEIGHT_PI * 0.86);
                if (height > maxHeight) {
                    if (window != null) {
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.height = maxHeight;

                        window.setAttributes(params);
                    }
                }
            }
        });

        return dialog;
    }

    /**
     * Binds each view from mView and registers this fragment as the click listener for the close
     * and book-now buttons and as the checked-change listener for both tabs. It fills no data
     * itself; that waits for initIntentData.
     */
    private void initView() {
        //提示
        mTvRegressionDetailsReturnAnChangeRulesTitle = mView.findViewById(R.id.tv_regression_details_return_an_change_rules_title);
        //X号
        mIvRegressionDetailsClose = mView.findViewById(R.id.iv_regression_details_close);
        //X号点击事件
        mIvRegressionDetailsClose.setOnClickListener(this);
        //报销凭证 //商务
        mLlRegressionDetailsReimbursementVoucher = mView.findViewById(R.id.ll_regression_details_reimbursement_voucher);
        //报销凭证内容  //商务
        mTvRegressionDetailsReimbursementVoucherContent = mView.findViewById(R.id.tv_regression_details_reimbursement_voucher_content);
        //行李额内容 //商务
        mTvRegressionDetailsBaggageAllowanceContent = mView.findViewById(R.id.tv_regression_details_baggage_allowance_content);
        //舱位
        mTvCabinType = mView.findViewById(R.id.tv_cabin_type);
        //票面
        mTvRegressionDetailsFareContent = mView.findViewById(R.id.tv_regression_details_fare_content);
        //退票费
        mTvRegressionDetailsRefundFeeContent = mView.findViewById(R.id.tv_regression_details_refund_fee_content);
        //改签费
        mTvRegressionDetailsChangeFeeContent = mView.findViewById(R.id.tv_regression_details_change_fee_content);
        //签转
        mTvRegressionDetailsTransferContent = mView.findViewById(R.id.tv_regression_details_transfer_content);
        //联系客服  //商务
        mTvRegressionDetailsServiceCenter = mView.findViewById(R.id.tv_regression_details_service_center);
        //舱等 //商务
        mTvRegressionDetailsClassType = mView.findViewById(R.id.tv_regression_details_class_type);
        //价格符号 //商务
        mTvRegressionDetailsMoneySign = mView.findViewById(R.id.tv_regression_details_money_sign);
        //价格 //商务
        mTvRegressionDetailsPrice = mView.findViewById(R.id.tv_regression_details_price);
        //下单 //租售公务
        mClRegressionDetailsBottom = mView.findViewById(R.id.cl_regression_details_bottom);

        mTopTabView = mView.findViewById(R.id.cl_dialog_regression_details_top_tab);
        mForwardTabCb = mView.findViewById(R.id.cb_dialog_regression_details_forward_tab);
        mRoundTabCb = mView.findViewById(R.id.cb_dialog_regression_details_round_tab);

        mForwardTabIv = mView.findViewById(R.id.iv_dialog_regression_details_forward_tab);
        mRoundTabIv = mView.findViewById(R.id.iv_dialog_regression_details_round_tab);

        mBaggageAllowanceTv = mView.findViewById(R.id.tv_regression_details_baggage_allowance);

        // The book-now button is not kept in a field. onClick tells it apart by its id.
        mView.findViewById(R.id.btn_regression_details_book_now).setOnClickListener(this);

        mForwardTabCb.setOnCheckedChangeListener(this);
        mRoundTabCb.setOnCheckedChangeListener(this);

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

        // Passes the lead-in text plus the account's tmc, user and company numbers to
        // TmcGetBaseValueUtil for the service line. When its callback fires, the call-center
        // target is opened with the application instance as context.
        TmcGetBaseValueUtil.setTmcCenter(mTvRegressionDetailsServiceCenter, "退改签规则仅供参考，请以航空公司最新规定为准，如有疑问，请访问 ", accountInfo.tmcNo, accountInfo.userNo,accountInfo.companyNo,new TmcGetBaseValueUtil.TMCListener() {
            @Override
            public void targetCallCenter() {
                BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the view inflated in onCreateDialog instead of inflating again, wrapped in start
        // and end trace calls.
        ActivityInfo.startTraceFragment(getClass().getName());
        View view = mView;
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateDialog so the view is attached before the argument data
        // is written into it.
        initIntentData();
    }

    /**
     * Only the forward model is filled at first, and mChooseSign stays 0, so neither tab counts as
     * chosen. The first tap on either tab therefore takes the "choose" path in onCheckedChanged.
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isRound = bundle.getInt("isRound");
            mRefundEndorseModel = (RefundEndorseModel) bundle.getSerializable("forwardRefundEndorseModel");
            mRoundRefundEndorseModel = (RefundEndorseModel) bundle.getSerializable("roundRefundEndorseModel");

            boolean hideBottomOrderBtn = bundle.getBoolean("hideBottomOrderBtn");

            if(isRound == 1){
                mTvRegressionDetailsReturnAnChangeRulesTitle.append("-去程");
            }
            if(isRound == 2){
                mTvRegressionDetailsReturnAnChangeRulesTitle.append("-返程");
            }

            // A false flag leaves the bottom bar at its layout visibility. This method never shows
            // the bar.
            if (hideBottomOrderBtn) {
                //隐藏底部下单按钮
                mClRegressionDetailsBottom.setVisibility(View.GONE);
            }

            if (mRefundEndorseModel != null) {
                //填充数据
                fillRegressionDetailsData(mRefundEndorseModel);
            }

            if (mRoundRefundEndorseModel != null) {
                mTopTabView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Writes one model into the shared views and is reused for both legs on tab switches. The
     * booking type is read from preferences with a default of 0. Only the value 1 sets the voucher
     * text, and it sets the same text on every call. Refund and change rules separated by pipes
     * are shown comma-separated: "a|b|c" becomes "a, b, c".
     */
    private void fillRegressionDetailsData(RefundEndorseModel refundEndorseModel) {
        int bookType = new SPUtils(getContext()).getValue("flight_business_personal_tag",0);
        if (bookType == 1) {
            //商务
            //报销凭证
            mTvRegressionDetailsReimbursementVoucherContent.setText("提供行程单和保险发票");
        }

        //行李额
        if(TextUtils.isEmpty(refundEndorseModel.remark)){
            // Both branches set the visibility explicitly. Switching between a model that has a
            // remark and one with a null or empty remark therefore hides or shows the baggage
            // title and content correctly.
            mBaggageAllowanceTv.setVisibility(View.GONE);
            mTvRegressionDetailsBaggageAllowanceContent.setVisibility(View.GONE);
        }else{
            mTvRegressionDetailsBaggageAllowanceContent.setText(refundEndorseModel.remark);
            mBaggageAllowanceTv.setVisibility(View.VISIBLE);
            mTvRegressionDetailsBaggageAllowanceContent.setVisibility(View.VISIBLE);
        }

        //舱位
        mTvCabinType.setText(refundEndorseModel.cabinSeatDes);
        //票面
        mTvRegressionDetailsFareContent.setText("¥ " + StringUtils.formatMoneyUnnecessary(refundEndorseModel.cabinPrice));
        //退票费
        mTvRegressionDetailsRefundFeeContent.setText(refundEndorseModel.refundRules.replaceAll("\\|", ", "));
        //改签费
        mTvRegressionDetailsChangeFeeContent.setText(refundEndorseModel.changeRules.replaceAll("\\|", ", "));
        //签转
        if (refundEndorseModel.signChange == 0) {
            // signChange 0 means transfer is allowed and 1 means it is not. Any other value falls
            // back to text referring to the airline's latest rules.
            mTvRegressionDetailsTransferContent.setText("允许签转");
        } else if (refundEndorseModel.signChange == 1) {
            mTvRegressionDetailsTransferContent.setText("不可签转");
        } else {
            mTvRegressionDetailsTransferContent.setText("签转条件以航空公司最新客规为准");
        }
        //舱等
        mTvRegressionDetailsClassType.setText(refundEndorseModel.cabinSeatDes);
        //价格
        mTvRegressionDetailsPrice.setText(StringUtils.formatMoneyUnnecessary(refundEndorseModel.cabinPrice));
    }

    @Override
    public void onClick(View v) {
        // The click is recorded with CrashTrail before the id is dispatched. Ids other than close
        // and book-now do nothing.
        CrashTrail.getInstance().onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.iv_regression_details_close) {
            dismiss();
        } else if (id == R.id.btn_regression_details_book_now) {
            // Book-now dismisses first and then notifies the listener, if one is set.
            dismiss();
            if (mDetailsListener != null) {
                mDetailsListener.onBookNowClick();
            }
        }
    }

    public void setDetailsListener(OnRegressionDetailsListener mDetailsListener) {
        this.mDetailsListener = mDetailsListener;
    }

    /**
     * mChooseSign is 0 when no tab is chosen, 1 for forward and 2 for return. Example: the first
     * tap on the return tab arrives with isChecked true and mChooseSign 0. It sets 2, shows the
     * return marker, refills from the return model and unchecks forward. That uncheck calls back
     * with isChecked false while mChooseSign is 2, so neither branch runs. Tapping the
     * already-chosen tab unchecks it, and setChecked(true) puts the check straight back.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == R.id.cb_dialog_regression_details_forward_tab && (isChecked || mChooseSign == 1)) {
            if (mChooseSign == 1) {
                mForwardTabCb.setChecked(true);
            } else {
                mChooseSign = 1;
                mForwardTabIv.setVisibility(View.VISIBLE);
                mRoundTabIv.setVisibility(View.GONE);
                fillRegressionDetailsData(mRefundEndorseModel);
                // The other tab is unchecked only after mChooseSign has changed, so its callback
                // matches no branch. This stops the two tabs from bouncing back and forth.
                mRoundTabCb.setChecked(false);
            }
        } else if (id == R.id.cb_dialog_regression_details_round_tab && (isChecked || mChooseSign == 2)) {
            if (mChooseSign == 2) {
                mRoundTabCb.setChecked(true);
            } else {
                mChooseSign = 2;
                mForwardTabIv.setVisibility(View.GONE);
                mRoundTabIv.setVisibility(View.VISIBLE);
                // If no return model was given the tab bar stays hidden, so this path is reached
                // only when mRoundRefundEndorseModel is non-null.
                fillRegressionDetailsData(mRoundRefundEndorseModel);
                mForwardTabCb.setChecked(false);
            }
        }
    }

    /**
     * Implemented by the host to react to the book-now button. The callback runs after the dialog
     * has been dismissed.
     */
    public interface OnRegressionDetailsListener {
        void onBookNowClick();
    }

    //Welvilio traces

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the matching super call in ActivityInfo trace calls
        // keyed by the class name. onStart uses the simple name instead.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
        // The stop is reported only after super.onStop returns, the reverse of onPause, which
        // reports before calling super.
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
