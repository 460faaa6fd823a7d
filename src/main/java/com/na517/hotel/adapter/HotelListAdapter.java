/*
 * Adapts a list of hotel records into swipeable recycler rows, each showing a photo, name, score,
 * star grade, facility and badge icons, a distance line and a price. Callers hand data in through
 * the constructor, setDataList, replaceData or addData, and set display options such as keyType,
 * the business, landmark, metro and airport names and the location flag before binding.
 * onBindViewHolder reads those adapter-wide fields for every row, and it writes fallback text back
 * into some of them and into the record itself. Row taps and delete taps go to the single
 * registered OnItemClickCallBackLister.
 */
package com.na517.hotel.adapter;

import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.widget.SwipeMenuLayout;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类说明 推荐酒店列表
 * 
 */
public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.BodyViewHolder> {
    /**
     * 行政区
     */
    public static final int KEY_TYPE_ZONE = 1;
    /**
     * 商区
     */
    public static final int KEY_TYPE_BUSI = 2;
    /**
     * 地标
     */
    public static final int KEY_TYPE_LANDMARK = 3;
    /**
     * 品牌
     */
    public static final int KEY_TYPE_BRAND = 4;
    /**
     * 关键字,默认
     */
    public static final int KEY_TYPE_KEY = 5;
    /**
     * 地铁
     */
    public static final int KEY_TYPE_METRO = 6;
    /**
     * 机场/火车站
     */
    public static final int KEY_TYPE_AIRPORT_STATION =7;

    /**
     * Adapter-wide switch read on every bind; when false each bound row has swiping turned off,
     * and when true rows keep the swipe state their layout starts with.
     */
    private boolean isNeedSwipeMenu = false;

    /**
     * Single receiver for row and delete taps; while it is null, taps are consumed without effect.
     */
    private OnItemClickCallBackLister onItemClickCallBackLister;

    /**
     * Starts as an empty list so getItemCount and binding work before any data arrives; the null
     * checks in the mutators only matter if it is ever set to null.
     */
    private List<HotelListInfoRes> mInfoResList = new ArrayList<>();
    /**
     * Business-area name used in KEY_TYPE_BUSI rows; binding replaces an empty value with 市, and
     * that fallback then stays in place until setBusiness is called again.
     */
    private String mBusiness;
    /**
     * Landmark name used in KEY_TYPE_LANDMARK rows; an empty value is replaced by 市中心 during
     * binding and keeps it afterwards.
     */
    private String mLandmark;
    /**
     * Chooses between "distance from you" and "distance from city centre" wording in the brand and
     * keyword modes.
     */
    private boolean isLocationSuccess = false;
    /**
     * 默认类型:KEY_TYPE_KEY
     */
    private int keyType = KEY_TYPE_KEY;
    /**
     * Metro line name for KEY_TYPE_METRO rows, filled in with 市 during binding when empty.
     */
    private String metro;
    /**
     * Airport or station name for KEY_TYPE_AIRPORT_STATION rows, filled in with 市 during binding
     * when empty.
     */
    private String airport;

    /**
     * 设置地铁线名称
     *
     * @param metro
     */
    public void setMetro(String metro) {
        // Takes effect only on rows bound afterwards; already visible rows keep their text until
        // they are rebound.
        this.metro = metro;
    }

    /**
     * 设置机场名字
     *
     * @param airport
     */
    public void setAirport(String airport) {
        // Like setMetro, this posts no change notification, so visible rows update only when
        // rebound.
        this.airport = airport;
    }

    /**
     * Host callback for row interactions: the tapped record together with the distance text shown
     * on that row, or the current adapter position of a row whose delete button was tapped.
     */
    public interface OnItemClickCallBackLister {
        public void onItemClickCallBack(HotelListInfoRes hotelListInfoRes, String locatePostion);

        public void onItemDeleteClick(int position);
    }

    /**
     * Leaves the internal list empty; data is supplied later through setDataList, replaceData or
     * addData.
     */
    public HotelListAdapter() {
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list
     * structure do not alter it; a null list leaves it empty.
     */
    public HotelListAdapter(List<HotelListInfoRes> list) {
        if (list != null)
            mInfoResList.addAll(list);
    }

    /**
     * set need swipe menu
     *
     * @param isNeed
     */
    public void setNeedSwipeMenu(boolean isNeed) {
        // Read during binding only, so a change shows up on rows as they are rebound.
        isNeedSwipeMenu = isNeed;
    }

    /**
     * A null or empty argument keeps the current rows. Unlike replaceData this posts no change
     * notification, so the caller must notify the view itself.
     */
    public void setDataList(List<HotelListInfoRes> datas) {
        if (datas != null && datas.size() > 0) {
            if (mInfoResList == null) {
                mInfoResList = new ArrayList<>();
            }
            mInfoResList.clear();
            mInfoResList.addAll(datas);
        }
    }


    @Override
    public BodyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_list_item, parent, false);
        return new BodyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final BodyViewHolder holder, int position) {
        // Only disables swiping; because the flag is the same for every row, a recycled holder
        // never needs re-enabling within one adapter.
        if (!isNeedSwipeMenu) {
            holder.swipeMenu.setSwipeEnable(false);
        }


        // Formats distances to two decimals, for example a dist of 1.5 shows as 1.50 and 12 shows
        // as 12.00.
        DecimalFormat df = new DecimalFormat("0.00");
        final HotelListInfoRes hotelListInfoRes = mInfoResList.get(position);
        // The listener captures this bind's record and reads the distance text at tap time, so the
        // callback gets exactly what the row currently displays.
        holder.hotelListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelListAdapter.class);
                if (onItemClickCallBackLister != null) {
                    onItemClickCallBackLister.onItemClickCallBack(hotelListInfoRes, holder.hotelLocatePosition.getText().toString());
                }
            }
        });

        //酒店照片
        if (!StringUtils.isEmpty(hotelListInfoRes.pic)) {
            Na517ImageLoader.load(holder.hotelImg, R.drawable.hotel_list_default_img, hotelListInfoRes.pic);
        } else {
            Uri uri = Uri.parse("res://" + PackageUtils.getPackageName(holder.hotelImg.getContext()) + "/"
                    + R.drawable.hotel_list_default_img);
            holder.hotelImg.setImageURI(uri);
        }

        // 酒店名字
        if (hotelListInfoRes.hName != null) {
            holder.hotelName.setText(hotelListInfoRes.hName);
        }

        // A null or zero score hides the label; any other value is shown as its string form
        // followed by 分.
        if(hotelListInfoRes.score!=null){
            if(hotelListInfoRes.score==0){
                holder.hotelScore.setVisibility(View.GONE);
            }else{
                holder.hotelScore.setVisibility(View.VISIBLE);
                holder.hotelScore.setText(String.format(Locale.CHINA,"%s分",hotelListInfoRes.score));
            }
        }else{
            holder.hotelScore.setVisibility(View.GONE);
        }


        // Holders are recycled, so every recommendation badge is hidden first and only the one
        // matching recomType is shown; without this reset a row would keep a badge from its
        // previous record. recomType 5 and unknown values show none.
        holder.personal.setVisibility(View.GONE);
        holder.colleague.setVisibility(View.GONE);
        holder.personalFavorite.setVisibility(View.GONE);
        holder.colleagueFavorite.setVisibility(View.GONE);
        holder.companyNear.setVisibility(View.GONE);
        holder.recommend.setVisibility(View.GONE);
        switch (hotelListInfoRes.recomType) {
            case 1:  //个人历史预订
                holder.personal.setVisibility(View.VISIBLE);
                break;
            case 2:  //企业历史预订
                holder.colleague.setVisibility(View.VISIBLE);
                break;
            case 3: //个人收藏
                holder.personalFavorite.setVisibility(View.VISIBLE);
                break;
            case 4:  //企业收藏
                holder.colleagueFavorite.setVisibility(View.VISIBLE);
                break;
            case 6:   //企业周边分公司酒店
                holder.companyNear.setVisibility(View.VISIBLE);
                break;
            case 7:   //平台推荐
                holder.recommend.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Same reset-then-show pattern for the sign icons: codes 1 to 4 each turn on one icon, and
        // several codes may be on at once.
        holder.recommendHotel.setVisibility(View.GONE);
        holder.hoteljin.setVisibility(View.GONE);
        holder.hotelying.setVisibility(View.GONE);
        holder.hotelTong.setVisibility(View.GONE);
        if (hotelListInfoRes.signs != null && hotelListInfoRes.signs.size() > 0) {
            for (int i : hotelListInfoRes.signs) {
                if (i == 1) {
                    // 推荐酒店
                    holder.recommendHotel.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    holder.hoteljin.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    holder.hotelying.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    holder.hotelTong.setVisibility(View.VISIBLE);
                } else {
                    holder.recommendHotel.setVisibility(View.GONE);
                }
            }
        } else {
            holder.recommendHotel.setVisibility(View.GONE);
        }

        // The recommended-hotel badge uses a different background drawable when the running app's
        // package name matches one specific package; every other case, including a hidden badge,
        // gets the default drawable.
        if (holder.recommendHotel.getVisibility() == View.VISIBLE && holder.recommendHotel.getContext()
                .getApplicationContext()
                .getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
            holder.recommendHotel.setBackground(holder.recommendHotel.getContext().getApplicationContext()
                    .getResources().getDrawable(R.drawable.icon_lcxyjd));
        } else {
            holder.recommendHotel.setBackground(holder.recommendHotel.getContext().getApplicationContext()
                    .getResources().getDrawable(R.drawable.icon_xyjd));
        }
        // 酒店星级
        StringBuilder starText = new StringBuilder();
        // Made visible first because a previous bind may have hidden it; star 0, 1 or values
        // outside 2 to 5 hide it again and add no label.
        holder.hotelStar.setVisibility(View.VISIBLE);
        switch (hotelListInfoRes.star) {
            case 0:
                holder.hotelStar.setVisibility(View.GONE);
                break;
            case 1:
                holder.hotelStar.setVisibility(View.GONE);
                break;
            case 2:
                starText.append("二星级");
                break;
            case 3:
                starText.append("三星级");
                break;
            case 4:
                starText.append("四星级");
                break;
            case 5:
                starText.append("五星级");
                break;
            default:
                holder.hotelStar.setVisibility(View.GONE);
                break;
        }

        // True for any non-zero star, including 1, which adds no text itself; it only decides
        // whether a slash goes before the grade name.
        Boolean existStar = hotelListInfoRes.star != 0;

        // An empty starN adds nothing. The four named grades force the label visible even when the
        // star level hid it, for example star 0 with 经济型 shows just 经济型. Any other non-empty name
        // is appended but stays hidden unless the star level showed the label; star 4 with 高档型
        // yields 四星级/高档型.
        if (hotelListInfoRes.starN == null || hotelListInfoRes.starN.isEmpty()) {
        } else if (hotelListInfoRes.starN.equals("经济型") ||
                hotelListInfoRes.starN.equals("舒适型") ||
                hotelListInfoRes.starN.equals("高档型") ||
                hotelListInfoRes.starN.equals("豪华型")) {
            holder.hotelStar.setVisibility(View.VISIBLE);
            if (existStar)
                starText.append("/");
            starText.append(hotelListInfoRes.starN);
        } else {
            if (existStar)
                starText.append("/");
            starText.append(hotelListInfoRes.starN);
        }
        holder.hotelStar.setText(starText.toString());

        // 酒店是否有有线免费的wifi
        if (hotelListInfoRes.wifi == 0) {
            holder.hotelHasWifi.setVisibility(View.GONE);
        } else if (hotelListInfoRes.wifi == 1) {
            holder.hotelHasWifi.setVisibility(View.VISIBLE);
        }
        // 酒店是否有免费的停车场
        if (hotelListInfoRes.park == 0) {
            holder.hotelCanPark.setVisibility(View.GONE);
        } else if (hotelListInfoRes.park == 1) {
            holder.hotelCanPark.setVisibility(View.VISIBLE);
        }


        // 是否接机
        if (hotelListInfoRes.transfer == 0) {
            holder.hotelPickUp.setVisibility(View.GONE);
        } else if (hotelListInfoRes.transfer == 1) {
            holder.hotelPickUp.setVisibility(View.VISIBLE);
        }

        // 距离或商区
        if (keyType == KEY_TYPE_ZONE) {
            // Writes the fallback 市 into the record itself, so the record keeps it for later binds
            // and for anything else that reads it.
            if (TextUtils.isEmpty(hotelListInfoRes.zone)) {
                hotelListInfoRes.zone = "市";
            }
            if (TextUtils.isEmpty(hotelListInfoRes.zone)) {
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist)));
            } else {
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
            }

        } else if (keyType == KEY_TYPE_BUSI) {
            // Uses the adapter-wide business name rather than a per-record one; dist 3.2 with
            // business X and busi Y renders as 距X中心3.20公里·Y.
            if (TextUtils.isEmpty(mBusiness)) {
                mBusiness = "市";
            }
            holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s", mBusiness, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
        } else if (keyType == KEY_TYPE_LANDMARK) {
            // The fallback here is 市中心, giving for example 距市中心0.80公里·Y when no landmark was set.
            if (TextUtils.isEmpty(mLandmark)) {
                mLandmark = "市中心";
            }

            holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s%s公里·%s", mLandmark, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
        } else if (keyType == KEY_TYPE_BRAND) {
            // Brand mode uses the same wording as the default mode: located users see 距您, others
            // see 距市中心, and the ·busi suffix appears only when busi is non-empty, for example
            // 距您2.50公里·Y or 距市中心2.50公里.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            } else {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            }
        } else if (keyType == KEY_TYPE_METRO){
            // The metro name fills both the centre slot and the suffix slot, so it appears twice
            // in the text.
            if (TextUtils.isEmpty(metro)){
                metro="市";
            }
            holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s",
                    metro,df.format(hotelListInfoRes.dist), metro));
        } else if (keyType == KEY_TYPE_AIRPORT_STATION){
            // Built the same way as the metro text, with the airport name in both slots.
            if (TextUtils.isEmpty(airport)){
                airport="市";
            }
            holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s",
                    airport,df.format(hotelListInfoRes.dist), airport));
        } else {
            // Covers KEY_TYPE_KEY, the default, and any keyType not matched above.
            if (isLocationSuccess) {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            } else {
                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里", df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里·%s", df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }
            }
        }

        // 房价
        if (hotelListInfoRes.price == null || hotelListInfoRes.price == 0) {
            holder.priceInfoTv.setText("已订完");
            holder.hotelPrice.setVisibility(View.GONE);
            holder.priceSymbolTv.setVisibility(View.GONE);
        } else {
            holder.hotelPrice.setVisibility(View.VISIBLE);
            holder.priceSymbolTv.setVisibility(View.VISIBLE);
            // Both views are made visible again because a recycled holder may have been bound to a
            // fully booked record.
            holder.priceInfoTv.setText("起");
            holder.hotelPrice.setText(killDouble(hotelListInfoRes.price));
        }

        // A new listener is set on every bind so the click always refers to this holder.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelListAdapter.class);
                if (onItemClickCallBackLister != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The adapter position is read at click time instead of capturing the
                    // bind-time position, because items removed above this one shift it; a tap
                    // while it is NO_POSITION (-1), with a removal still pending, is ignored.
                    onItemClickCallBackLister.onItemDeleteClick(holder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Maps a recommendation code to its label text; it covers code 5, which has no badge during
     * binding, and returns 其他 for any unknown code.
     */
    public String getRecommendContent(int recomType) {
        String content;
        switch (recomType) {
            case 1:
                content = "个人历史预定";
                break;
            case 2:
                content = "企业历史预定";
                break;
            case 3:
                content = "个人收藏";
                break;
            case 4:
                content = "企业收藏";
                break;
            case 5:
                content = "企业协议酒店";
                break;
            case 6:
                content = "企业分子公司周边酒店";
                break;
            case 7:
                content = "平台推荐酒店";
                break;
            default:
                content = "其他";
        }
        return content;
    }

    @Override
    public int getItemCount() {
        // The null check keeps the count at 0 if the list field is ever null.
        return (mInfoResList == null) ? 0 : mInfoResList.size();
    }

    /**
     * 替换数据
     * @param infoResList
     */
    public void replaceData(List<HotelListInfoRes> infoResList) {
        // A null or empty argument is ignored, so this call cannot clear the list;
        // removeItemByPosition is the only shown way to shrink it.
        if(infoResList ==null || infoResList.size()==0){
            return;
        }
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mInfoResList.clear();
        mInfoResList.addAll(infoResList);
        // Redraws all rows because the whole content changed and no per-item diff is computed.
        notifyDataSetChanged();
    }

    /**
     * 通过对应的HotelId去更新数据
     * @param hId
     */
    public void updateData(String hId) {
        // Stops at the first record whose hId matches ignoring case; each record is expected to
        // have a non-null hId, since equalsIgnoreCase is called on it.
        for (HotelListInfoRes hotelListInfoRes : mInfoResList) {
            if (hotelListInfoRes.hId.equalsIgnoreCase(hId)) {
                // Setting the price to 0.0 makes the row show as fully booked on rebind; a record
                // that already has no price triggers no redraw.
                if (hotelListInfoRes.price != null && hotelListInfoRes.price != 0.0) {
                    hotelListInfoRes.price = 0.0;
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * 添加数据
     * @param infoResList
     */
    public void addData(List<HotelListInfoRes> infoResList) {
        // Ignores a null or empty list, so no zero-length insert is posted.
        if(infoResList ==null || infoResList.size()==0){
            return;
        }
        if (mInfoResList == null) {
            mInfoResList = new ArrayList<>();
        }
        mInfoResList.addAll(infoResList);
        // The insert starts where the old list ended; with 10 rows and 5 new ones the size becomes
        // 15 and the range starts at 15 - 5 = 10 with count 5.
        notifyItemRangeInserted(mInfoResList.size() - infoResList.size(), infoResList.size());
    }

    /**
     * 根据位置删除一项
     * @param position
     */
    public void removeItemByPosition(@IntRange(from = 0) int position) {
        // Positions at or past the end are ignored; the annotation documents the lower bound, but
        // only the upper bound is checked here.
        if(mInfoResList ==null || position >= mInfoResList.size()){
            return;
        }
        mInfoResList.remove(position);
        // A precise removal notice keeps the other rows' positions consistent for the
        // adapter-position read in the delete handler.
        notifyItemRemoved(position);
    }

    /**
     * spinner list type
     *
     * @param keyType
     */
    public void setKeyType(@KeyType int keyType) {
        // Controls which distance wording onBindViewHolder uses; visible rows change only after
        // they are rebound.
        this.keyType = keyType;
    }

    /**
     * 用于 {@link #KEY_TYPE_BUSI}
     *
     * @param business 商区
     */
    public void setBusiness(String business) {
        // Consulted only in KEY_TYPE_BUSI mode; an empty value later becomes 市 during binding.
        mBusiness = business;
    }

    /**
     * 用于 {@link #KEY_TYPE_LANDMARK}
     *
     * @param landMark 地标
     */
    public void setLandmark(String landMark) {
        // Consulted only in KEY_TYPE_LANDMARK mode; an empty value later becomes 市中心.
        mLandmark = landMark;
    }

    /**
     * 设置定位是否成功
     *
     * @param isLocationSuccess
     */
    public void setLocationSuccess(boolean isLocationSuccess) {
        // Affects only the brand and default keyword modes.
        this.isLocationSuccess = isLocationSuccess;
    }

    /**
     * 设置item callback方法
     *
     * @param onItemClickCallBackLister
     */
    public void setOnItemClickCallBackLister(OnItemClickCallBackLister onItemClickCallBackLister) {
        // Replacing the listener affects rows already bound too, because their click handlers read
        // this field at tap time.
        this.onItemClickCallBackLister = onItemClickCallBackLister;
    }

    /**
     * Lint-checked set of accepted values for setKeyType, 1 to 7; it has no effect at runtime.
     */
    @IntDef({KEY_TYPE_ZONE, KEY_TYPE_BUSI, KEY_TYPE_LANDMARK, KEY_TYPE_BRAND,KEY_TYPE_KEY,KEY_TYPE_METRO,KEY_TYPE_AIRPORT_STATION})
    public @interface KeyType {
    }

    /**
     * Looks up every row view once when the holder is created, so binding only sets values and
     * never searches the view tree.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout hotelListItem;
        SwipeMenuLayout swipeMenu;
        Button btnDelete;

        Na517ImageView hotelImg;
        TextView hotelName;
        TextView hotelScore;
        ImageView recommendHotel;
        TextView hotelStar;
        ImageView hotelHasWifi;
        ImageView hotelCanPark;
        TextView hotelLocatePosition;
        TextView hotelPrice;
        TextView priceInfoTv;
        TextView priceSymbolTv;
        ImageView hotelPickUp;
        ImageView recommend;
        ImageView personal;
        ImageView colleague;
        ImageView companyNear;
        ImageView personalFavorite;
        ImageView colleagueFavorite;
        ImageView hoteljin;
        ImageView hotelying;
        ImageView hotelTong;

        BodyViewHolder(View itemView) {
            super(itemView);
            hotelListItem = (LinearLayout) itemView.findViewById(R.id.ll_hotel_list_item);
            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenu);
            btnDelete = (Button) itemView.findViewById(R.id.btn_delete);

            hotelImg = (Na517ImageView) itemView.findViewById(R.id.iv_hotel_list);
            hotelName = (TextView) itemView.findViewById(R.id.tv_hotel_list_name);
            hotelScore = (TextView) itemView.findViewById(R.id.tv_hotel_list_score);
            recommendHotel = (ImageView) itemView.findViewById(R.id.tv_hotel_recomedy_type);
            hotelStar = (TextView) itemView.findViewById(R.id.tv_hotel_star);
            hotelHasWifi = (ImageView) itemView.findViewById(R.id.iv_hotel_list_wifi);
            hotelCanPark = (ImageView) itemView.findViewById(R.id.iv_hotel_list_park);
            hotelLocatePosition = (TextView) itemView.findViewById(R.id.tv_hotel_list_addr);
            hotelPrice = (TextView) itemView.findViewById(R.id.tv_hotel_list_price);
            priceInfoTv = (TextView) itemView.findViewById(R.id.tv_price_info);
            priceSymbolTv = (TextView) itemView.findViewById(R.id.tv_price_symbol);
            hotelPickUp = (ImageView) itemView.findViewById(R.id.iv_hotel_list_pick_up);
            recommend = (ImageView) itemView.findViewById(R.id.iv_hotel_recommend);
            personal = (ImageView) itemView.findViewById(R.id.iv_hotel_personal);
            colleague = (ImageView) itemView.findViewById(R.id.iv_hotel_colleague);
            companyNear = (ImageView) itemView.findViewById(R.id.iv_hotel_company_near);
            personalFavorite = (ImageView) itemView.findViewById(R.id.iv_hotel_personal_favorite);
            colleagueFavorite = (ImageView) itemView.findViewById(R.id.iv_hotel_colleague_favorite);
            hoteljin = (ImageView) itemView.findViewById(R.id.iv_hotel_jin);
            hotelying = (ImageView) itemView.findViewById(R.id.iv_hotel_ying);
            hotelTong = (ImageView) itemView.findViewById(R.id.iv_hotel_tong);
        }
    }

    /**
     * Drops a zero fraction from whole-number prices, for example 120.0 becomes 120, while 120.5
     * stays 120.5.
     */
    private String killDouble(double d) {
        int i = (int) d;
        return d == i ? String.valueOf(i) : String.valueOf(d);
    }

}
