/*
 * Renders the rows of a train search result from the RailwayTrip items in the base adapter's
 * mList. Each row shows stations, times, a duration parsed from a string, an optional note, the
 * lowest fare and a ticket availability label. Recycled row views are reused through a ViewHolder
 * stored in the view's tag, so every field is rewritten on each bind.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;

public class ETrainListAdapter extends ArrayListAdapter<RailwayTrip> {
    private Context mContext;

    public ETrainListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getView(int position, View converView, ViewGroup viewGroup) {
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the tag is reused, so each field below must be set on every call.
        ViewHolder viewHolder = null;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.train_e_list_item, null);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        RailwayTrip temp = mList.get(position);

        viewHolder.tvStartStation.setText(temp.startStation);
        viewHolder.tvStopStation.setText(temp.stopStation);
        viewHolder.tvArriveTime.setText(temp.arrTime);
        viewHolder.tvDepartTime.setText(temp.depTime);
        String time = temp.railwayDuringTime;
        try {
            // The duration arrives as a string. A non-numeric value throws NumberFormatException,
            // and the catch skips setting the duration text.
            int iTime = Integer.parseInt(time);
            viewHolder.tvRailwayDuringTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException e) {

        }

        // The note view is hidden when the note is empty, which also clears a note left over from
        // a recycled row.
        if (StringUtils.isEmpty(temp.note)) {
            viewHolder.tvPreSale.setVisibility(View.GONE);
        } else {
            viewHolder.tvPreSale.setVisibility(View.VISIBLE);
            viewHolder.tvPreSale.setText(temp.note);
        }
        // Drops a trailing ".0" from the fare before the "￥" sign is added. For example, 120.0
        // becomes "120", while 120.5 stays "120.5".
        String price = String.valueOf(temp.ticketMinimumFee).replaceAll("\\.0$","");
        SpannableString priceSpannableString = new SpannableString("￥" + price);
        priceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvTicketPrice.setText(priceSpannableString + "起");
        //剩余票状态
        StringBuffer stateBuffer = new StringBuffer();
        // More than 20 tickets left shows "有票". From 1 to 20 shows the exact count as "仅N张", for
        // example 5 gives "仅5张". Zero or fewer shows "无票" in grey, while the other labels are
        // black.
        if (temp.ticktesLeftNo > 0){
            if (temp.ticktesLeftNo <= 20){
                stateBuffer.append("仅");
                stateBuffer.append(temp.ticktesLeftNo);
                stateBuffer.append("张");
            }else{
                stateBuffer.append("有票");
            }
            SpannableString stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, stateBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvLeftTicket.setText(stateSpannableString);
        }else{

            SpannableString stateSpannableString = new SpannableString("无票");
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")), 0, stateSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvLeftTicket.setText(stateSpannableString);
        }
        // Joins the train number and the train type with " | " into one label.
        viewHolder.tvTrainNumberType.setText(temp.trainNumber + " | " + temp.trainType);
        return converView;
    }

    /**
     * Holds the row's text views, looked up once when a row is inflated and reused for every later
     * bind of that view.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvTrainNumberType;
        public TextView tvStartStation;
        public TextView tvStopStation;
        public TextView tvDepartTime;
        public TextView tvArriveTime;
        public TextView tvRailwayDuringTime;
        public TextView tvTicketPrice;
        public TextView tvLeftTicket;
        public TextView tvPreSale;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTrainNumberType = (TextView) rootView.findViewById(R.id.tv_train_number_type);
            this.tvDepartTime = (TextView) rootView.findViewById(R.id.tv_depart_time);
            this.tvArriveTime = (TextView) rootView.findViewById(R.id.tv_arrive_time);
            this.tvRailwayDuringTime = (TextView) rootView.findViewById(R.id.tv_railway_during_time);
            this.tvStartStation = (TextView) rootView.findViewById(R.id.tv_start_station);
            this.tvStopStation = (TextView) rootView.findViewById(R.id.tv_stop_station);
            this.tvTicketPrice = (TextView) rootView.findViewById(R.id.tv_ticket_price);
            this.tvLeftTicket = (TextView) rootView.findViewById(R.id.tv_left_ticket);
            this.tvPreSale = (TextView) rootView.findViewById(R.id.tv_pre_sale);
        }
    }
}
