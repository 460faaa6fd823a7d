/*
 * Shows the new order taken from the "CreateOrderResult" extra and hands payment to
 * TrainPayByPersonalFragment. onCreate is the whole flow. It fills the header from TrainOrder,
 * turns each order Passenger into a CommonPassenger, derives one seat and a joined line of names,
 * and builds the contact from the order's extension. All of it then goes in one Bundle to the
 * fragment placed in pay_frame_container.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarMVPActivity;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.presenter.ETrainOrderConfirmContract;
import com.na517.railway.presenter.impl.ETrainOrderConfirmPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 改签订单确认：显示改签后的车次、坐席、乘客和金额，由支付片段完成改签支付（成功后进入改签成功页）
 */
@Instrumented
public class ETrainOrderConfirmActivity extends TitleBarMVPActivity<ETrainOrderConfirmContract.Presenter> implements ETrainOrderConfirmContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_e_order_confirm);
        setTitle("改签订单确认");
        // The extra is required; the order inside it drives every field below.
        CreateTrainOrderResult result = (CreateTrainOrderResult) getIntent().getSerializableExtra("CreateOrderResult");
        TrainOrder order = result.trainOrder;

        ((TextView) findViewById(R.id.tv_order_id)).setText(order.orderID);
        ((TextView) findViewById(R.id.tv_train_number)).setText(order.trainCode);
        ((TextView) findViewById(R.id.tv_start_station)).setText(order.fromStation);
        ((TextView) findViewById(R.id.tv_stop_station)).setText(order.arriveStation);
        ((TextView) findViewById(R.id.tv_depart_time)).setText(order.fromTime);
        ((TextView) findViewById(R.id.tv_arrive_time)).setText(order.arriveTime);
        ((TextView) findViewById(R.id.tv_order_price)).setText("\uffe5" + order.sumAmount);

        // The pay fragment hands passengers, seat and contact on to the cashier, so they are
        // rebuilt here from the new order.
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        SeatType seat = new SeatType();
        if (order.passengerList != null) {
            for (Passenger passenger : order.passengerList) {
                CommonPassenger commonPassenger = new CommonPassenger();
                commonPassenger.PassengerName = passenger.userName;
                commonPassenger.PassengerType = passenger.passengerTypeName;
                commonPassenger.PassengerIdType = passenger.idsTypeName;
                commonPassenger.PassengerIdNumber = passenger.userIds;
                commonPassenger.keyId = passenger.keyID;
                passengers.add(commonPassenger);
                // Names are joined with "、" and no leading separator, so passengers A and B give
                // "A、B".
                names.append(names.length() == 0 ? "" : "、").append(passenger.userName);
                // Overwritten on each pass, so the last passenger's seat name is the one shown and
                // passed on; with no passengers it stays unset.
                seat.seatTypeName = passenger.seatTypeName;
            }
        }
        ((TextView) findViewById(R.id.tv_seat_type)).setText(seat.seatTypeName);
        ((TextView) findViewById(R.id.tv_select_passengers)).setText(names.toString());

        Contacter contacter = new Contacter();
        // Without the order extension, the contact is passed as a new Contacter with neither field
        // set here.
        if (order.trainOrderExtend != null) {
            contacter.name = order.trainOrderExtend.linkName;
            contacter.phone = order.trainOrderExtend.linkPhone;
        }

        Bundle bundle = new Bundle();
        bundle.putString("OrderId", order.orderID);
        bundle.putSerializable("OrderMoney", new BigDecimal(order.sumAmount));
        bundle.putSerializable("TrainInfo", result);
        bundle.putSerializable("SeatInfo", seat);
        // An empty insurance list is passed rather than null.
        bundle.putSerializable("InsuranceProductInfoList", new ArrayList<InsuranceProductInfo>());
        bundle.putSerializable("PassengerChoiceList", passengers);
        bundle.putSerializable("Contacter", contacter);
        bundle.putBoolean("payOrientation", false);
        // replace() puts the pay fragment into the container with everything it needs already in
        // its arguments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pay_frame_container, TrainPayByPersonalFragment.getInstance(bundle))
                .commit();
    }

    @Override
    public void initPresenter() {
        presenter = new ETrainOrderConfirmPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
    }
}
