/*
 * Backs a list of train ticket orders, turning each TrainOrderList into one row with its route,
 * departure time, passenger, a status label and colour, rebooking and refund tips, and a share
 * button. getView reuses row views through ViewHolder tags and rewrites every view on each bind.
 * It hands row taps to the registered OnItemClickListener and routes share taps through
 * RoterUtils. The caller fills the list with setData (replace) or setIncreaseData (append without
 * duplicate order IDs). setOrderType changes which status label getRefaundString picks, so it
 * should be called before the rows are bound.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.utils.TrainOrderHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.HollowButton;

public class TrainOrderListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null. setData and setIncreaseData copy the elements into this list, and clearData
     * empties it, rather than replacing the list itself.
     */
    private List<TrainOrderList> mData = new ArrayList<TrainOrderList>();

    private OnItemClickListener mItemClickListener;

    private final LayoutInflater mLayoutInflater;
    /**
     * Read only by getRefaundString. The value 3 turns off the fixed "改签成功" label for orders whose
     * ID contains "G".
     */
    private int orderType = 0;

    public TrainOrderListAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // An empty list gives 0, so no row is ever asked for.
        return (mData != null && mData.size() > 0) ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mData != null && mData.size() > 0) ? mData.size() : null;
    }

    public void setOrderType(int s) {
        orderType = s;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder as a tag, so findViewById runs
        // only once per inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.train_item_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TrainOrderList orderInfo = mData.get(position);
        // For from "A", arrive "B", trainCode "G1" and trainType "X", the title reads "A-B G1-X",
        // and only "G1-X" is tinted color_999999.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(orderInfo.fromStation + "-" + orderInfo.arriveStation + " ");
        stringBuilder.append(SpannableStringUtils.setTextColor(orderInfo.trainCode + "-" + orderInfo.trainType,
                mContext.getResources().getColor(R.color.color_999999)));

        holder.trainStation.setText(stringBuilder);
        holder.orderCheckDate.setText(orderInfo.fromTime);

        // The match is case-sensitive and can fall anywhere in the ID. The same test drives the
        // "改签成功" override in getRefaundString.
        if (orderInfo.orderID.contains("G")) {
            holder.tvIsrefund.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsrefund.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so a recycled row reports its current order and
        // position. A tap with no listener registered is ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TrainOrderListAdapter.class);
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(orderInfo, position);
                }
            }
        });

        holder.tvPassengerName.setText(orderInfo.passengerName);
        // Only the text is set here. Its colour is applied at the end of getView by
        // setBuyStateColor.
        holder.tvOrderType.setText(getRefaundString(orderInfo));

        /**
         * 判断是否有改签票和退票
         */

        if (orderInfo.paperReceiver != null && !orderInfo.paperReceiver.isEmpty()) {
            // Each combination of the two markers sets both tip views. If paperReceiver is
            // non-empty but holds neither marker, both tips are hidden and cleared.
            if (orderInfo.paperReceiver.contains("有改签") && orderInfo.paperReceiver.contains("有退票")) {
                holder.tvOrderTips.setVisibility(View.VISIBLE);
                holder.tvOrderTips.setText("有改签");
                holder.tvOrderBackTips.setVisibility(View.VISIBLE);
                holder.tvOrderBackTips.setText("有退票");
            } else if (orderInfo.paperReceiver.contains("有改签") && !orderInfo.paperReceiver.contains("有退票")) {
                holder.tvOrderTips.setVisibility(View.VISIBLE);
                holder.tvOrderTips.setText("有改签");
                holder.tvOrderBackTips.setVisibility(View.GONE);
                holder.tvOrderBackTips.setText("");
            } else if (orderInfo.paperReceiver.contains("有退票") && !orderInfo.paperReceiver.contains("有改签")) {
                holder.tvOrderBackTips.setVisibility(View.VISIBLE);
                holder.tvOrderBackTips.setText("有退票");
                holder.tvOrderTips.setVisibility(View.GONE);
                holder.tvOrderTips.setText("");
            } else {
                holder.tvOrderTips.setVisibility(View.GONE);
                holder.tvOrderBackTips.setVisibility(View.GONE);
                holder.tvOrderTips.setText("");
                holder.tvOrderBackTips.setText("");
            }
        }else{
            // A null or empty paperReceiver hides and clears both tips, so a recycled row never
            // shows tips from an earlier order.
            holder.tvOrderTips.setVisibility(View.GONE);
            holder.tvOrderBackTips.setVisibility(View.GONE);
            holder.tvOrderTips.setText("");
            holder.tvOrderBackTips.setText("");
        }
        // The share listener is only attached when the button is shown. A hidden button may keep
        // an older listener, but it cannot be tapped.
        if (!TrainOrderHelper.checkCanShare(orderInfo.status, orderInfo.refundOrderID)) {
            holder.tvshare.setVisibility(View.GONE);
        } else {
            holder.tvshare.setVisibility(View.VISIBLE);
            holder.tvshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, TrainOrderListAdapter.class);
                    // When a refund order ID is present, both IDs are sent joined by "|", for
                    // example "O1|R1". Otherwise only the order ID is sent.
                    if (orderInfo.refundOrderID != null && !orderInfo.refundOrderID.isEmpty()) {
                        RoterUtils.shareRailwayRefundOrder(mContext, orderInfo.orderID + "|" + orderInfo.refundOrderID);
                    } else {
                        RoterUtils.shareRailwayOrder(mContext, orderInfo.orderID);
                    }
                }
            });
        }
        // This must run on every bind because each status branch sets a colour, which overwrites
        // the colour left over from the row's previous order.
        setBuyStateColor(orderInfo.orderID, orderInfo.refundOrderID, holder, orderInfo.status);
        return convertView;
    }

    /**
     * Picks the status text. For an order ID containing "G", when orderType is not 3, any of the
     * listed statuses gives "改签成功". Otherwise status 51 gives "占座中" and every other status gives
     * the server's statusName. Example: ID "xG1" with status 8 and orderType 0 gives "改签成功". The
     * same order with orderType 3 gives statusName.
     */
    public String getRefaundString(TrainOrderList info) {
        // A "G" order with status 51 is not in this switch, so it still falls through to "占座中".
        if (info.orderID.contains("G") && orderType != 3) {
            switch (info.status) {
                case 8:
                    return "改签成功";
                case 3:
                    return "改签成功";
                case 9:
                    return "改签成功";
                case 4:
                    return "改签成功";
                case 6:
                    return "改签成功";
                case 10:
                    return "改签成功";
                case 14:
                    return "改签成功";
                case 7:
                    return "改签成功";
                case 23:
                    return "改签成功";
                default:
                    break;
            }
        }

        if (info.status == 51) {
            return "占座中";
        } else {
            return info.statusName;
        }
    }

    /**
     * Only OrderId is unused here. The colour comes from whether a refund order ID exists and from
     * the status. The same code can colour differently in the two tables. Example: status 8 is
     * color_ff5656 with a refund ID but general_prompt_font without one, and status 10 is the
     * default color_999999 with a refund ID but color_ff5656 without one.
     */
    public void setBuyStateColor(String OrderId, String RefundOrderID,
                                 ViewHolder holder, int status) {
        // A non-empty refund ID selects the refund table. Statuses not listed there, such as 7, 9
        // and 23, get color_999999.
        if (RefundOrderID != null && !RefundOrderID.isEmpty()) {
            switch (status) {
                case 1:// 已支付
                case 2:// 出票中
                case 5:// 出票失败
                case 51:// 占座中
                case 53:// 支付中
                case 56:// 审核中
                    holder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    break;
                case 3:// 已退款
                case 8:// 改签失败
                case 6:// 退款失败
                case 52:// 占座失败
                    holder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
                    break;
                case 4:// 退款处理中
                    holder.tvOrderType.setTextColor(Na517SkinManager.getColorArgbByContext(
                            mContext ,R.color.general_prompt_font));
                    break;
                default:
                    holder.tvOrderType.setTextColor(mContext.getResources()
                            .getColor(R.color.color_999999));
                    break;
            }
        } else {
            // The table for orders with no refund ID. Any unlisted status falls back to
            // color_999999.
            switch (status) {
                case 56:// 审核中
                case 1:// 已支付
                case 2:// 出票中
                case 51:// 占座中
                case 53:// 支付中
                case 16:// 订单正在处理中
                case 24:// 货运异常
                    holder.tvOrderType.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ff9133));
                    break;
                case 3:// 已退款
                case 4:// 退款处理中
                case 7:// 改签退款
                case 14:// 改签的原票退款
                case 6:// 退款失败
                case 9:// 改签退款失败
                case 8:// 改签失败
                case 11:// 已结算
                case 23:// 退票成功
                    holder.tvOrderType.setTextColor(Na517SkinManager.getColorArgbByContext(mContext ,R.color.general_prompt_font));
                    break;
                case 18:// 火车票预订失败
                case 5:// 出票失败
                case 52:// 占座失败
                case 10:// 改签成功
                case 25:// 货运前去退款
                    holder.tvOrderType.setTextColor(mContext.getResources()
                            .getColor(R.color.color_ff5656));
                    break;
                default:
                    holder.tvOrderType.setTextColor(mContext.getResources()
                            .getColor(R.color.color_999999));
                    break;
            }
        }
    }

    /**
     * Appends only orders whose ID does not already appear in the adapter, compared
     * case-insensitively. Because matches are checked against mData as it grows, a duplicate
     * inside the incoming list is also added only once. Example: the adapter holds "a1" and
     * receives ["A1", "b2", "B2"], so only "b2" is added. A null list changes nothing and triggers
     * no refresh.
     */
    public void setIncreaseData(List<TrainOrderList> orderInfoList) {
        if (orderInfoList != null) {
            for (TrainOrderList info : orderInfoList) {
                boolean isHas = false;
                // Linear scan per incoming order, so the cost grows with existing size times
                // incoming size.
                for (TrainOrderList holdInfo : mData) {
                    if (holdInfo.orderID
                            .equalsIgnoreCase(info.orderID)) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    mData.add(info);
                }
            }
            // Called even when every incoming order was a duplicate.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the given orders. A null argument keeps the current rows and triggers
     * no refresh, while an empty list clears them.
     */
    public void setData(List<TrainOrderList> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows and refreshes, so getCount returns 0 afterwards.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }


    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    /**
     * getView always passes the row's TrainOrderList and its adapter position as the two
     * arguments.
     */
    public interface OnItemClickListener<T> {
        void onClick(T item, int position);
    }

    /**
     * Holds one row's views. It is stored as the row's tag so a recycled row skips the lookups.
     */
    static class ViewHolder {
        TextView trainStation;
        TextView orderCheckDate;
        HollowButton tvshare;
        TextView tvPassengerName;
        TextView tvOrderType;
        TextView tvOrderTips;
        TextView tvOrderBackTips;
        TextView tvIsrefund;

        /**
         * Leaves every view field null. getView only uses the constructor that takes the row view.
         */
        public ViewHolder() {
        }

        /**
         * Looks up each view once in the freshly inflated row. The IDs must exist in
         * train_item_order_list, or the fields stay null.
         */
        public ViewHolder(View convertView) {
            trainStation = (TextView) convertView.findViewById(R.id.tv_order_train_arrive_stop_station);
            orderCheckDate = (TextView) convertView.findViewById(R.id.tv_order_date);
            tvshare = (HollowButton) convertView.findViewById(R.id.tv_order_list_train_share);
            tvPassengerName = (TextView) convertView.findViewById(R.id.tv_order_list_train_passenger);
            tvOrderType = (TextView) convertView.findViewById(R.id.tv_order_list_train_type);
            tvOrderTips = (TextView) convertView.findViewById(R.id.tv_order_list_train_type_tips);
            tvOrderBackTips = (TextView) convertView.findViewById(R.id.tv_order_list_train_type_back_tips);
            tvIsrefund = (TextView) convertView.findViewById(R.id.tv_order_refund_title);
        }
    }
}
