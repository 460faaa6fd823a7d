/*
 * Works as an MVP view. onCreate fills the trip header and a passenger list in change-sign mode,
 * and taps on the reason row or the submit button go to onClick. The departure-time check is
 * handed to the presenter, and its outcome comes back through enterApplySignSearch or one of the
 * tip methods. The CreateTrainOrderResult read from the intent is kept in a field and shared by
 * every step. enterApplySignSearch packs the same train, a station query and the chosen reason for
 * the seat screen.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.adapter.train.ERPassengerListAdapter;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.presenter.EApplySignContract;
import com.na517.railway.presenter.impl.EApplySignPresent;
import com.na517.railway.utils.DialogUtil;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * Screen for applying to change (改签) a train ticket: the order's trip and passengers come in
 * under "TrainInfo" from the order detail; the user checks the passengers and a reason, and the
 * seat screen of the same train (ETrainSelectSeatActivity) takes it on from there.
 */
@Instrumented
public class EApplySignActivity extends TitleBarMVPActivity<EApplySignContract.Presenter> implements EApplySignContract.View, View.OnClickListener {

    private CreateTrainOrderResult mCreateTrainOrderResult;
    private TextView mTvChooseReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_apply_sign);
        setTitle("申请改签");
        // Cast with no null check: the screen requires this extra, and every later step reads
        // mCreateTrainOrderResult.
        mCreateTrainOrderResult = (CreateTrainOrderResult) getIntent().getSerializableExtra("TrainInfo");
        TrainOrder order = mCreateTrainOrderResult.trainOrder;
        ((TextView) findViewById(R.id.tv_train_number)).setText(order.trainCode);
        ((TextView) findViewById(R.id.tv_start_station)).setText(order.fromStation);
        ((TextView) findViewById(R.id.tv_stop_station)).setText(order.arriveStation);
        ((TextView) findViewById(R.id.tv_depart_time)).setText(DateUtil.formatDate(DateUtil.getDate(order.fromTime), "MM-dd HH:mm"));
        ((TextView) findViewById(R.id.tv_arrive_time)).setText(DateUtil.formatDate(DateUtil.getDate(order.arriveTime), "MM-dd HH:mm"));
        ERPassengerListAdapter adapter = new ERPassengerListAdapter(mContext, order.passengerList, R.layout.item_train_passenger_detail);
        // The adapter's order type is picked only by whether the order ID contains "G"; either way
        // the list works in change-sign operation mode.
        adapter.setOrderType(order.orderID.contains("G") ? ERPassengerListAdapter.CHANGE_SIGN_ORDER : ERPassengerListAdapter.TICKETED_ORDER);
        adapter.setOperationType(ERPassengerListAdapter.CHANGE_SIGN_OPERATION);
        ((InScrollListView) findViewById(R.id.lv_sign_passenger_list)).setAdapter(adapter);
        // Holds the chosen reason; onClick treats the text "选择改签理由" as meaning no reason has been
        // chosen yet.
        mTvChooseReason = (TextView) findViewById(R.id.tv_train_choose_sign_reason);
        findViewById(R.id.ll_train_sign_reason).setOnClickListener(this);
        findViewById(R.id.btn_submit_application).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new EApplySignPresent();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, EApplySignActivity.class);
        if (view.getId() == R.id.ll_train_sign_reason) {
            // The picked reason is written straight into the text view, which is the only place it
            // is kept until enterApplySignSearch reads it back.
            DialogUtil.showUpdateReson(true, mContext, new DialogUtil.ConfirmDialogListener() {
                @Override
                public void onSelectItem(String reason) {
                    mTvChooseReason.setText(reason);
                }
            });
        } else if (view.getId() == R.id.btn_submit_application) {
            // Checks run in order: at least one passenger must be checked, then a reason other
            // than the placeholder text is needed, and only then does the departure-time check
            // run.
            if (!presenter.checkCheckedPassenger(mCreateTrainOrderResult.trainOrder.passengerList)) {
                showToast("请选择改签乘客");
            } else if ("选择改签理由".contentEquals(mTvChooseReason.getText())) {
                showToast("请选择改签理由");
            } else {
                // The departure time is parsed as yyyy-MM-dd HH:mm:ss here; the presenter decides
                // which of the view callbacks below follows.
                presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    @Override
    public void enterApplySignSearch() {
        // Rebuilds the order's own train as a RailwayTrip so the seat screen can offer seats on
        // that same train and stations.
        TrainOrder order = mCreateTrainOrderResult.trainOrder;
        RailwayTrip trip = new RailwayTrip();
        trip.trainNumber = order.trainCode;
        trip.startStation = order.fromStation;
        trip.stopStation = order.arriveStation;
        trip.depTime = DateUtil.formatDate(DateUtil.getDate(order.fromTime), "HH:mm");
        trip.arrTime = DateUtil.formatDate(DateUtil.getDate(order.arriveTime), "HH:mm");
        trip.trainDetail = new TrainDetail();
        trip.trainDetail.startStation = order.fromStation;
        trip.trainDetail.stopStation = order.arriveStation;
        trip.trainDetail.depTime = trip.depTime;
        trip.trainDetail.arrTime = trip.arrTime;
        // The first ten characters of a yyyy-MM-dd HH:mm:ss time are its yyyy-MM-dd date part.
        trip.trainDetail.depDate = order.fromTime.substring(0, 10);
        trip.trainDetail.arrDate = order.arriveTime.substring(0, 10);
        // Journey length in minutes: a trip of 2 h 30 min gives 9,000,000 ms / 60000 = 150.
        trip.trainDetail.railwayDuringTime = String.valueOf((DateUtil.getDate(order.arriveTime).getTime() - DateUtil.getDate(order.fromTime).getTime()) / 60000);
        TrainQueryRequest request = new TrainQueryRequest();
        request.StartStation = order.fromStation;
        request.StopStation = order.arriveStation;
        request.DepDate = trip.trainDetail.depDate;
        Bundle bundle = new Bundle();
        bundle.putSerializable("train_info", trip);
        bundle.putSerializable("orderRequest", request);
        bundle.putSerializable("TrainInfo", mCreateTrainOrderResult);
        // The reason travels to the seat screen as plain text under change_sign_apply_reason.
        bundle.putString("change_sign_apply_reason", mTvChooseReason.getText().toString());
        IntentUtils.startActivity(mContext, ETrainSelectSeatActivity.class, bundle);
        // Because this screen finishes here, Back from the seat screen skips this form.
        finish();
    }

    @Override
    public void showLackTimeTips() {
        showTip("您好，当前距您的发车时间不足30分钟，\n请到当地车站窗口办理改签");
    }

    @Override
    public void showTimeWithoutServiceTips() {
        showTip(getString(R.string.refund_train_out_time_service_tip));
    }

    private void showTip(String message) {
        // Single-button notice: the left button is empty and does nothing, and the right one only
        // closes the dialog.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", message, "", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message, Toast.LENGTH_LONG);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
