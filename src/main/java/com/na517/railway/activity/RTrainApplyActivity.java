/*
 * Shows a booked train order's journey, passengers and contact details, lets the user pick
 * passengers and a refund reason, and hands a refund request to the presenter. onCreate fills the
 * views from the serialized CreateTrainOrderResult in the launching intent. onClick routes taps to
 * dialogs for the reason, the confirmation or the refund rules, or to the stop list screen.
 * Submission first checks the passenger selection, the reason and the time to departure locally,
 * then asks the presenter, which reports back through showRefundApplyResult, showErrorMsg,
 * showToast or showTimeWithoutServiceTips. mCreateTrainOrderResult is read by every step after
 * initIntentData sets it.
 */
package com.na517.railway.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.ERPassengerListAdapter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.presenter.RTrainApplyContract;
import com.na517.railway.presenter.impl.RTrainApplyPresenter;
import com.na517.railway.utils.DialogUtil;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;
import support.widget.custom.SkinFontTextView;

@Instrumented
public class RTrainApplyActivity extends TitleBarMVPActivity<RTrainApplyContract.Presenter> implements RTrainApplyContract.View, View.OnClickListener {

    private InScrollListView mRefundPassengerListLv;
    private ERPassengerListAdapter mPassengerAdapter;
    private TextView mTrainContactNameTv;
    private TextView mTrainContactPhoneTv;
    private TextView mTrainChooseRefundReasonTv;
    private LinearLayout mOtherReasonLayout;
    private EditText mOtherReasonEt;
    private CustomFontButton mRefundBtn;
    private View mTrainRefundReasonLayout;
    private SkinFontTextView mTvShowRefundDescription;

    private TextView mTvStartStation;
    private TextView mTvStopStation;
    private TextView mTvDepTime;
    private TextView mTvArrTime;
    private TextView mTvDepDate;
    private TextView mTvArrDate;
    private TextView mTvTrainNumber;
    private TextView mTvDurTime;
    private HollowButton mHbtnStopWay;
    /**
     * Order read from the "TrainInfo" extra. Its trainOrder supplies every displayed value, and
     * the whole object is passed to the presenter on submit.
     */
    private CreateTrainOrderResult mCreateTrainOrderResult;
    /**
     * Stays hidden unless the order carries a non-empty ticketNo.
     */
    private LinearLayout mLlTicketNoInfoLayout;
    private TextView mTvGetTicketNo;

    /**
     * Four fixed reason strings. The last one, "其他", is the same literal that showReason and
     * submitRefundTrainTicketApply compare against to decide whether free text is required.
     */
    private static final List<String> REFUND_REASON_LIST = new ArrayList<String>() {{
        add("符合标准的座位已售完");
        add("出发和到达时间不合适");
        add("陪同客户和领导");
        add("其他");
    }};


    /**
     * Views must be bound before initIntentData runs, because it writes into them and attaches the
     * passenger adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_cs_refund);

        initView();
        initIntentData();
        initData();
    }

    /**
     * Supplies the presenter that the passenger check, the start-time check and the refund
     * submission delegate to.
     */
    @Override
    public void initPresenter() {
        presenter = new RTrainApplyPresenter();
    }


    /**
     * Binds every view field and registers this activity as the click handler for the four views
     * that onClick dispatches on. The list divider is removed by setting a zero height and a null
     * drawable.
     */
    private void initView() {

        setTitle("申请退票");

        mRefundPassengerListLv = (InScrollListView) findViewById(R.id.lv_refund_passenger_list);
        mRefundPassengerListLv.setDividerHeight(0);
        mRefundPassengerListLv.setDivider(null);
        mTrainContactNameTv = (TextView) findViewById(R.id.tv_train_contact_name);
        mTrainContactPhoneTv = (TextView) findViewById(R.id.tv_train_contact_phone);
        mTrainChooseRefundReasonTv = (TextView) findViewById(R.id.tv_train_choose_refund_reason);
        mOtherReasonLayout = (LinearLayout) findViewById(R.id.ll_other_reason);
        mOtherReasonEt = (EditText) findViewById(R.id.et_other_reason);
        mRefundBtn = (CustomFontButton) findViewById(R.id.btn_submit_application);

        mTrainRefundReasonLayout = findViewById(R.id.ll_train_refund_reason);
        mTvShowRefundDescription = (SkinFontTextView) findViewById(R.id.tv_show_refund_des);

        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);

