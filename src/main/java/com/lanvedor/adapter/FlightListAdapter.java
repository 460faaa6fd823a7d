/*
 * Binds each FlightInfo in the adapter's list to a recycled flight-row view for a one-way or
 * round-trip flight list. getView inflates a row once, caches its children in a ViewHolder kept as
 * the view's tag, then fills in times, airports, the first cabin's first-policy price, a cabin
 * summary, labels, a stop marker, the discount and the airline line. When roundFlag is 2, the
 * context is cast to TripFlightListActivity and the seat passed in its intent is added to each
 * flight's minimum price. A nonzero round-trip total replaces the discount and cabin rows with a
 * styled total line.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.activity.flight.TripFlightListActivity;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.flight.R;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import support.Na517SkinManager;

/**
 * 单程往返机票列表适配器
 */
public class FlightListAdapter extends ArrayListAdapter<FlightInfo> {
    /**
     * Used for inflating rows and resolving colors, and cast to TripFlightListActivity when
     * roundFlag is 2.
     */
    private Context mContext;
    /**
     * Only the value 2 enables the round-trip total calculation in getView; any other value leaves
     * RtTotalMinPrice as the model already holds it.
     */
    private int roundFlag = 0;

    public FlightListAdapter(Context context, int roundFlag) {
        this.mContext = context;
        this.roundFlag = roundFlag;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Children are looked up only when a row is first inflated; recycled rows reuse the holder
        // from the tag, so every visibility set below is set in both branches to avoid carrying a
        // previous row's state.
        if (converView == null) {
            viewHolder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.flight_list_item, null);
            viewHolder.mTvStartTime = (TextView) converView.findViewById(com.epectravel.epec.trip.R.id.tv_start_time);
            viewHolder.mTvEndTime = (TextView) converView.findViewById(com.epectravel.epec.trip.R.id.tv_end_time);
            viewHolder.mTvStartCity = (TextView) converView.findViewById(R.id.tv_start_city);
            viewHolder.mTvEndCity = (TextView) converView.findViewById(R.id.tv_end_city);
            viewHolder.mTvPrice = (TextView) converView.findViewById(com.epectravel.epec.trip.R.id.tv_price);
            viewHolder.mTvRoundPrice = (TextView) converView.findViewById(com.epectravel.epec.trip.R.id.tv_round_price);
            viewHolder.mLlDiscountShow = (LinearLayout) converView.findViewById(R.id.ll_discount_show);
            viewHolder.mLlCabinShow = (LinearLayout) converView.findViewById(R.id.ll_cabin_show);
            viewHolder.mImgDiscountType = (Na517ImageView) converView.findViewById(R.id.img_discount_type);
            viewHolder.mAirlinePicture = (Na517ImageView) converView.findViewById(R.id.niv_airline_picture);
            viewHolder.mTvDiscount = (TextView) converView.findViewById(com.epectravel.epec.trip.R.id.tv_discount);
            viewHolder.mTvFlightData = (TextView) converView.findViewById(R.id.tv_flight_data);
            viewHolder.mTvCabinData = (TextView) converView.findViewById(R.id.tv_flight_cabin);
            viewHolder.mTvIsStop = (TextView) converView.findViewById(R.id.tv_isstop);
            viewHolder.mTvXieYiJia = (TextView) converView.findViewById(R.id.xieyijia);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        FlightInfo temp = mList.get(position);

        // Keeps the first five characters, e.g. "08:30:00" becomes "08:30"; both time strings need
        // at least five characters.
        viewHolder.mTvStartTime.setText(temp.DepTime.substring(0, 5));
        viewHolder.mTvEndTime.setText(temp.ArrTime.substring(0, 5));

        String orgAirportSuffix = "";
        String dstAirportSuffix = "";
        // The airport suffix is added only when the description lacks it, e.g. "首都" with terminal
        // "T3" shows "首都机场T3", while "首都机场" is left as is.
        if (!temp.OrgAirPortDescribe.contains("机场")) {
            orgAirportSuffix = "机场";
        }
        if (!temp.DstAirPortDescribe.contains("机场")) {
            dstAirportSuffix = "机场";
        }

        String startcity = temp.OrgAirPortDescribe + orgAirportSuffix + temp.OrgJetquay;

        viewHolder.mTvStartCity.setText(startcity);
        viewHolder.mTvEndCity.setText(temp.DstAirPortDescribe + dstAirportSuffix + temp.DstJetquay);

        // The headline price is the first policy of the first cabin, so this expects both lists to
        // be non-empty.
        String price = temp.Cabins.get(0).Policys.get(0).SalePrice + "";
        price = StringUtils.subZeroAndDot(price);
        SpannableString priceSpannableString = new SpannableString("￥" + price);
        // Index 0 holds the ￥ sign and the digits fill 1 to length+1. For "850", the color covers
        // 0–4, 12dp covers 0–1 and 22dp covers 1–4.
        priceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, com.epectravel.epec.trip.R.color.the_amount_of_the_font)), 0, price.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        priceSpannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceSpannableString.setSpan(new AbsoluteSizeSpan(22, true), 1, price.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.mTvPrice.setText(priceSpannableString);

        // 舱位显示：高端经济舱优先

        if (temp.Cabins != null && !temp.Cabins.isEmpty()) {
            // When set, a 高端经济舱 cabin was found and the SeatClass fallback below is skipped.
            boolean flag = false; // 判断高端是否显示

            // Cabins are visited until the first match; each non-matching pass before it hides the
            // text, and the match stops the loop so its text stays shown.
            for (int i = 0; i < temp.Cabins.size(); i++) {

                String seatclassdes = temp.Cabins.get(i).SeatClassDescription;

                if ("高端经济舱".equals(seatclassdes)) {
                    flag = true;
                    String cabinprice = "￥" + temp.Cabins.get(i).Policys.get(0).SalePrice;
                    viewHolder.mTvCabinData.setVisibility(View.VISIBLE);
                    viewHolder.mTvCabinData.setText(temp.Cabins.get(i).SeatClassDescription + StringUtils.subZeroAndDot(cabinprice));
                    break;
                } else {
                    viewHolder.mTvCabinData.setVisibility(View.GONE);
                }
            }

            // The fallback only runs when no cabin matched the description above; here the last
            // cabin in the list decides whether the text stays visible.
            if (!flag) {
                for (int i = 0; i < temp.Cabins.size(); i++) {
                    int seatClass = temp.Cabins.get(i).SeatClass;
                    if (seatClass != 0) {
                        String cabinprice = "￥" + temp.Cabins.get(i).Policys.get(0).SalePrice;
                        viewHolder.mTvCabinData.setVisibility(View.VISIBLE);
                        viewHolder.mTvCabinData.setText(temp.Cabins.get(i).SeatClassDescription + StringUtils.subZeroAndDot(cabinprice));
                    } else {
                        viewHolder.mTvCabinData.setVisibility(View.GONE);
                    }
                }
            }
        }
        // A PolicySign of 7 on the first policy shows the 协议价 label; INVISIBLE keeps its space in
        // the layout.
        if (temp.Cabins.get(0).Policys != null && temp.Cabins.get(0).Policys.size() != 0) {
            if (temp.Cabins.get(0).Policys.get(0).PolicySign == 7) {
                viewHolder.mTvXieYiJia.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvXieYiJia.setVisibility(View.INVISIBLE);
            }
        }
        // A product image URL takes precedence: the image is shown and the 协议价 label is hidden
        // even if it was just made visible.
        if (!StringUtils.isEmpty(temp.Cabins.get(0).Policys.get(0).ProductShowImgUrl)) {
            viewHolder.mImgDiscountType.setVisibility(View.VISIBLE);
            Na517ImageLoader.loadNoDefaultImage(viewHolder.mImgDiscountType, temp.Cabins.get(0).Policys.get(0).ProductShowImgUrl);
            viewHolder.mTvXieYiJia.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.mImgDiscountType.setVisibility(View.GONE);
        }

        // Any positive stop count marks the flight with 停; the text is cleared otherwise so
        // recycled rows lose the marker.
        if (temp.StopNum > 0) {
            viewHolder.mTvIsStop.setText("停");
        } else {
            viewHolder.mTvIsStop.setText("");
        }

        String cabinString = "";
        // SeatClass 1, 2 and 3 map to cabin names; any other value leaves the name empty.
        switch (temp.Cabins.get(0).SeatClass) {
            case 1:
                cabinString = "公务舱";
                break;
            case 2:
                cabinString = "头等舱";
                break;
            case 3:
                cabinString = "经济舱";
                break;
            default:
                break;
        }

        // With an integer Discount of 85 this builds "8.5", shown as "8.5折". A value of 0 yields
        // "0.0", which is blanked so that only the cabin name appears.
        String tempstr = temp.Cabins.get(0).Discount / 10 + "." + temp.Cabins.get(0).Discount % 10;
        tempstr = tempstr.equals("0.0") ? "" : temp.Cabins.get(0).Discount / 10 + "." + temp.Cabins.get(0).Discount % 10 + "折";

        viewHolder.mTvDiscount.setText(cabinString + tempstr);
        // 飞机信息
        String planeType = temp.AirplaneSizeDescribe.replace("飞机", "");

        // Example result: airline name + flight number + " | " + plane type + "(size)", where the
        // size text has 飞机 removed.
        viewHolder.mTvFlightData.setText(temp.AirLineDescribe + temp.FlightNo + " | " + temp.PlaneType + "(" + planeType + ")");
        // The airline logo is hidden when there is no URL, so a recycled row never keeps another
        // airline's logo.
        if (!TextUtils.isEmpty(temp.airlinePicture)) {
            viewHolder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(viewHolder.mAirlinePicture, temp.airlinePicture);
        } else {
            viewHolder.mAirlinePicture.setVisibility(View.GONE);
        }

        // 往返总价
        if (roundFlag == 2) {
            // 读取去程的是哪个舱位
            SeatInfo seatInfo = (SeatInfo) ((TripFlightListActivity) mContext).getIntent().getSerializableExtra("SeatInfo");
            // The policy chosen earlier is picked by policyIndex. The sum is cast to int, which
            // truncates, e.g. 680 + 450.5 gives 1130. The total is written into the FlightInfo
            // itself, so it stays on the model.
            if (seatInfo != null && seatInfo.PolicyInfo != null && !seatInfo.PolicyInfo.isEmpty()) {
                temp.RtTotalMinPrice = (int) (temp.FlightMinPrice + seatInfo.PolicyInfo.get(seatInfo.policyIndex).SalePrice);
            }
        }

        // 如果往返总价不为0,就去展示往返总价
        if (temp.RtTotalMinPrice != 0) {
            // A nonzero total switches the row into round-trip mode.
            String doublePrice = temp.RtTotalMinPrice + "";
            doublePrice = StringUtils.subZeroAndDot(doublePrice);
            SpannableString doublePriceSpannableString = new SpannableString("￥" + doublePrice);
            // This uses the same span layout as the single price, but the digits are 13dp to match
            // the "往返总价 " title they follow.
            doublePriceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, com.epectravel.epec.trip.R.color.the_amount_of_the_font)), 0, doublePrice.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            doublePriceSpannableString.setSpan(new AbsoluteSizeSpan(13, true), 1, doublePrice.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            String title = "往返总价 ";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(title);
            //往返总价字号13sp
            stringBuilder.setSpan(new AbsoluteSizeSpan(13, true), 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            stringBuilder.append(doublePriceSpannableString);

            viewHolder.mTvRoundPrice.setText(stringBuilder);
            viewHolder.mTvRoundPrice.setVisibility(View.VISIBLE);
            // The discount and cabin rows are hidden while the total shows; the else branch
            // restores them for rows without a total.
            viewHolder.mLlDiscountShow.setVisibility(View.GONE);
            viewHolder.mLlCabinShow.setVisibility(View.GONE);
        } else {
            viewHolder.mLlDiscountShow.setVisibility(View.VISIBLE);
            viewHolder.mTvRoundPrice.setVisibility(View.GONE);
            viewHolder.mLlCabinShow.setVisibility(View.VISIBLE);
        }

        return converView;
    }

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    static class ViewHolder {
        TextView mTvStartTime;// 起飞时间
        TextView mTvEndTime;// 到达时间
        TextView mTvPrice;// 机票价格
        TextView mTvDiscount;// 折扣
        TextView mTvFlightData;// 航班信息
        TextView mTvCabinData;// 舱位信息
        Na517ImageView mAirlinePicture;// 航空公司
        TextView mTvStartCity;// 起点城市
        TextView mTvEndCity;// 终点城市
        TextView mTvRoundPrice;// 往返总价信息
        Na517ImageView mImgDiscountType;// 机票标签
        LinearLayout mLlDiscountShow;// 折扣显示
        LinearLayout mLlCabinShow;// 舱位显示
        TextView mTvXieYiJia;// 协议价
        ImageView mFlightIcon;// 飞机图标
        TextView mTvIsStop;// 是否经停
    }
}
