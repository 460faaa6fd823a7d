/*
 * A bottom popup that lists an order's fare breakdown: ticket price, taxes, one row per insurance
 * product, an optional issuing service fee and an optional mailing fee. loadFeeDetailView must be
 * called first; it inflates the layout, binds the views through initView and fills them from the
 * order bean and the fee result. showPopWindowAtScreenBottom then dims the host activity's window
 * and shows the popup. The close icon, or any other dismissal, restores full opacity through
 * onDismiss.
 */
package com.na517.flight.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.OrderDetailNewBean;

/**
 * @Description:航班 订单详情界面的 费用详情 popwindow
 */
@Instrumented
public class FlightOrderDetailsPopWindow extends PopupWindow implements
        PopupWindow.OnDismissListener, View.OnClickListener {

    private View          mRootView;
    private Context       mContext;

    private TextView mForwardTicketPriceTv;//往返票价
    private TextView mForwardPassengerNumTicketTv;//往返票价人数
    private TextView mForwardFeeTv;//往返票价税
    private TextView mForwardPassengerNumFeeTv;//往返票价税人数
    private LinearLayout mLlInsuranceFeeLl;//保险
    private LinearLayout mServiceFeeLl;//服务费布局，若显示服务费，则该布局可见
    private TextView mServiceFeeTv;//服务费
    private TextView mServiceFeeNumAttachTv;//服务费人数
    private LinearLayout mLlMailingFeeLl;//邮寄费，若有邮寄费，则该布局可见
    private TextView mMailingFeeTv;// 邮寄费
    private TextView mMailingFeeNumAttachTv;//邮寄费人数

    /**
     * Sizes the popup to full width and content height; it has no content until loadFeeDetailView
     * runs.
     */
    public FlightOrderDetailsPopWindow() {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("SetTextI18n")
    public void loadFeeDetailView(Context context, OrderDetailNewBean mOrderDetailNewBean, GetServiceFeeResult mDetailFeeData) {

        // A fresh root is inflated on each call, so the insurance rows added below do not pile up
        // across repeated loads.
        mRootView = LayoutInflater.from(context).inflate(
                R.layout.flight_layout_order_detail_container, null);
        mContext = context;
        initView(mRootView);
        setContentView(mRootView);
        setOnDismissListener(this);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setFocusable(true);


        // 往返机票单据信息
        mForwardTicketPriceTv.setText("¥ " + Double.toString(mOrderDetailNewBean.orderInfoBo.tickettotalmoney.doubleValue()));
        mForwardPassengerNumTicketTv.setText("×" + mOrderDetailNewBean.orderInfoBo.passengercount + " 人");

        // Amounts are printed with Double.toString, so 1280 shows as "¥ 1280.0". The tax line is
        // the sum of the two tax totals, and each line is followed by the passenger count.
        mForwardFeeTv.setText("¥ " + Double.toString(mOrderDetailNewBean.orderInfoBo.airraxtotalmoney.add(mOrderDetailNewBean.orderInfoBo.oilraxtotalmoney).doubleValue()));
        mForwardPassengerNumFeeTv.setText("×" + mOrderDetailNewBean.orderInfoBo.passengercount + " 人");

        // 遍历保险
        if (mOrderDetailNewBean.insuranceInfos != null && mOrderDetailNewBean.insuranceInfos.size() > 0) {
            // One row is inflated per insurance product, and each row shows the order's passenger
            // count rather than a count per product. A null or empty list hides the whole section.
            mLlInsuranceFeeLl.setVisibility(View.VISIBLE);
            for (InsuranceNewBos mInsuranceNewBos : mOrderDetailNewBean.insuranceInfos) {
                View insuranceItemView = LayoutInflater.from(context).inflate(R.layout.flight_item_details_insurance, null);

                TextView tvFeeType = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_name);
                TextView tvFeeUnitPrice = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee);
                TextView tvAttachmentPassengerNum = (TextView) insuranceItemView.findViewById(R.id.tv_insurance_fee_num_attach);

                tvFeeType.setText(mInsuranceNewBos.InsuranceProductName);
                tvFeeUnitPrice.setText("¥ " + mInsuranceNewBos.SellPrice);
                tvAttachmentPassengerNum.setText("×" + mOrderDetailNewBean.orderInfoBo.passengercount + " 人");

                mLlInsuranceFeeLl.addView(insuranceItemView);
            }
        } else {

            mLlInsuranceFeeLl.setVisibility(View.GONE);
        }

        //出票服务费
        if (mDetailFeeData != null) {

            // When the fee result is null, or isShowServiceFee is not 1, the service fee section
            // keeps whatever visibility the layout gives it.
            if (mDetailFeeData.isShowServiceFee == 1) {
                mServiceFeeLl.setVisibility(View.VISIBLE);

                // ChargeType 1 shows an order total: a value of 10 with 3 passengers prints "¥
                // 30.0", and the count text is made INVISIBLE so it still keeps its space.
                // ChargeType 2 prints the per-person value with "×3 人" beside it. Any other type
                // makes the section visible but leaves both texts unset.
                if (mDetailFeeData.ChargeType == 1) {
                    double totalFee = mDetailFeeData.Value.doubleValue() * mOrderDetailNewBean.orderInfoBo.passengercount;
                    mServiceFeeTv.setText("¥ " + Double.toString(totalFee));
                    mServiceFeeNumAttachTv.setVisibility(View.INVISIBLE);
                } else if (mDetailFeeData.ChargeType == 2) {
                    mServiceFeeTv.setText("¥ " + Double.toString(mDetailFeeData.Value.doubleValue()));
                    mServiceFeeNumAttachTv.setText("×" + mOrderDetailNewBean.orderInfoBo.passengercount + " 人");
                }
            }
        }

        //邮寄费
        double totalMailFee = mOrderDetailNewBean.orderInfoBo.itineraryexpressmoney.doubleValue();
        // The mailing section is made visible only for a positive amount; zero or less leaves it
        // as the layout defines it.
        if (totalMailFee > 0) {
            mLlMailingFeeLl.setVisibility(View.VISIBLE);
            mMailingFeeTv.setText("¥ " + Double.toString(totalMailFee));
        }
    }

    /**
     * Caches the views of the given root into fields. loadFeeDetailView writes to these fields, so
     * this must run before any text is set.
     */
    private void initView(View mRootView) {

        mForwardTicketPriceTv = (TextView) mRootView.findViewById(R.id.tv_forward_ticket_price);
        mForwardPassengerNumTicketTv = (TextView) mRootView.findViewById(R.id.tv_forward_passenger_num_ticket);
        mForwardFeeTv = (TextView) mRootView.findViewById(R.id.tv_forward_fee);
        mForwardPassengerNumFeeTv = (TextView) mRootView.findViewById(R.id.tv_forward_passenger_num_fee);
        mLlInsuranceFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_insurance_fee);
        mServiceFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_service_fee);
        mServiceFeeTv = (TextView) mRootView.findViewById(R.id.tv_service_fee);
        mServiceFeeNumAttachTv = (TextView) mRootView.findViewById(R.id.tv_service_fee_num_attach);
        mLlMailingFeeLl = (LinearLayout) mRootView.findViewById(R.id.ll_mailing_fee);
        mMailingFeeTv = (TextView) mRootView.findViewById(R.id.tv_mailing_fee);
        mMailingFeeNumAttachTv = (TextView) mRootView.findViewById(R.id.tv_mailing_fee_num_attach);

        mRootView.findViewById(R.id.iv_order_details_close_pop_window).setOnClickListener(this);
    }

    @Override
    public void onDismiss() {
        // Runs on any dismissal, including the close icon, and undoes the dimming applied by
        // showPopWindowAtScreenBottom.
        setBackgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {

        // Only an Activity context has a window to dim, so any other context makes this do
        // nothing. Alpha runs from 0.0 for clear to 1.0 for opaque.
        if (mContext instanceof Activity) {

            Activity activity = (Activity) mContext;
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            window.setAttributes(lp);
        }
    }

    /**
     * 底部展示
     */
    public void showPopWindowAtScreenBottom(View anchorView) {
        // Does nothing until loadFeeDetailView has set the root view. Otherwise it dims the host
        // window to 0.7 and then shows the popup at the bottom.
        if (mRootView != null) {
            setBackgroundAlpha(0.7f);
            showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailsPopWindow.class);
        int i = v.getId();
        // The close icon is the only view registered with this listener in initView.
        if (i == R.id.iv_order_details_close_pop_window) {
            dismiss();

        }

    }
}
