/*
 * Binds the seat class rows offered when rebooking a ticket. Each row shows the seat name, the
 * fare with any trailing ".0" removed, an availability label and the submit button. The number of
 * tickets left decides both the label and whether the button can be pressed.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.na517.R;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.Na517SkinManager;

public class ETrainSeatTypeAdapter extends BaseListAdapter<SeatType> {

    public ETrainSeatTypeAdapter(Context context, List<SeatType> datas, int item_layoutId) {
        super(context, datas, item_layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, SeatType seatType) {
        holder.setText(R.id.tv_seat_type, seatType.seatTypeName);
        // For example, 88.0 becomes "88" and 88.5 stays "88.5". The colour comes from the skin
        // manager's amount colour resource for this context.
        String price = String.valueOf(seatType.seatPrice).replaceAll("\\.0$", "");
        SpannableString priceSpannableString = new SpannableString("￥" + price);
        priceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_ticket_price, priceSpannableString);
        //剩余票状态
        StringBuffer stateBuffer = new StringBuffer();
        SpannableString stateSpannableString;
        // With tickets left, the label reads "仅N张" for 1 to 20 and "有票" above 20, and the button
        // is enabled as "改签". At zero or fewer, the label is a grey "无票" and the button is
        // disabled as "不可改签". Both branches set the enabled state and the text, so a recycled row
        // never keeps the other state.
        if (seatType.seatTypeLeftTickets > 0) {
            if (seatType.seatTypeLeftTickets <= 20) {
                stateBuffer.append("仅");
                stateBuffer.append(seatType.seatTypeLeftTickets);
                stateBuffer.append("张");
            } else {
                stateBuffer.append("有票");
            }
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, stateBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setEnabled(R.id.tv_order_submit, true);
            holder.setText(R.id.tv_order_submit, "改签");
        } else {
            stateBuffer.append("无票");
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")), 0, stateBuffer.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setEnabled(R.id.tv_order_submit, false);
            holder.setText(R.id.tv_order_submit, "不可改签");
        }
        holder.setText(R.id.tv_ticket_state,stateSpannableString);
    }
}
