/*
 * Binds hotel order records to RecyclerView rows, inflating one row layout per record. setData
 * copies a caller's list into an adapter-owned list, and clearData empties it; both then call
 * notifyDataSetChanged so the view re-reads getItemCount and rebinds. onBindViewHolder fills the
 * row's name, date range, nights/rooms, price and a colored status label from each record's state.
 * It also wires a row click that forwards the record and its current adapter position to the
 * listener given by setItemClickListener.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.OrderInfo;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotelOrderListAdapter extends RecyclerView.Adapter<HotelOrderListAdapter.ViewHolder> {
    /**
     * Adapter-owned copy of the orders, only ever cleared and refilled, so later edits to the list
     * passed to setData do not reach the adapter.
     */
    private List<OrderInfo> mData = new ArrayList<>();
    /**
     * Optional; a row click is not forwarded while this is null.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Used to resolve the status text colors during binding.
     */
    private Context mContext;
    private final LayoutInflater mLayoutInflater;

    public HotelOrderListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it here; RecyclerView attaches it itself.
        View view = mLayoutInflater.inflate(R.layout.hotel_item_order_list,
                viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Indexing mData directly is valid because getItemCount reports mData.size().
        final OrderInfo orderInfo = mData.get(position);
        viewHolder.hotelName.setText(orderInfo.prihNamece);
        // Check-in and check-out are each formatted with the yyyy-MM-dd pattern and joined into
        // one range string.
        viewHolder.orderCheckDate.setText(String.format(Locale.CHINA, "%s至%s",
                DateUtil.dateFormat(orderInfo.inDate, "yyyy-MM-dd"),
                DateUtil.dateFormat(orderInfo.outDate, "yyyy-MM-dd")));
        // With night 2 and num 1 the text becomes 2晚/1间.
        viewHolder.orderCheckLength.setText(String.format(Locale.CHINA, "%s晚/%s间",
                orderInfo.night, orderInfo.num));
        viewHolder.hotelPrice.setText(String.format(Locale.CHINA, "¥%s", orderInfo.price));
        //根据订单状态显示状态文字（订单状态；-----1未支付；2已支付，房态待确认；3取消；4确认；5退款中；6已退款）
        switch (orderInfo.state) {
            // States 1, 2, 4 and 5 share one color, while 3 and 6 each have their own; any other
            // state value changes neither text nor color.
            case 1:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                viewHolder.orderState.setText("订单待支付");
                break;
            case 2:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                viewHolder.orderState.setText("已支付,房态待确认");
                break;
            case 3:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                viewHolder.orderState.setText("订单已取消");
                break;
            case 4:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                viewHolder.orderState.setText("订单已确认");
                break;
            case 5:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                viewHolder.orderState.setText("退款中");
                break;
            case 6:
                viewHolder.orderState.setTextColor(mContext.getResources().getColor(R.color.color_2ed184));
                viewHolder.orderState.setText("已退款");
                break;
            default:
                break;
        }
        // A fresh listener is installed on every bind, replacing the one from the row's previous
        // item, so a click reports the record this row currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reaches CrashTrail before the listener check, so it is recorded even
                // with no listener set.
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderListAdapter.class);
                if (mItemClickListener != null) {
                    // getAdapterPosition is read at click time, not taken from the bind-time
                    // position, so it reflects later moves; it can be RecyclerView.NO_POSITION if
                    // the row is being removed.
                    mItemClickListener.onClick(orderInfo, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list is ignored and keeps the current rows; an empty list clears them.
     */
    public void setData(List<OrderInfo> orderInfoList) {
        if (orderInfoList != null) {
            mData.clear();
            mData.addAll(orderInfoList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once at creation so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView hotelType, hotelName, hotelAddress, orderCheckDate, orderCheckLength, hotelPrice, orderState;
        ImageView hotelImage;

        public ViewHolder(View itemView) {
            super(itemView);
            hotelType = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_type);
            hotelImage = (ImageView) itemView.findViewById(R.id.iv_order_list_hotel_image);
            orderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            hotelName = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_name);
            orderCheckDate = (TextView) itemView.findViewById(R.id.tv_order_list_check_date);
            orderCheckLength = (TextView) itemView.findViewById(R.id.tv_order_list_check_length);
            hotelAddress = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_address);
            hotelPrice = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_price);
        }
    }

    /**
     * Receives the clicked order and its adapter position as of the click.
     */
    public interface OnItemClickListener {
        void onClick(OrderInfo orderInfo, int position);
    }

    /**
     * Can be set before or after binding, since the click handler reads the field only when
     * clicked; null stops forwarding.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
}
