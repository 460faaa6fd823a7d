/*
 * Shows a RecyclerView list of flights, one row per FlightInfo, and puts a departure-time filter
 * row (a FlightTakeOffView) at adapter position 7. That slot exists when the overridden item count
 * reaches MIN_FILTER_COUNT, or once a filter choice has been made. getItemCount adds one for the
 * slot, getItemViewType gives it FILTER_TYPE, and onBindViewHolder moves data indexes at or after
 * 7 back by one. Tapping the filter sets mFilterCheck, rebinds the list and reports the choice to
 * OnFilterListener; after that the slot stays counted but is collapsed until clearFilterViewRules
 * resets it.
 */
package com.na517.flight.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.flight.R;
import com.na517.flight.adapter.base.BaseQuickAdapter;
import com.na517.flight.adapter.base.BaseViewHolder;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.widget.FlightTakeOffView;
import com.tools.common.util.DateUtil;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FlightListAdapter extends BaseQuickAdapter<FlightInfo, BaseViewHolder> {

    /**
     * Compared against the overridden getItemCount, which already includes the slot. For example,
     * 15 base items give a count of 16, so the filter row appears, while 14 give 14 and it does
     * not.
     */
    public static final int MIN_FILTER_COUNT = 15;

    /**
     * Passed to the filter view each time the filter row is bound. Setting it does not refresh the
     * list, so a new list takes effect only at the next bind.
     */
    private List<Integer> mPriceList;

    public void setPriceList(List<Integer> priceList) {
        mPriceList = priceList;
    }

    /**
     * View type for the filter slot; onCreateViewHolder inflates the filter layout for it and
     * onBindViewHolder sends it to convertFilter.
     */
    private static final int FILTER_TYPE = 10001;

    /**
     * roundFlag picks the second price caption: 1 shows the item's round-trip total, 2 adds this
     * row's price to cabinInfoVo's price, and any other value shows a cabin-class price;
     * cabinInfoVo is read only when roundFlag is 2.
     */
    public FlightListAdapter(Context context, @Nullable List<FlightInfo> data, int roundFlag, CabinInfoVo cabinInfoVo) {
        super(R.layout.flight_item_flight_list, data);
        mLayoutInflater = LayoutInflater.from(context);
        this.roundFlag = roundFlag;
        this.cabinInfoVo = cabinInfoVo;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 7 is the filter slot either after a filter choice or when the count, which
        // already counts the slot, is at least MIN_FILTER_COUNT. This test has to agree with
        // getItemCount and onBindViewHolder so that the index shift lines up.
        if ((mFilterCheck && position == 7) || ((getItemCount() >= MIN_FILTER_COUNT) && (position == 7 )))
            return FILTER_TYPE;
        else
            return getDefItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder baseViewHolder ;
        // Only flight rows go through bindViewClickListener; the filter row handles its own taps
        // through the FlightTakeOffView listener.
        if(viewType == FILTER_TYPE){
            baseViewHolder = createBaseViewHolder(parent, R.layout.flight_item_flight_list_filter);
        }else{
            baseViewHolder = onCreateDefViewHolder(parent, viewType);
            bindViewClickListener(baseViewHolder);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if(holder.getItemViewType() == FILTER_TYPE){
            // The item looked up here is passed on, but convertFilter does not read it.
            convertFilter(holder, getItem(position - getHeaderLayoutCount()), position);
        }else{
            if(mFilterCheck){
                // Positions before the slot map straight to data; from 7 on, one is subtracted so
                // the filter row does not cover a flight. With 20 items and no header, position 8
                // shows item 7.
                if(position<7)
                    convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
                else
                    convertItem(holder, getItem(position - 1 - getHeaderLayoutCount()), position);
            }else {
                // This is the same count test as in getItemViewType, so the shift is applied when
                // a filter slot is present.
                if(getItemCount() >= MIN_FILTER_COUNT){
                    if(position<7)
                        convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
                    else
                        convertItem(holder, getItem(position - 1 - getHeaderLayoutCount()), position);
                }else
                    convertItem(holder, getItem(position - getHeaderLayoutCount()), position);
            }
        }

    }

    /**
     * Binds the filter row: it hands over the price list and a tap listener, then either collapses
     * the row or shows it at full size.
     */
    private void convertFilter(BaseViewHolder helper, @Nullable FlightInfo item, int position) {
        final FlightTakeOffView vFilter = helper.getView(R.id.ftov_flight_list_filter_view);
        vFilter.setPriceList(mPriceList);
        vFilter.setListener(new FlightTakeOffView.FlightTakeOffViewListener() {
            @Override
            public void FlightTakeOffViewClick(int index) {
                // The flag is set before notifyDataSetChanged so that the rebind collapses this
                // row and keeps the index shift; the listener then gets the chosen index.
                mFilterCheck = true;
                notifyDataSetChanged();
                if(mFilterListener != null)
                    mFilterListener.filterViewTime(index);
            }
        });
        View itemView = helper.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // After a choice the slot is still counted by getItemCount, so it is hidden with zero
        // height and GONE rather than removed, which keeps the positions after 7 unchanged.
        if(mFilterCheck){
            layoutParams.height = 0;
            itemView.setVisibility(View.GONE);
        }else {
            // Full size is restored here because a recycled holder may still carry the collapsed
            // layout params.
            itemView.setVisibility(View.VISIBLE);
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            vFilter.clearChecked(true);
        }
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Fills one flight row; a null item leaves the recycled views as they were.
     */
    private void convertItem(BaseViewHolder helper, @Nullable FlightInfo item, int position) {
        if (item != null) {
            helper.setText(R.id.tv_flight_list_item_start_time, item.getDepTime(11, 16));
            helper.setText(R.id.tv_flight_list_item_end_time, item.getArrTime(11, 16));
            // Appends 机场 only when the name does not already contain it, then the terminal or
            // nothing. For example, name X with terminal T2 gives X机场T2.
            helper.setText(R.id.tv_flight_list_item_start_airport_name, String.format(Locale.CHINA, "%s%s%s",
                    item.getDepAirportCityInfo().airportName,
                    !item.getDepAirportCityInfo().airportName.contains("机场")?"机场":"",
                    (item.getDepAirportCityInfo().terminalBuilding == null) ? "" : item.getDepAirportCityInfo().terminalBuilding));
            helper.setText(R.id.tv_flight_list_item_end_airport_name, String.format(Locale.CHINA, "%s%s%s",
                    item.getArrivalsAirportCityInfo().airportName,
                    !item.getArrivalsAirportCityInfo().airportName.contains("机场")?"机场":"",
                    (item.getArrivalsAirportCityInfo().terminalBuilding == null) ? "" : item.getArrivalsAirportCityInfo().terminalBuilding));

            // Compares the calendar day-of-year of arrival and departure. Departing on day 64 and
            // arriving on day 65 gives 1 and shows the next-day mark; a same-day flight or a
            // two-day gap hides it.
            Date date = DateUtil.getDate(item.ArrTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Calendar c= Calendar.getInstance();
            Date date2 = DateUtil.getDate(item.DepTime);
            c.setTime(date2);

            int dateTime = Math.abs(c.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR));

            if (dateTime == 1)
                helper.setVisible(R.id.over_one_day_more, true);
            else
                helper.setVisible(R.id.over_one_day_more, false);

            // Only the first stopover is shown; an empty list or a blank city name hides the label
            // and clears its text.
            if (item.getStopInfoList().size() == 0){
                helper.setVisible(R.id.tv_flight_list_pass_city, false);
                helper.setText(R.id.tv_flight_list_pass_city, "");
            }else{
                StopOverInfo stopOverInfo = item.getStopInfoList().get(0);
                if(TextUtils.isEmpty(stopOverInfo.getStopAirportCityInfo().cityName)) {
                    helper.setVisible(R.id.tv_flight_list_pass_city, false);
                    helper.setText(R.id.tv_flight_list_pass_city, "");
                }else {
                    helper.setVisible(R.id.tv_flight_list_pass_city, true);
                    helper.setText(R.id.tv_flight_list_pass_city, "经停\n" + stopOverInfo.getStopAirportCityInfo().cityName);
                }
            }

            // The main price is always taken from the first cabin in the list.
            String price = "" + item.getCabinsInfoList().get(0).getPolicyInfo().SalePrice;
            helper.setText(R.id.tv_flight_list_item_price, StringUtils.subZeroAndDot(price));
            // Round-trip caption: setStyle is given the range 0 to 4, which covers the four label
            // characters before the yen sign, in grey #999999.
            if(roundFlag == 1){
                helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                SpannableStringBuilder builder = new SpannableStringBuilder("往返总价\u00a5"+StringUtils.subZeroAndDot(""+item.RtTotalMinPrice));
                SpannableStringUtils.setStyle(builder, -1, Color.parseColor("#999999"), false, 0, 4);
                helper.setText(R.id.tv_flight_list_item_cabin, builder);
            }else if(roundFlag == 2){
                helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                // The total is cabinInfoVo's sale price plus this row's first-cabin sale price,
                // combined with add.
                SpannableStringBuilder builder = new SpannableStringBuilder("往返总价\u00a5"+StringUtils.subZeroAndDot(cabinInfoVo.PolicyInfo.SalePrice.add(item.getCabinsInfoList().get(0).getPolicyInfo().SalePrice)+""));
                SpannableStringUtils.setStyle(builder, -1, Color.parseColor("#999999"), false, 0, 4);
                helper.setText(R.id.tv_flight_list_item_cabin, builder);
            }else {
                if (item.getCabinsInfoList() == null || item.getCabinsInfoList().isEmpty()) {
                    helper.setVisible(R.id.tv_flight_list_item_cabin, false);
                } else {
                    // b records that a cabin with a non-zero SeatClass has already set the
                    // caption. A cabin named 高端经济舱 overwrites that caption and ends the scan, so
                    // it wins even when it comes later in the list. If neither case occurs, this
                    // branch does not touch the caption view.
                    boolean b = false;
                    for (CabinInfoVo cabinInfoVo : item.getCabinsInfoList()) {
                        if (!b && cabinInfoVo.SeatClass != 0) {
                            b = true;
                            String cabinPrice = "\u00a5" + cabinInfoVo.getPolicyInfo().SalePrice;
                            helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                            helper.setText(R.id.tv_flight_list_item_cabin, cabinInfoVo.ClassName + StringUtils.subZeroAndDot(cabinPrice));
                        }
                        if ("高端经济舱".equals(cabinInfoVo.ClassName)) {
                            String cabinPrice = "\u00a5" + cabinInfoVo.getPolicyInfo().SalePrice;
                            helper.setVisible(R.id.tv_flight_list_item_cabin, true);
                            helper.setText(R.id.tv_flight_list_item_cabin, cabinInfoVo.ClassName + StringUtils.subZeroAndDot(cabinPrice));
                            break;
                        }
                    }
                }
            }

            // 协议价格TAG
            if (item.getCabinsInfoList() != null && item.getCabinsInfoList().size() > 0 &&
                    item.getCabinsInfoList().get(0).getPolicyInfo()!= null) {
                ProductInfoVo productInfoVo = item.getCabinsInfoList().get(0).getPolicyInfo();
                // Product types 3 and 4 show the agreement-price tag; any other type, or a missing
                // policy, hides it.
                if (productInfoVo.ProductType == 4 || productInfoVo.ProductType == 3) {
                    helper.setVisible(R.id.tv_flight_list_item_agreement_price_text, true);
                } else {
                    helper.setVisible(R.id.tv_flight_list_item_agreement_price_text, false);
                }
            } else {
                helper.setVisible(R.id.tv_flight_list_item_agreement_price_text, false);
            }

            String cabinString = "";
            // SeatClass 0, 1 and 2 map to class labels; any other value leaves the class part
            // empty.
            switch (item.getCabinsInfoList().get(0).SeatClass) {
                case 0:
                    cabinString = "经济舱";
                    break;
                case 1:
                    cabinString = "公务舱";
                    break;
                case 2:
                    cabinString = "头等舱";
                    break;
            }

            // ProductDiscount is read as tenths: 85 gives 8.5折, 80 gives 8折, and 0 gives no
            // discount text.
            int discount = item.getCabinsInfoList().get(0).getPolicyInfo().ProductDiscount;
            String smallPointStr;
            if (discount % 10 == 0) {
                smallPointStr = "";
            } else {
                smallPointStr = "." + discount % 10;
            }
            String discountStr;
            if ((discount / 10 + "." + discount % 10).equals("0.0")) {
                discountStr = "";
            } else {
                discountStr = discount / 10 + smallPointStr + "折";
            }
            helper.setText(R.id.tv_flight_list_item_discount, cabinString + discountStr);

            SpannableStringBuilder itemDataStringBuilder = new SpannableStringBuilder();
            // Builds "airline flightNo | planeType", followed by "(aircraftType)" only when
            // aircraftType is present.
            itemDataStringBuilder.append(item.AirLineDescribe).append(" ").append(item.FlightNo).append(" | ");
            itemDataStringBuilder.append(item.getAirplaneInfo().PlaneType);
            if (!TextUtils.isEmpty(item.getAirplaneInfo().aircraftType)) {
                itemDataStringBuilder.append("(").append(item.getAirplaneInfo().aircraftType).append(")");
            }

            String itemString = itemDataStringBuilder.toString();
            int c1Position = itemString.indexOf("|");
            //设置"|"的字符为灰色
            itemDataStringBuilder.setSpan(new ForegroundColorSpan(0xffe4e4e4), c1Position, c1Position + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            helper.setText(R.id.tv_flight_list_item_data, itemDataStringBuilder);

            // An empty picture path hides the logo, so a recycled row does not keep another
            // airline's image.
            if (!TextUtils.isEmpty(item.airlinePicture)) {
                helper.setVisible(R.id.niv_flight_list_item_airline_picture, true);
                Na517ImageLoader.load((Na517ImageView) helper.getView(R.id.niv_flight_list_item_airline_picture), item.airlinePicture);
            } else {
                helper.setVisible(R.id.niv_flight_list_item_airline_picture, false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds the filter slot. After a choice this happens only when there are more than 7 base
        // items; otherwise it needs at least MIN_FILTER_COUNT. For example, 10 items give 11 after
        // a choice but 10 before.
        int size = super.getItemCount();
        if (mFilterCheck && size > 7)
            size ++ ;
        else if(size >= MIN_FILTER_COUNT)
            size ++;

        return size;
    }

    @Override
    protected void convert(BaseViewHolder holder, FlightInfo item) {
    }

    @Override
    protected void startAnim(Animator anim, int index) {
        super.startAnim(anim, index);
        // Staggers the first five rows by 150 ms each (0 to 600 ms); later rows keep whatever
        // delay the base call set.
        if(index < 5)
            anim.setStartDelay(index*150);
    }

    public interface OnFilterListener{
        void filterViewTime(int index);
    }
    private OnFilterListener mFilterListener;
    /**
     * True once a filter time has been chosen. It keeps the slot counted, collapses the filter row
     * and switches getItemCount to the more-than-7 rule.
     */
    private boolean mFilterCheck = false;
    private int roundFlag;
    private CabinInfoVo cabinInfoVo;

    public void setFilterListener(OnFilterListener filterListener) {
        mFilterListener = filterListener;
    }

    public boolean isFilterCheck() {
        return mFilterCheck;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the change to show.
     */
    public void setFilterCheck(boolean filterCheck) {
        mFilterCheck = filterCheck;
    }

    public void clearFilterViewRules() {
        // After the reset and refresh, the filter row returns at position 7 only if there are at
        // least MIN_FILTER_COUNT items; otherwise the slot disappears.
        mFilterCheck = false;
        notifyDataSetChanged();
    }

}
