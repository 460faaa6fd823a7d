/*
 * Fills one price-detail row per PriceDetailModel through BaseListAdapter, which hands getView a
 * view holder and the item.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.model.PriceDetailModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * Desc：价格详情适配器;
 */

public class HotelPriceDetailAdapter extends BaseListAdapter<PriceDetailModel> {

    public HotelPriceDetailAdapter(Context context, List<PriceDetailModel> datas, int id) {
        super(context, datas, id);
    }

    @Override
    public void getView(BaseViewHolder baseViewHolder, PriceDetailModel priceDetailModel) {
        // Each of the three fields is set only when the model and that field are present;
        // otherwise the TextView keeps whatever text it already had.
        TextView mHotelDate = baseViewHolder.getView(R.id.tv_hotel_date);
        if (priceDetailModel != null) {
            if (priceDetailModel.order_date != null) {
                // The date is shown through toString, so its display format depends on that
                // field's type.
                mHotelDate.setText(priceDetailModel.order_date.toString());
            }
        }
        TextView mBreakfastType = baseViewHolder.getView(R.id.tv_breakfast_type);
        if (priceDetailModel != null) {
            if (!StringUtils.isNullOrEmpty(priceDetailModel.breakfast_type)) {
                mBreakfastType.setText(priceDetailModel.breakfast_type);
            }
        }
        TextView mFee = baseViewHolder.getView(R.id.tv_fee);
        if (priceDetailModel != null) {
            // The fee detail string is shown as given, with no formatting or currency sign added
            // here.
            if (!StringUtils.isNullOrEmpty(priceDetailModel.fee_detail)) {
                mFee.setText(priceDetailModel.fee_detail);
            }
        }
    }
}
