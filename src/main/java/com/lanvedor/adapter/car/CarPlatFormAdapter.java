/*
 * Binds ride-platform rows. Each row gets an icon and name picked by platformID, a price area that
 * shows a loading spinner, a retry button or a formatted price, a selected or unselected
 * background, and a discount label. The constructor casts its Context to IFreshPrice, so the host
 * must implement it. A retry tap hands the platformID to that host. updatePlatformView rebinds a
 * single visible row with a refreshed model without notifying the whole list. Binding appends to a
 * shared SpannableStringBuilder that setView replaces at its end, so each bind starts again from
 * the "约" prefix.
 */
package com.lanvedor.adapter.car;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.lanvedor.business.car.PlatformInfoModel;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;

public class CarPlatFormAdapter extends BaseListAdapter<PlatformInfoModel> {
    private IFreshPrice refreshPriceListener;
    /**
     * Holds only the styled "约" prefix between binds. setView appends the price to it and assigns
     * a fresh builder at its end.
     */
    private SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", Color.BLACK, DisplayUtil.dp2px(8));

    public CarPlatFormAdapter(Context context, ArrayList<PlatformInfoModel> mDataList, int resLayoutId) {
        super(context, mDataList, resLayoutId);
        // Throws ClassCastException if the context does not implement IFreshPrice.
        refreshPriceListener = (IFreshPrice) context;
    }

    @Override
    public void getView(final BaseViewHolder holder, final PlatformInfoModel platformInfoModel) {
        setView(holder, platformInfoModel, false);
    }

