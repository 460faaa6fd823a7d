/*
 * Shows the result of a car order payment: onCreate takes the order summary passed in the intent
 * under CarOrderPayUtil.QUERY_SALE_ORDER_DETAIL_RES, asks the server for the order's current
 * status, and paySuccessOrFail redraws the screen as success or failure. On failure the main
 * button retries a monthly payment, and that payment's success triggers the same status query
 * again, so the screen can cycle between query and retry. The stored summary mRes supplies the
 * order keys for every request, so it must be present when the activity starts.
 */
package com.lanvedor.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.request.PassgerPayMonthReq;
import com.lanvedor.business.car.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import support.widget.custom.CustomFontButton;

public class CarOrderPayResultActivity extends BaseActivity {

    /**
     * Order summary from the launching intent. Its id, key id and creation time identify the order
     * in both the status query and the monthly-payment request, and it is set only in onCreate,
     * never from later query results.
     */
    private QuerySaleOrderDetailRes mRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_pay_success);
        // The extra is required: a missing one leaves mRes null, and the query below fails on its
        // first getter.
        mRes = (QuerySaleOrderDetailRes) getIntent().getSerializableExtra(CarOrderPayUtil.QUERY_SALE_ORDER_DETAIL_RES);
        payBeforQuerySaleOrderInfoDetail();
    }

    @Override
    public void leftBtnClick() {
        // The back button calls the same home action as the success screen's main button instead
        // of returning to the previous screen.
        homeIvClick();
    }

    /**
     * 包月支付
     */
    private void passengerPayForMonth() {
        PassgerPayMonthReq req = new PassgerPayMonthReq();
        req.setSaleorderkeyid(mRes.getSaleorderkeyid());
        req.setSaleordercreatetime(mRes.getSaleordercreatetime());
        showLoadingDialog();
        // The loading dialog stays up on success because the follow-up status query shows it again
        // and dismisses it when its own answer arrives.
        NetWorkUtils.start(this, "https://api.travel-service.example/transport/api", "passengerPayMonth", req, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                payBeforQuerySaleOrderInfoDetail();//调用订单详情获取订单状态
            }

            @Override
            public void onError(ErrorInfo error) {
                paySuccessOrFail(false, mRes.getOrdertotalprice());
                ToastUtils.showMessage(error.getMessage());
                dismissLoadingDialog();
            }
        });
    }

    private void paySuccessOrFail(boolean isSuccess, double money) {
        // The same views and the main button are rewritten on every call, and setOnClickListener
        // replaces any listener an earlier call installed, so after repeated results only the
        // latest action stays.
        CustomFontButton btn = (CustomFontButton) findViewById(R.id.bt_click_to_car_call_order);
        TextView tvPaySuccessOrFail = (TextView) findViewById(R.id.tv_pay_success_or_fail);
        TextView tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        if (!isSuccess) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.car_pay_fail);
            // setCompoundDrawables draws nothing without bounds, so the icon is first sized to its
            // minimum dimensions.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPaySuccessOrFail.setCompoundDrawables(null, drawable, null, null);
            setTitle("支付失败");
            tvPaySuccessOrFail.setText("支付失败");
            tvPaySuccessOrFail.setTextColor(Color.parseColor("#fa1e1f"));
            btn.setText("重新支付");
            tvPayMoney.setText("订单支付异常，请重新支付");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,CarOrderPayResultActivity.class);
                    // Retrying pays through the monthly route, not through the immediate-pay flow
                    // in CarOrderPayUtil.
                    passengerPayForMonth();
                }
            });
        } else {
            // Hiding the order-list button on success leaves the main button as the only way out;
            // the listener set below still applies whenever that button is visible.
            findViewById(R.id.bt_click_to_car_order_list).setVisibility(View.GONE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.car_order_pay_success);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPaySuccessOrFail.setCompoundDrawables(null, drawable, null, null);
            tvPaySuccessOrFail.setText("订单完成");
            setTitle("订单完成");
            btn.setText("返回首页");
            tvPaySuccessOrFail.setTextColor(Color.parseColor("#6ccd61"));
            tvPayMoney.setText("");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v,CarOrderPayResultActivity.class);
                    homeIvClick();
                }
            });
        }

        findViewById(R.id.bt_click_to_car_order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,CarOrderPayResultActivity.class);
                Intent intent = new Intent(mContext, CarOrderTabActivity.class);
                // Opens the order tabs as a new task entry and finishes this result screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * 查询订单详情，并根据订单状态显示支付结果
     */
    private void payBeforQuerySaleOrderInfoDetail() {

        QuerySaleOrderDetailReq req = new QuerySaleOrderDetailReq();
        req.setOrderid(mRes.getSaleorderid());
        req.setKeyid(mRes.getSaleorderkeyid());
        req.setOrdercreatetime(mRes.getSaleordercreatetime());
        showLoadingDialog();
        NetWorkUtils.start(this, "https://api.travel-service.example/transport/api", "querySaleOrderDetail", req, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // The status is read from this fresh response, while the amount passed on still
                // comes from mRes.
                QuerySaleOrderDetailRes res = JSON.parseObject(result, QuerySaleOrderDetailRes.class);
                // Statuses 5, 8, 10 and 11 are shown as a failed payment; any other value,
                // including ones not listed, counts as completed. For example, status 10 gives the
                // red failure screen with a retry button.
                switch (res.getSaleorderstatus()) {
                    case 5:
                    case 10:
                    case 11:
                    case 8:
                        paySuccessOrFail(false, mRes.getOrdertotalprice());
                        break;
                    default:
                        paySuccessOrFail(true, mRes.getOrdertotalprice());
                        break;
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                paySuccessOrFail(false, mRes.getOrdertotalprice());//失败付款界面
                ToastUtils.showMessage(errorInfo.getMessage());
                dismissLoadingDialog();
            }
        });
    }
}
