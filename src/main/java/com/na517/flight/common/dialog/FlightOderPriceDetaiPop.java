/*
 * Builds a full-width popup that lists an order's price breakdown from a Bundle and shows it above
 * an anchor view. The constructor first reads the value stored under BusinessPersonalTag, then
 * init inflates the layout, fills the fee rows from the Bundle, adds one row per insurance entry
 * and measures the content. Rows show or hide according to a stored service-fee switch, a
 * non-empty taxFee value and mTag. showUp depends on the sizes measured in init, so it only works
 * after construction has finished.
 */
package com.na517.flight.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.flight.R;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 订单价格详情。
 */
public class FlightOderPriceDetaiPop extends PopupWindow {
    //销售金额
    private TextView mTvSalePrice, mTvSalePricePerson;
    //机建燃油费
    private TextView mTvAduFee, mTvAduPerson;
    //行程单
    private LinearLayout mLyDeliveryFeeContainer;
    //保险
    private LinearLayout mLyInsuranceContainer;
    //服务费
    private TextView mTvServiceFee, mTvServiceFeePerson;
    //手续费
    private LinearLayout mLyTaxFeeContainer;
    private TextView mTvTaxFee, mTvTaxFeePerson;
    //快递费
    private TextView mTvMailFee, mTvMailFeePerson;


    /**
     * Value stored under BusinessPersonalTag, default 0; init hides the delivery row when it is 0.
     */
    private int mTag;
    // 控件容器的高和宽、PopupWindow的高和宽
    private int popupHeight, popupWidth;

    public FlightOderPriceDetaiPop(Context context, Bundle args) {
        super(context);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        mTag = new SPUtils(context).getValue("BusinessPersonalTag", 0);

        // Runs after mTag is read, because init checks mTag when deciding the delivery row's
        // visibility.
        init(args, context);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        // With the background drawable set above, touches outside the popup dismiss it; being
        // focusable lets the back key dismiss it too.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 初始化布局
     */
    private void init(Bundle args, Context context) {
        // Inflated with no parent, so the popup's width and height come from the setters in the
        // constructor rather than from the layout root.
        View menuView = LayoutInflater.from(context).inflate(R.layout.dialog_order_pricedetail_pop, null);

        //销售金额
        mTvSalePrice = (TextView) menuView.findViewById(R.id.tv_sale_fee);
        mTvSalePricePerson = (TextView) menuView.findViewById(R.id.tv_sale_fee_person);
        //机建燃油费
        mTvAduFee = (TextView) menuView.findViewById(R.id.tv_adu_fee);
        mTvAduPerson = (TextView) menuView.findViewById(R.id.tv_adu_fee_person);
        //保险
        mLyInsuranceContainer = (LinearLayout) menuView.findViewById(R.id.ly_insurance_detail_container);
        //行程单
        mLyDeliveryFeeContainer = (LinearLayout) menuView.findViewById(R.id.ly_delivery_detail_container);
        //手续费
        mLyTaxFeeContainer = (LinearLayout) menuView.findViewById(R.id.ly_tax_detail_container);
        mTvTaxFee = (TextView) menuView.findViewById(R.id.tv_tax_fee);
        mTvTaxFeePerson = (TextView) menuView.findViewById(R.id.tv_tax_fee_person);
        //服务费
        boolean isOpen = new SPUtils(context).getValue("service_free_param_List", false);
        // The service fee row is shown only when the stored switch service_free_param_List is
        // true; the default false hides it.
        menuView.findViewById(R.id.ll_service_fee).setVisibility(isOpen?View.VISIBLE:View.GONE);
        mTvServiceFee = (TextView) menuView.findViewById(R.id.tv_service_fee);
        mTvServiceFeePerson = (TextView) menuView.findViewById(R.id.tv_service_fee_person);
        //快递费
        mTvMailFee = (TextView) menuView.findViewById(R.id.tv_mail_fee);
        mTvMailFeePerson = (TextView) menuView.findViewById(R.id.tv_mail_fee_person);

        // With a null Bundle, every text keeps its layout value, no insurance rows are added, and
        // the tax row keeps its layout visibility.
        if(null != args){
            //销售金额
            mTvSalePrice.setText("￥" + args.getString("SalePrice", ""));
            mTvSalePricePerson.setText("x" + args.getInt("Person", 0));
            //机建燃油费
            mTvAduFee.setText("￥" + args.getString("AduFee", ""));
            mTvAduPerson.setText("x" + args.getInt("Person", 0));
            //服务费
            mTvServiceFee.setText("￥" + args.getString("ServiceFee", ""));
            // Service and mail fees show no count; INVISIBLE keeps the label's space in the row,
            // which GONE would not.
            mTvServiceFeePerson.setVisibility(View.INVISIBLE);
            //快递费
            mTvMailFee.setText("￥" + args.getString("MailFee", ""));
            mTvMailFeePerson.setVisibility(View.INVISIBLE);
            //保险
            ArrayList<String> insuranceValue = (ArrayList<String>) args.getSerializable("insuranceValueList");
            if(null != insuranceValue) {
                for(String value : insuranceValue) {
                    String [] insuranceDetail = value.split(",");

                    View item = LayoutInflater.from(context).inflate(R.layout.insurance_detail_container, null);
                    TextView mTvInsuranceFeeName = (TextView) item.findViewById(R.id.tv_insurance_fee_name);
                    // split never returns null. An entry with no comma fills only the name, and
                    // any parts after the second are ignored.
                    if (null != insuranceDetail && insuranceDetail.length >= 1) {
                        mTvInsuranceFeeName.setText(insuranceDetail[0]);
                    }
                    TextView mTvInsuranceFee = (TextView) item.findViewById(R.id.tv_insurance_fee);
                    if (null != insuranceDetail && insuranceDetail.length >= 2) {
                        mTvInsuranceFee.setText("￥" + insuranceDetail[1]);
                    }
                    TextView mTvInsuranceFeePerson = (TextView) item.findViewById(R.id.tv_insurance_fee_person);
                    // Every insurance row uses the same Person count as the other fees.
                    mTvInsuranceFeePerson.setText("x" + args.getInt("Person", 0));
                    mLyInsuranceContainer.addView(item);
                }
            }
            //手续费
            String tax = args.getString("taxFee", "");
            // The tax row appears only for a non-empty taxFee; otherwise GONE removes it from the
            // layout entirely.
            if (!StringUtils.isNullOrEmpty(tax)) {
                mLyTaxFeeContainer.setVisibility(View.VISIBLE);
                mTvTaxFee.setText("￥" + tax);
                mTvTaxFeePerson.setText("x" + args.getInt("Person", 0));
            } else {
                mLyTaxFeeContainer.setVisibility(View.GONE);
            }
        }

        // Only a value of 0 hides the delivery container; any other value leaves its layout
        // visibility as it is.
        if (mTag == 0) {
            mLyDeliveryFeeContainer.setVisibility(View.GONE);
        }

        // 设置PopupWindow的View
        this.setContentView(menuView);

        View view = menuView;

        // measure(0, 0) passes UNSPECIFIED specs for both axes, so the stored sizes are the
        // content's natural size, not the MATCH_PARENT width set on the window.
        menuView.measure(0, 0);
        this.popupHeight = view.getMeasuredHeight();
        this.popupWidth = view.getMeasuredWidth();

    }

    /**
     * Centres the popup horizontally on v and puts its bottom edge at v's top. For example, v at
     * x=100 with width 200 and popupWidth 300 gives x = 100 + 100 - 150 = 50.
     */
    public void showUp(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // 参照v的x坐标 + 传入View的一半 - 自身宽度的一半
        this.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }
}