    /**
     * Only rows inside the visible range are rebound. The child index is the position minus the
     * first visible position: with first visible 2 and position 4, child 2 is used. Rows outside
     * the range are left alone, but the model is always logged as JSON.
     */
    public void updatePlatformView(int position, final PlatformInfoModel platformInfoModel, InScrollGridView mLvPlatform, boolean isError) {
        int visibleFirstPosi = mLvPlatform.getFirstVisiblePosition();
        int visibleLastPosi = mLvPlatform.getLastVisiblePosition();

        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = mLvPlatform.getChildAt(position - visibleFirstPosi);
            final BaseViewHolder holder = (BaseViewHolder) view.getTag();
            setView(holder, platformInfoModel, isError);
        }
        LogUtils.e("price", JSON.toJSONString(platformInfoModel));

    }

    private void setView(final BaseViewHolder holder, final PlatformInfoModel platformInfoModel, boolean isError) {

        // platformID -1 marks a "load more" entry: it hides layout_plat and shows
        // tv_load_more_platform. IDs 1 to 5 set the icon and name only. Any other ID leaves
        // whatever a recycled view already showed, and the rest of the method still runs for every
        // ID.
        switch (platformInfoModel.platformID) {
            case -1:
                holder.setVisibility(R.id.layout_plat, View.GONE);
                holder.setVisibility(R.id.tv_load_more_platform, View.VISIBLE);
                break;
            case 1:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_didi);
                holder.setText(R.id.tv_platffrm_name, "滴滴");
                break;
            case 2:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_yidao);
                holder.setText(R.id.tv_platffrm_name, "易到");
                break;
            case 3:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_shenzhou);
                holder.setText(R.id.tv_platffrm_name, "神州");
                break;
            case 4:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_shouqi);
                holder.setText(R.id.tv_platffrm_name, "首汽");
                break;
            case 5:
                holder.setImageResource(R.id.iv_platform_icom, R.drawable.car3_plat_caocao);
                holder.setText(R.id.tv_platffrm_name, "曹操");
                break;
        }


        final TextView price = (TextView) holder.getView(R.id.tv_estimate_price);

        final ImageView loadIv = (ImageView) holder.getView(com.na517.R.id.iv_loading);
        // An orgprice of 0 means no price has arrived yet. With isError set, the retry text is
        // shown; otherwise the loading image animates. The cast below requires iv_loading's
        // drawable to be an AnimationDrawable.
        if (isError && platformInfoModel.orgprice == 0) {
            //如果是刷新价格时出错了，就显示点击刷新按钮
            holder.setVisibility(R.id.tv_get_price, View.VISIBLE);
            loadIv.setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_estimate_price, View.GONE);
        } else {
            holder.setVisibility(R.id.tv_get_price, View.GONE);

            if (platformInfoModel.orgprice == 0) {
                loadIv.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) loadIv.getDrawable();
                animationDrawable.start();
                holder.setVisibility(R.id.tv_estimate_price, View.GONE);
            } else {
                loadIv.setVisibility(View.GONE);
                holder.setVisibility(R.id.tv_estimate_price, View.VISIBLE);
                // Builds "约￥" plus the integer part of orgprice; for example, 58.7 becomes "约￥58".
                // The style is applied from index 1, the currency sign onward. start then holds
                // the end of that text.
                spannableStringBuilder.append("￥" + (int) platformInfoModel.orgprice);
                SpannableStringUtils.setStyle(spannableStringBuilder, Color.WHITE, Color.BLACK, false, 1, spannableStringBuilder.length());
                int start = spannableStringBuilder.length();
                if (platformInfoModel.discountprice != null && !"".equals(platformInfoModel.discountprice)) {
                    // Throws NumberFormatException if discountprice is not numeric. A discount is
                    // shown only when it is nonzero and below orgprice.
                    int discountprice = (int) Double.parseDouble(platformInfoModel.discountprice);
                    if (discountprice != 0 && discountprice < (int) platformInfoModel.orgprice) {

                        // Indexes 0 and 1 hold "约￥", so this swaps the orgprice digits for the
                        // discounted price. For example, orgprice 58 with discountprice "45.9"
                        // gives "约￥45". When orgprice is 999 or less, " ￥58" is then appended and
                        // styled gray at 10dp, starting after the space.
                        spannableStringBuilder.replace(2, start, String.valueOf(discountprice));

                        if ((int) platformInfoModel.orgprice <= 999) {
                            start = spannableStringBuilder.length();

                            spannableStringBuilder.append(" ￥" + (int) platformInfoModel.orgprice);

                            SpannableStringUtils.setStyle(spannableStringBuilder, DisplayUtil.dp2px(10), Color.GRAY, true, start + 1, spannableStringBuilder.length());
                        }

                    }
                }

                price.setText(spannableStringBuilder);
            }
        }

        if (platformInfoModel.isCheck) {
            holder.setBackgroudResource(R.id.layout_plat, R.drawable.icon_car_plat_selected_bg);

        } else {
            holder.setBackgroudResource(R.id.layout_plat, R.drawable.icon_car_plat_unselect_bg);
        }


        // The label text is the discount followed by "折", set only when the parsed value is
        // neither 0 nor 1. A non-numeric discount throws NumberFormatException.
        if (platformInfoModel.discount != null && !"".equals(platformInfoModel.discount)) {
            double discount = Double.parseDouble(platformInfoModel.discount);
            if (discount != 0 && discount != 1) {
                holder.setVisibility(R.id.tv_platform_discount, View.GONE);
                holder.setText(R.id.tv_platform_discount, platformInfoModel.discount + "折");
            } else {
                holder.setVisibility(R.id.tv_platform_discount, View.GONE);
            }
        } else {
            holder.setVisibility(R.id.tv_platform_discount, View.GONE);
        }

        // Asks the host to refetch this platform's price, then swaps the retry text for the
        // loading image straight away.
        holder.setOnClickListener(R.id.tv_get_price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarPlatFormAdapter.class);
                refreshPriceListener.onRefreshPlatform(platformInfoModel.platformID);
                holder.setVisibility(R.id.tv_get_price, View.GONE);
                holder.setVisibility(com.na517.R.id.iv_loading, View.VISIBLE);
            }
        });
        // Replaces the builder with a fresh prefix so the next bind does not append onto this
        // row's price.
        spannableStringBuilder = SpannableStringUtils.setColorAndSize("约", Color.BLACK, DisplayUtil.dp2px(8));

    }

    /**
     * Implemented by the Context given to the constructor; it receives the platformID of the row
     * whose retry text was tapped.
     */
    public interface IFreshPrice {
        void onRefreshPlatform(int platformType);
    }
}
