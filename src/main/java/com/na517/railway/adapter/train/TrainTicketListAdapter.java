/*
 * Fills each row of a train list from a RailwayTrip: train number, stations, times, journey
 * duration, lowest price, and either up to four seat summaries or a single message line. getView
 * reuses the cached ViewHolder of a row that is passed in, plays a staggered fade-and-slide
 * entrance until the first animation finishes, then binds the trip at that position from the
 * inherited mList. The seat area is replaced by the trip's note when that is non-empty, or by a
 * no-tickets message when the seat count is zero.
 */
package com.na517.railway.adapter.train;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

public class TrainTicketListAdapter extends ArrayListAdapter<RailwayTrip> {

    private Context mContext;
    /**
     * Becomes true in the first onAnimationEnd and is never reset, so only rows bound before any
     * entrance animation finishes get animated.
     */
    private boolean animationsLocked = false;

    
    /**
     * Only the context is stored; rows come from mList, which getView reads by position.
     */
    public TrainTicketListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse: inflate one and attach its ViewHolder
        // as the tag, so later reuse skips the findViewById lookups.
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.train_ticket_list_item, null);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        
        // Each row starts transparent and 120 dp lower, then rises over 300 ms after a delay of
        // position times 150 ms. Example: position 4 starts at 600 ms and ends at 900 ms.
        if(!animationsLocked){
        	converView.setAlpha(0);
        	converView.setTranslationY(DisplayUtil.dp2px(120));
        	converView.animate().alpha(1).translationY(0).setStartDelay(position*150).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                	animationsLocked=true;
                }
            }).start();
        }

        RailwayTrip temp = mList.get(position);
        viewHolder.tvStartStation.setText(temp.startStation);// 出发站信息
        viewHolder.tvStopStation.setText(temp.stopStation);// 到达站信息
        viewHolder.tvArriveTime.setText(temp.arrTime);// 到达时间
        viewHolder.tvDepartTime.setText(temp.depTime);// 出发时间

        // The duration is parsed as an integer and formatted by DateUtil; a null or non-numeric
        // value throws NumberFormatException, which is caught, so the text is simply not set.
        String time = temp.railwayDuringTime;
        try {
            int iTime = Integer.parseInt(time);
            viewHolder.tvRailwayDuringTime.setText(DateUtil.generateTime2(iTime));// 路程时间
        } catch (NumberFormatException e) {
            // 时长无法解析时不显示
        }

        // The note has priority: when present it replaces all seat information, whatever
        // maxSeatNum is.
        if (StringUtils.isEmpty(temp.note)) {// note为空
            if (temp.maxSeatNum == 0) {// 说明暂无余票
                viewHolder.layoutSeatInfo.setVisibility(View.GONE);
                viewHolder.tvPreSale.setVisibility(View.VISIBLE);
                viewHolder.tvPreSale.setText("暂无余票");
            } else {
                viewHolder.layoutSeatInfo.setVisibility(View.VISIBLE);
                viewHolder.tvPreSale.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(temp.seatInfoOne)) {
                    viewHolder.tvSeatOne.setVisibility(View.VISIBLE);
                    viewHolder.tvSeatOne.setText(temp.seatInfoOne);
                    // Each seat slot uses color_cccccc when its gray flag is set, otherwise
                    // color_999999.
                    if (temp.isOneGray) {// 灰色
                        viewHolder.tvSeatOne.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    } else {
                        viewHolder.tvSeatOne.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                    viewHolder.tvSeatOne.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(temp.seatInfoTwo)) {
                    viewHolder.tvSeatTwo.setVisibility(View.VISIBLE);
                    viewHolder.tvSeatTwo.setText(temp.seatInfoTwo);
                    if (temp.isTwoGray) {// 灰色
                        viewHolder.tvSeatTwo.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    } else {
                        viewHolder.tvSeatTwo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    viewHolder.tvSeatTwo.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(temp.seatInfoThree)) {
                    viewHolder.tvSeatThree.setVisibility(View.VISIBLE);
                    viewHolder.tvSeatThree.setText(temp.seatInfoThree);
                    if (temp.isThreeGray) {// 灰色
                        viewHolder.tvSeatThree.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    } else {
                        viewHolder.tvSeatThree.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    viewHolder.tvSeatThree.setVisibility(View.INVISIBLE);
                }

                if (!StringUtils.isEmpty(temp.seatInfoFour)) {
                    viewHolder.tvSeatFour.setVisibility(View.VISIBLE);
                    viewHolder.tvSeatFour.setText(temp.seatInfoFour);
                    if (temp.isFourGray) {// 灰色
                        viewHolder.tvSeatFour.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                    } else {
                        viewHolder.tvSeatFour.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                } else {
                    viewHolder.tvSeatFour.setVisibility(View.INVISIBLE);
                }
            }

        } else {// note不为空，显示note
            viewHolder.tvPreSale.setVisibility(View.VISIBLE);
            viewHolder.layoutSeatInfo.setVisibility(View.GONE);
            viewHolder.tvPreSale.setText(temp.note);
        }

        // When the fee prints as 120.0 it is shown as 120; a value such as 120.5 is kept
        // unchanged.
        String price = String.valueOf(temp.ticketMinimumFee);
        if (price.endsWith(".0")) {// 整数价格去掉末尾的.0
            price = price.substring(0, price.length() - 2);
        }
        // The currency sign is set first as a span sized 30, then the price is appended without a
        // span, so only the sign gets that size.
        viewHolder.tvTicketPrice.setText(SpannableStringUtils.setTextSize("¥",30));
        viewHolder.tvTicketPrice.append(price);
        viewHolder.tvTrainNumberType.setText(temp.trainNumber);

        return converView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused on every later bind
     * through the row's tag.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvTrainNumberType;// 车次类型
        public TextView tvDepartTime;// 出发时间
        public TextView tvArriveTime;// 到达时间
        public TextView tvRailwayDuringTime;// 时程
        public TextView tvStartStation;// 出发名
        public TextView tvStopStation;// 到达名
        public TextView tvTicketPrice;// 起价
        public TextView tvPreSale;// 预售
        public TextView tvSeatOne;// 坐席信息1
        public TextView tvSeatTwo;// 坐席信息2
        public TextView tvSeatThree;// 坐席信息3
        public TextView tvSeatFour;// 坐席信息4
        public LinearLayout layoutSeatInfo;// 坐席信息

        /**
         * Every lookup is cast without a null check, so the inflated layout must contain each of
         * these ids with a matching view type.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTrainNumberType = (TextView) rootView.findViewById(R.id.tv_train_number_type);// 车次类型
            this.tvDepartTime = (TextView) rootView.findViewById(R.id.tv_depart_time);// 出发时间
            this.tvArriveTime = (TextView) rootView.findViewById(R.id.tv_arrive_time);// 到达时间
            this.tvRailwayDuringTime = (TextView) rootView.findViewById(R.id.tv_railway_during_time);// 时程
            this.tvStartStation = (TextView) rootView.findViewById(R.id.tv_start_station);// 出发名
            this.tvStopStation = (TextView) rootView.findViewById(R.id.tv_stop_station);// 到达名
            this.tvTicketPrice = (TextView) rootView.findViewById(R.id.tv_ticket_price);// 起价
            this.tvPreSale = (TextView) rootView.findViewById(R.id.tv_pre_sale);// 预售
            this.tvSeatOne = (TextView) rootView.findViewById(R.id.tv_ticket_seat_one);// 坐席信息1
            this.tvSeatTwo = (TextView) rootView.findViewById(R.id.tv_ticket_seat_two);// 坐席信息2
            this.tvSeatThree = (TextView) rootView.findViewById(R.id.tv_ticket_seat_three);// 坐席信息3
            this.tvSeatFour = (TextView) rootView.findViewById(R.id.tv_ticket_seat_four);// 坐席信息4
            this.layoutSeatInfo = (LinearLayout) rootView.findViewById(R.id.layout_seat_info);// 坐席信息
        }

    }

}