        mHbtnStopWay = (HollowButton) findViewById(R.id.tv_train_stop);
        mTvDurTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvArrDate = (TextView) findViewById(R.id.tv_arrive_date);
        mLlTicketNoInfoLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mTvGetTicketNo = (TextView) findViewById(R.id.tv_ticket_id);
        mHbtnStopWay.setOnClickListener(this);
        mTvShowRefundDescription.setOnClickListener(this);
        mRefundBtn.setOnClickListener(this);
        mTrainRefundReasonLayout.setOnClickListener(this);
    }

    /**
     * Fills the whole screen from the intent's order. It also decides whether refunding is
     * possible at all: the submit button and reason row are enabled only if some passenger still
     * has isRefund == 0.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCreateTrainOrderResult = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            // The adapter shows the same passengerList object that submitRefundTrainTicketApply
            // later hands to presenter.checkCheckedPassenger.
            mPassengerAdapter = new ERPassengerListAdapter(mContext, mCreateTrainOrderResult.trainOrder.passengerList, R.layout.item_train_passenger_detail);
            // The adapter gets order type 1000 when orderID contains the letter "G" anywhere, and
            // 1001 otherwise. Operation type 1004 is set for every order.
            if (mCreateTrainOrderResult.trainOrder.orderID.contains("G"))
                mPassengerAdapter.setOrderType(1000);
            else
                mPassengerAdapter.setOrderType(1001);
            mPassengerAdapter.setOperationType(1004);
            mRefundPassengerListLv.setAdapter(mPassengerAdapter);

            // Departure and arrival times are parsed to Date and shown as 24-hour HH:mm.
            Date leaveDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime);
            mTvTrainNumber.setText(mCreateTrainOrderResult.trainOrder.trainCode);
            mTvStartStation.setText(mCreateTrainOrderResult.trainOrder.fromStation);
            mTvStopStation.setText(mCreateTrainOrderResult.trainOrder.arriveStation);
            Date arrivalDate = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.arriveTime);
            mTvDepTime.setText(DateUtil.formatDate(leaveDate, "HH:mm"));
            mTvArrTime.setText(DateUtil.formatDate(arrivalDate, "HH:mm"));
            // The ticket number row is made visible only for a non-empty ticketNo. Otherwise it
            // keeps its layout visibility.
            if (!StringUtils.isEmpty(mCreateTrainOrderResult.trainOrder.ticketNo)) {
                mLlTicketNoInfoLayout.setVisibility(View.VISIBLE);
                mTvGetTicketNo.setText(mCreateTrainOrderResult.trainOrder.ticketNo);
            }

            try {
                // The length > 12 check makes substring(0, 10) safe and ensures a time part
                // follows the date. The first ten characters go to translateDate, and "星期" in the
                // weekday is shortened to "周".
                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.fromTime) && mCreateTrainOrderResult.trainOrder.fromTime.length() > 12) {
                    mTvDepDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.fromTime.substring(0, 10))
                            + "\t\t"
                            + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.fromTime).replace("星期", "周"));
                }

                if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.arriveTime) && mCreateTrainOrderResult.trainOrder.arriveTime.length() > 12) {
                    mTvArrDate.setText(DateUtil.translateDate(mCreateTrainOrderResult.trainOrder.arriveTime.substring(0, 10))
                            + "\t\t"
                            + DateUtil.dateToWeek(mCreateTrainOrderResult.trainOrder.arriveTime).replace("星期", "周"));
                }
                // Both times are parsed with "yyyy-MM-dd HH:mm:ss" and the millisecond gap is
                // converted to minutes. For example, 9,000,000 ms / 60,000 gives 150, which
                // generateTime2 formats. Any exception in this block is swallowed, so the date and
                // duration texts keep their layout values.
                long startTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss");
                long arrTimeMills = TimeUtils.getLongTimeFromString(mCreateTrainOrderResult.trainOrder.arriveTime, "yyyy-MM-dd HH:mm:ss");
                int iTime = Integer.parseInt(arrTimeMills - startTimeMills + "") / (1000 * 60);
                mTvDurTime.setText(DateUtil.generateTime2(iTime));
            } catch (Exception e) {

            }

            // Contact name and phone come from trainOrderExtend and are left unset when it is
            // null.
            if (mCreateTrainOrderResult.trainOrder.trainOrderExtend != null) {
                mTrainContactNameTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkName);
                mTrainContactPhoneTv.setText(mCreateTrainOrderResult.trainOrder.trainOrderExtend.linkPhone);
            }

            // An empty passenger list, or one where every isRefund is non-zero, leaves this false.
            boolean isCanRefund = false;
            for (Passenger passenger : mCreateTrainOrderResult.trainOrder.passengerList) {
                if (passenger.isRefund == 0) {
                    //有一个乘客能退票就可以退票
                    isCanRefund = true;
                    break;
                }
            }
            mRefundBtn.setEnabled(isCanRefund);
            // The reason row is disabled together with the button, so no reason can be picked for
            // an order that cannot be refunded.
            mTrainRefundReasonLayout.setEnabled(isCanRefund);
        }
    }


    private void initData() {
    }

    /**
     * The loading dialog is dismissed first, so a failed request does not leave the screen
     * blocked.
     */
    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    /**
     * Only hides the loading dialog. No message or error view is shown here.
     */
    @Override
    public void showErrorView(String msg) {
        dismissLoadingDialog();

    }

    /**
     * Dispatches by view id to the four handlers wired in initView. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        // The click is recorded with CrashTrail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(view, RTrainApplyActivity.class);
        switch (view.getId()) {
            case R.id.btn_submit_application:
                showSureDialog();
                break;
            case R.id.tv_show_refund_des:
                showMoreRefundInfo();
                break;
            case R.id.ll_train_refund_reason:
                showReason();
                break;
            case R.id.tv_train_stop:
                jumpToWayStation();
                break;
        }
    }

    /**
     * Passes the train code, departure station and arrival station under the keys "trainNumber",
     * "startStation" and "terminal". If no order is loaded, the stop screen starts with an empty
     * bundle. Exceptions during launch are swallowed.
     */
    private void jumpToWayStation() {
        try {
            Bundle bundle = new Bundle();
            if (mCreateTrainOrderResult != null) {
                bundle.putString("trainNumber", mCreateTrainOrderResult.trainOrder.trainCode);
                bundle.putString("startStation", mCreateTrainOrderResult.trainOrder.fromStation);
                bundle.putString("terminal", mCreateTrainOrderResult.trainOrder.arriveStation);
            }
            IntentUtils.startActivity(RTrainApplyActivity.this, TrainStopInfoActivity.class, bundle);
        } catch (Exception e) {

        }
    }

    /**
     * Two-button confirmation. "取消" only closes the dialog, while "确认" closes it and then runs the
     * submission checks.
     */
    private void showSureDialog() {

        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "是否确认退票", "取消", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                submitRefundTrainTicketApply();
            }
        });
        dialog.show();
    }


    /**
     * Opens the shared reason picker. The chosen text replaces the placeholder in the reason view
     * and is turned dark gray.
     */
    private void showReason() {
        DialogUtil.showUpdateReson(true, mContext, new DialogUtil.ConfirmDialogListener() {
            @Override
            public void onSelectItem(String reason) {
                mTrainChooseRefundReasonTv.setText(reason);
                mTrainChooseRefundReasonTv.setTextColor(getResources().getColor(R.color.color_333333));
                // Only "其他" shows the free-text field. It is cleared each time it is shown, while
                // any other reason hides it.
                int i = "其他".equals(reason) ? View.VISIBLE : View.GONE;
                mOtherReasonLayout.setVisibility(i);
                if (i == View.VISIBLE) {
                    mOtherReasonEt.setText("");
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. First at least one
     * passenger must be selected, then a reason other than the placeholder is needed, then free
     * text is required only for "其他". Only after that comes the local time-to-departure test, and
     * then the presenter's own start-time check, before the loading dialog is shown and the
     * request is sent.
     */
    @SuppressLint("SimpleDateFormat")
    private void submitRefundTrainTicketApply() {
        if (!presenter.checkCheckedPassenger(mCreateTrainOrderResult.trainOrder.passengerList)) {
            ToastUtils.showMessage("请选择退票乘客");
        } else if (mTrainChooseRefundReasonTv.getText().equals("选择退票理由")) {
            ToastUtils.showMessage("请选择退票理由");
        } else if (mOtherReasonEt.getText().toString().isEmpty()&&"其他".equals(mTrainChooseRefundReasonTv.getText())) {
            ToastUtils.showMessage("请填写退票理由");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(mCreateTrainOrderResult.trainOrder.fromTime);
                // The gap is departure time minus now. For example, a departure 20 minutes away
                // gives 1,200,000 ms, which is under 30 * 60 * 1000 = 1,800,000 ms, so the
                // counter-refund tip is shown. A departure already passed gives a negative gap and
                // shows the same tip.
                long dateDifference = date.getTime() - System.currentTimeMillis();
                if (dateDifference < 0) {
                    showLackTimeTips();
                    return;
                } else if (dateDifference > 0 && dateDifference < 30 * 60 * 1000) {
                    showLackTimeTips();
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The loading dialog is shown only when the presenter allows the request, and
            // showRefundApplyResult dismisses it afterwards. The reason text and the free-text
            // field are both sent, whichever reason was chosen.
            if (presenter.checkTrainStartTime(mContext)) {
                showLoadingDialog("正在申请退票,请不要退出");
                presenter.submitRefundApply(mContext, mCreateTrainOrderResult, mTrainChooseRefundReasonTv.getText().toString(), mOtherReasonEt.getText().toString());
            }
        }
    }

    /**
     * One-button notice with an empty left label. Only the right button closes it.
     */
    private void showLackTimeTips() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足30分钟，\n请到当地车站窗口办理退票", "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the refund rules as a full-width panel at the bottom of the screen, with a transparent
     * background and no padding. It can be closed by the close row, the back key or a tap outside.
     */
    @SuppressLint("InflateParams")
    private void showMoreRefundInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.train_dialog_retreat_info, null);
        final AlertDialog alertDialog = builder.setCancelable(true).setView(view).show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部显示
        window.setWindowAnimations(R.style.popwindow_anim_style);// 添加动画

        window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Width and height are changed on the window after show(), so the panel spans the screen
        // width and fits its content height.
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, RTrainApplyActivity.class);
                alertDialog.dismiss();

            }
        });
    }


    /**
     * Called by the presenter. It shows the out-of-service-hours notice as a dialog with a single
     * confirm button that closes it.
     */
    @Override
    public void showTimeWithoutServiceTips() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });

    }

    /**
     * The loading dialog is dismissed in both cases. On success the success screen opens and this
     * activity finishes, so back navigation cannot return to the submitted form. On failure the
     * form stays as it is.
     */
    @Override
    public void showRefundApplyResult(boolean isSuccess) {
        dismissLoadingDialog();
        if (isSuccess) {
            IntentUtils.startActivity(mContext, RTrainApplySuccessActivity.class);
            finish();
        }
    }

    /**
     * Messages from the presenter stay on screen for the long toast duration.
     */
    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message, Toast.LENGTH_LONG);
    }

}
