/*
 * Bottom-sheet dialog listing an order's fees: the total price at the top and one list row per fee
 * item from QuerySaleOrderDetailRes. The constructor builds the view and adapter once. reset
 * refreshes both for a new response by reusing the same TextView and adapter. The window is full
 * width, 290dp tall, bottom-anchored and white.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.car.SaleOrderFeeDetailInfoVo;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.epectravel.epec.trip.R;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;

/**
 * 费用明细Dialog
 */
public class Na517CarFeeDialog extends Dialog {
    private TextView mTvAllPrice;
    private BaseListAdapter<SaleOrderFeeDetailInfoVo> mBaseListAdapter;

    public Na517CarFeeDialog(ParentActivity activity, QuerySaleOrderDetailRes querySaleOrderDetailRes) {
        super(activity, R.style.MyDialog);
        initView(activity, querySaleOrderDetailRes);
    }

    private void initView(Context context, QuerySaleOrderDetailRes querySaleOrderDetailRes) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_fee, null);
        mTvAllPrice = (TextView) view.findViewById(R.id.tv_all_price);
        // Two decimals in the default locale, so a total of 123.456 shows as "123.46元".
        mTvAllPrice.setText(String.format("%.2f", querySaleOrderDetailRes.getOrdertotalprice()) + "元");

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517CarFeeDialog.class);
                dismiss();
            }
        });

        ListView mLvFeeDetail = (ListView) view.findViewById(R.id.lv_done_content);

        mLvFeeDetail.setAdapter(mBaseListAdapter = new BaseListAdapter<SaleOrderFeeDetailInfoVo>(context, querySaleOrderDetailRes.getListfee(), R.layout.item_order_fee_detail) {
            @Override
            public void getView(BaseViewHolder holder, SaleOrderFeeDetailInfoVo item) {
                // The name is trimmed before it is compared. For the service-fee item only the
                // fee_info layout is hidden, and the text is still bound. Visibility is set in
                // both branches because a reused row may carry the other state.
                if ("TMC服务费".equals(item.getFeename().trim())) {
                    holder.getView(R.id.layout_fee_info).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.layout_fee_info).setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_fee_type, item.getFeename());
                String moneyString = String.format("%.2f", item.getFeemoney());
                holder.setText(R.id.tv_fee_number, moneyString + "元");
            }
        });
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is 290 scaled by density; at a density of 3.0 that is 870 px, and the cast
        // truncates any fraction.
        attributes.height = (int) (290 * DisplayUtil.DENSITY);
        getWindow().setAttributes(attributes);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void reset(QuerySaleOrderDetailRes querySaleOrderDetailRes) {
        // The constructor always runs initView first, so the TextView and adapter exist; reset
        // just rebinds them to the new response's total and fee list.
        mTvAllPrice.setText(String.format("%.2f", querySaleOrderDetailRes.getOrdertotalprice())+"元");
        mBaseListAdapter.notityAdapter(querySaleOrderDetailRes.getListfee());
    }
}
