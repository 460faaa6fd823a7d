/*
 * Binds one order's passengers into detail rows showing name, ID type and number, carriage and
 * seat with price, a per-ticket status label, and a travel-standard marker. Two modes come from
 * the constructor flag. In the normal mode the rows show seat details and standard markers. In the
 * hide-seat mode the rows are greyed and show a refund or rebooking status label instead. That
 * label depends on setOrderType and setmOrderStatus, so both should be set before the rows are
 * bound. The standard marker appears only when the stored travel tag is 0.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.utils.DialogUtil;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGImageView;
import support.widget.custom.SkinFontTextView;

public class TrainOrderPassengersAdapter extends ArrayListAdapter<Passenger> {

    private String chooseSeat;
    /**
     * -1 means unset. While it stays -1, getView skips setTicketStatusText. The value 1000 selects
     * the alternate isRefund mapping.
     */
    private int mOrderType = -1;
    /**
     * -1 means unset. The values 12, 15, 18 and 19 keep the ticket status label hidden in
     * setOperatEnable.
     */
    private int mOrderStatus = -1;
    private boolean isHideSeatLocation;
    private int mTravelType;

    public TrainOrderPassengersAdapter(Context context,boolean isHideSeatLocation) {
        super(context);
        // Read once at construction from the shared preference key "TrainBusinessPersonalTag",
        // defaulting to 0. Only 0 lets rows show the over-standard marker.
        this.mTravelType = new SPUtils(context).getValue("TrainBusinessPersonalTag" ,0);
        this.isHideSeatLocation=isHideSeatLocation;
    }

    public void setChooSeat(String chooSeat) {
        this.chooseSeat = chooSeat;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.train_order_passenger_info_detail_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvPassengerType = (TextView) view.findViewById(R.id.tv_passenger_type);
            viewHolder.mTvPassengerName = (TextView) view.findViewById(R.id.tv_passenger_name);
            viewHolder.mTvPassengerIdType = (TextView) view.findViewById(R.id.tv_passenger_id_type);
            viewHolder.mTvPassengerIdNumber = (TextView) view.findViewById(R.id.tv_passenger_id_num);
            viewHolder.mTvSeatNum = (TextView) view.findViewById(R.id.tv_seat_num);
            viewHolder.mTvSeatInfo = (TextView) view.findViewById(R.id.tv_seat_info);
            viewHolder.mIvStandardStateIcon = (SVGImageView) view.findViewById(R.id.iv_standard_icon);
            viewHolder.mLayoutStandard = (LinearLayout) view.findViewById(R.id.layout_over_standard);
            viewHolder.mTvOverStandName = (SkinFontTextView) view.findViewById(R.id.tv_over_standard_name);
            viewHolder.ticketStatus = (TextView) view.findViewById(R.id.ticketStatus);
            viewHolder.mLlTicketStatus = (LinearLayout) view.findViewById(R.id.ll_ticket_status);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        // The listener is replaced on every bind so it reads the current row's passenger. The
        // detail text is split on the bullet "• ", empty pieces are dropped, and newlines are
        // removed. Example: "• A\n• B" splits into "", "A\n" and "B", giving the list [A, B].
        viewHolder.mTvOverStandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainOrderPassengersAdapter.class);
                String[] mDetails = mList.get(position).overStandardDetail.split("• ");
                List<String> detailList = new ArrayList<>();
                for (int i = 0; i < mDetails.length; i++) {
                    String detailName = mDetails[i];
                    if (!StringUtils.isEmpty(detailName)) {
                        if (detailName.contains("\n")) {
                            detailName = detailName.replace("\n", "");
                        }
                        detailList.add(detailName);
                    }
                }
                DialogUtil.showOverStandardDetail(mContext, detailList);
            }
        });

        viewHolder.mTvPassengerName.setText(mList.get(position).userName);
        // With no ID type name, only the grey colour is applied. The type and number texts keep
        // whatever the view already held.
        if (!StringUtils.isNullOrEmpty(mList.get(position).idsTypeName)) {
            // "二代身份证" is shortened to "身份证". Any other type name is shown as-is.
            if ("二代身份证".equals(mList.get(position).idsTypeName)) {
                viewHolder.mTvPassengerIdType.setText("身份证");
            } else {
                viewHolder.mTvPassengerIdType.setText(mList.get(position).idsTypeName);
            }
            viewHolder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            viewHolder.mTvPassengerIdNumber.setText(mList.get(position).userIds);
        } else {
            viewHolder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
        }
        // Hidden at the start of every bind. Only setOperatEnable shows the label again, so a
        // recycled row starts without a stale status.
        viewHolder.mLlTicketStatus.setVisibility(View.GONE);
            // In hide-seat mode neither seat view is filled here. setOperatEnable may hide both
            // when it shows a status label.
            if (mList.get(position) != null && !StringUtils.isEmpty(mList.get(position).trainBox)&&!isHideSeatLocation) {
                viewHolder.mTvSeatNum.setVisibility(View.VISIBLE);
                viewHolder.mTvSeatNum.setText(mList.get(position).trainBox);
            }
            if (mList.get(position) != null && !StringUtils.isEmpty(mList.get(position).seatTypeName)&&!isHideSeatLocation) {
                viewHolder.mTvSeatInfo.setVisibility(View.VISIBLE);
                // Example: seatTypeName "X" with price 100 reads "X￥100".
                viewHolder.mTvSeatInfo.setText(mList.get(position).seatTypeName + "￥" + mList.get(position).price);
            }
            // Hide-seat mode greys every passenger text view. The status label is added only once
            // an order type has been set.
            if (isHideSeatLocation) {
                if (mOrderType != -1) {
                    setTicketStatusText(viewHolder,mList.get(position));
                }
                viewHolder.mTvPassengerType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.mTvPassengerName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.mTvSeatNum.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.mTvSeatInfo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                viewHolder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_999999));
          }

            // 1 and 3 show the not-fit icon in warning colour plus the tappable over-standard
            // layout, 2 shows the fit icon alone, and 0 hides both. Any other value leaves both
            // views as they were.
            if(mTravelType == 0 && !isHideSeatLocation) {
                if(mList.get(position).isOverStandard == 1 || mList.get(position).isOverStandard == 3) {
                    viewHolder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    viewHolder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_not_fit_standard ,R.color.warning_hint);
                    viewHolder.mLayoutStandard.setVisibility(View.VISIBLE);
                } else if(mList.get(position).isOverStandard == 2) {
                    viewHolder.mIvStandardStateIcon.setVisibility(View.VISIBLE);
                    viewHolder.mIvStandardStateIcon.setSvgResAndColor(R.drawable.svg_fit_standard ,R.color.ordinary_prompt);
                    viewHolder.mLayoutStandard.setVisibility(View.GONE);
                } else if(mList.get(position).isOverStandard == 0){
                    viewHolder.mIvStandardStateIcon.setVisibility(View.GONE);
                    viewHolder.mLayoutStandard.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mIvStandardStateIcon.setVisibility(View.GONE);
                viewHolder.mLayoutStandard.setVisibility(View.GONE);
            }

        return view;
    }

    public void setOrderType(int s) {
        mOrderType = s;
    }

    public void setmOrderStatus(int status) {
        this.mOrderStatus = status;
    }

    /**
     * Maps the passenger's isRefund code to a label. Under order type 1000 the codes 99, 0 and 6
     * mean rebooking in progress, done and failed. Under any other type the codes 4 and 5 are
     * rebooking and 0 is "已出票". Example: isRefund 0 shows "改签成功" under 1000 and "已出票" otherwise.
     * Unknown codes clear and hide the label.
     */
    public void setTicketStatusText(TrainOrderPassengersAdapter.ViewHolder viewHolder, Passenger passenger) {
        if (mOrderType == 1000) {
            switch (passenger.isRefund) {
                case 1:
                    setOperatEnable(viewHolder,"退票中");
                    break;
                case 2:
                    setOperatEnable(viewHolder,"退票成功");
                    break;
                case 3:
                    setOperatEnable(viewHolder,"退票失败");
                    break;
                case 99:
                    setOperatEnable(viewHolder,"改签中");
                    break;
                case 0:
                    setOperatEnable(viewHolder,"改签成功");
                    break;
                case 6:
                    setOperatEnable(viewHolder,"改签失败");
                    break;
                default:
                    viewHolder.ticketStatus.setText("");
                    viewHolder.mLlTicketStatus.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (passenger.isRefund) {
                case 1:
                    setOperatEnable(viewHolder,"退票中");
                    break;
                case 2:
                    setOperatEnable(viewHolder,"退票成功");
                    break;
                case 3:
                    setOperatEnable(viewHolder,"退票失败");
                    break;
                case 4:
                    setOperatEnable(viewHolder,"改签中");
                    break;
                case 5:
                    setOperatEnable(viewHolder,"改签成功");
                    break;
                case 0:
                    setOperatEnable(viewHolder,"已出票");
                    break;
                default:
                    viewHolder.ticketStatus.setText("");
                    viewHolder.mLlTicketStatus.setVisibility(View.GONE);
                    break;
            }
        }
    }
    /**
     * Order statuses 12, 15, 18 and 19 hide the label whatever the content is. Any other status
     * shows the label and hides the carriage and seat views so the label takes their place.
     */
    private void setOperatEnable(ViewHolder viewHolder,String content){
        if(mOrderStatus != -1 && (mOrderStatus == 12 || mOrderStatus == 15 ||
                mOrderStatus == 18 || mOrderStatus == 19)){
            viewHolder.mLlTicketStatus.setVisibility(View.GONE);
            viewHolder.ticketStatus.setText("");
        }else{
            viewHolder.mLlTicketStatus.setVisibility(View.VISIBLE);
            viewHolder.ticketStatus.setText(content);
            viewHolder.mTvSeatInfo.setVisibility(View.GONE);
            viewHolder.mTvSeatNum.setVisibility(View.GONE);
        }
    }
    /**
     * Non-static inner class, created once per inflated row and kept in the row's tag.
     */
    class ViewHolder {
        TextView mTvPassengerType;
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvSeatNum;
        TextView mTvSeatInfo;
        SVGImageView mIvStandardStateIcon;
        LinearLayout mLayoutStandard;
        SkinFontTextView mTvOverStandName;
        TextView ticketStatus;
        LinearLayout mLlTicketStatus;
    }
}
