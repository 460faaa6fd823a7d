/*
 * Binds hotel search results to swipeable map cards: each page of the pager is a freshly inflated
 * card, filled from one HotelLocationMapModel's HotelListInfoRes. The host sets a search mode and
 * its context strings through setters: business area, landmark, metro, airport and whether
 * location succeeded. instantiateItem builds a card, and initView then picks the badges, star
 * text, amenity icons, a distance line and a price. These values are read only while a card is
 * built, so setters affect cards created after the call. A tap copies the card's distance line
 * into the result's content field and hands the result to the registered callback.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.model.HotelLocationMapModel;
import com.tools.common.adapter.BaseViewPagerAdapter;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

import java.text.DecimalFormat;
import java.util.Locale;

public class HotelViewPagerAdapter extends BaseViewPagerAdapter<HotelLocationMapModel> {
    /**
     * Receives the tapped card's result; while it is null, taps are still passed to CrashTrail but
     * go no further.
     */
    private OnItemClickCallBackLister onItemClickCallBackLister;
    /**
     * Business-area name used in KEY_TYPE_BUSI mode; if it is empty when a card is built, it
     * becomes 市 and keeps that value for later cards.
     */
    private String mBusiness;
    /**
     * Landmark name used in KEY_TYPE_LANDMARK mode; if it is empty when a card is built, it
     * becomes 市中心 and keeps that value for later cards.
     */
    private String mLandmark;

    /**
     * Metro station name appended to the distance line when keyType is 6, in place of the hotel's
     * own business area.
     */
    private String metro;
    /**
     * Airport name appended to the distance line when keyType is 7, in the same way as metro.
     */
    private String airPort;

    /**
     * 是否定位成功
     */
    private boolean isLocationSuccess = false;
	/**
	 * 定位类型
	 */
	public static final int KEY_TYPE_ZONE = 1;
	/**
	 * Values for keyType. initView also handles 6 as metro and 7 as airport by literal. Any other
	 * value, including KEY_TYPE_KEY, falls through to the distance-from-you layout.
	 */
	public static final int KEY_TYPE_BUSI = 2;
	public static final int KEY_TYPE_LANDMARK = 3;
    public static final int KEY_TYPE_BRAND = 4;
    public static final int KEY_TYPE_KEY = 5;


    /**
     * Chooses the distance-line format in initView; it starts as KEY_TYPE_KEY, which matches no
     * branch and so gets the default layout.
     */
    private int keyType = KEY_TYPE_KEY;

    /**
     * Holds only the most recently inflated card; each instantiateItem overwrites it.
     */
    private View view;

    /**
     * Implemented by the host to react to a card tap with that card's result.
     */
    public interface OnItemClickCallBackLister {
        void onItemClickCallBack(HotelListInfoRes hotelList);
    }

    public HotelViewPagerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // The page count follows the base class list directly, so the list must be set before the
        // pager asks for pages.
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the card view itself as the page key, so an identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new card is inflated for every page request, with no reuse; passing false makes
        // inflate return the card rather than the container.
        view = mInflater.inflate(R.layout.hotel_map_card_item,
                container, false);

        container.addView(view);//需要在instantiateItem中手动添加View
        // Binding happens after the card is attached; the holder searches only inside this card,
        // so the order does not affect the lookups.
        initView(view, position);

        return view;
    }

    private void initView(View view, final int position) {
        // The holder is created fresh and not stored on the view, so the id lookups run once per
        // card.
        final ViewHolder holder = new ViewHolder(view);
        // With an empty list nothing is bound and the card keeps its layout defaults; otherwise
        // position is taken to be a valid index.
        if (mList != null && mList.size() > 0) {

            final HotelListInfoRes hotelListInfoRes = mList.get(position).hotelListInfoRes;
            /**
             * item点击事件
             */
            holder.hotelListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelViewPagerAdapter.class);
                    if (onItemClickCallBackLister != null) {
                        // The distance line is read at tap time, so the callback receives exactly
                        // the text shown on the card, written onto the shared result object.
                        hotelListInfoRes.content = holder.hotelLocatePosition.getText().toString();
                        onItemClickCallBackLister.onItemClickCallBack(hotelListInfoRes);
                    }
                }
            });

            // All recommendation badges are hidden first, so the switch below can show at most one
            // of them.
            holder.personal.setVisibility(View.GONE);
            holder.colleague.setVisibility(View.GONE);
            holder.personalFavorite.setVisibility(View.GONE);
            holder.colleagueFavorite.setVisibility(View.GONE);
            holder.companyNear.setVisibility(View.GONE);
            holder.recommend.setVisibility(View.GONE);
            /**
             * 推荐类型
             */
            switch (hotelListInfoRes.recomType) {
                //无推荐
                case 0:
                    break;
                //个人历史预定
                case 1:
                    holder.personal.setVisibility(View.VISIBLE);
                    break;
                //企业历史预定
                case 2:
                    holder.colleague.setVisibility(View.VISIBLE);
                    break;
                //个人收藏
                case 3:
                    holder.personalFavorite.setVisibility(View.VISIBLE);
                    break;
                //企业收藏
                case 4:
                    holder.colleagueFavorite.setVisibility(View.VISIBLE);
                    break;
                //分公司
                case 6:
                    holder.companyNear.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    holder.recommend.setVisibility(View.VISIBLE);
                    break;
                // Type 5 and any unlisted value leave every recommendation badge hidden.
                default:
                    break;
            }

            /**
             * 图片
             */
            if (hotelListInfoRes.pic != null) {
                // Without a pic nothing is loaded and the image view keeps its layout content;
                // with one, the loader gets the default drawable together with the URL.
                Na517ImageLoader.load(holder.hotelImg, R.drawable.hotel_list_default_img, hotelListInfoRes.pic);
            }

            /**
             * 住处名称
             */
            if (hotelListInfoRes.hName != null) {
                holder.hotelName.setText(hotelListInfoRes.hName);
            }

            // score is a boxed number. Null and exactly 0 both hide the rating; any other value
            // prints in its default string form, e.g. 4.5 shows 4.5分.
            if (hotelListInfoRes.score != null) {
                if (hotelListInfoRes.score == 0.00) {
                    holder.hotelScore.setVisibility(View.GONE);
                } else {
                    holder.hotelScore.setVisibility(View.VISIBLE);
                    holder.hotelScore.setText(String.format(Locale.CHINA, "%s分", hotelListInfoRes.score));
                }
            } else {
                holder.hotelScore.setVisibility(View.GONE);
            }
            // Service badges are reset before the signs loop, because the loop can turn on several
            // of them.
            holder.recommendHotel.setVisibility(View.GONE);
            holder.hoteljin.setVisibility(View.GONE);
            holder.hotelying.setVisibility(View.GONE);
            holder.hotelTong.setVisibility(View.GONE);
            if (hotelListInfoRes.signs != null && hotelListInfoRes.signs.size() > 0) {

                // Each sign turns on one badge. A sign outside 1–4 hides the agreement badge even
                // if an earlier 1 showed it, so signs [1, 9] end with it hidden, while [9, 1] show
                // it.
                for (Integer sign : hotelListInfoRes.signs) {
                    if (sign == 1) {
                        holder.recommendHotel.setVisibility(View.VISIBLE);
                    } else if (sign == 2) {
                        holder.hoteljin.setVisibility(View.VISIBLE);
                    } else if (sign == 3) {
                        holder.hotelying.setVisibility(View.VISIBLE);
                    } else if (sign == 4) {
                        holder.hotelTong.setVisibility(View.VISIBLE);
                    } else {
                        holder.recommendHotel.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.recommendHotel.setVisibility(View.GONE);
            }

            // The alternate icon goes only to a visible agreement badge in the app whose package
            // name matches this string; a hidden badge still has the default background set.
            if (holder.recommendHotel.getVisibility() == View.VISIBLE && holder.recommendHotel.getContext().
                    getApplicationContext().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
                holder.recommendHotel.setBackground(holder.recommendHotel.getContext().getApplicationContext().
                        getResources().getDrawable(R.drawable.icon_lcxyjd));
            } else {

                holder.recommendHotel.setBackground(holder.recommendHotel.getContext().getApplicationContext().
                        getResources().getDrawable(R.drawable.icon_xyjd));
            }

            /**
             * 住处星级
             */
            holder.hotelStar.setVisibility(View.VISIBLE);

            // Collects the star text, e.g. star 3 with starN 高档型 becomes 三星级/高档型.
            StringBuilder hotelIsRreferenced = new StringBuilder();

            // Ratings 0 and 1, and any value outside 0–5, hide the label here, but the starN check
            // below can make it visible again.
            switch (hotelListInfoRes.star) {
                case 0:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
                //一星级
                case 1:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;
                //二星级
                case 2:
                    hotelIsRreferenced.append("二星级");
                    break;
                case 3:
                    hotelIsRreferenced.append("三星级");
                    break;
                case 4:
                    hotelIsRreferenced.append("四星级");
                    break;
                case 5:
                    hotelIsRreferenced.append("五星级");
                    break;
                default:
                    holder.hotelStar.setVisibility(View.GONE);
                    break;

            }
            // The slash is added whenever star is non-zero, including 1, although a star of 1
            // appends no text of its own.
            Boolean isShow = (hotelListInfoRes.star != 0);
            if (hotelListInfoRes.starN != null && !hotelListInfoRes.starN.isEmpty()) {//经济型 舒适型 高档型 豪华型
                // Only these four category names force the label visible. Other starN text is
                // still appended, and it stays hidden only if the switch hid the label.
                if (hotelListInfoRes.starN.equals("经济型") || hotelListInfoRes.starN.equals("舒适型") || hotelListInfoRes.starN.equals("高档型") || hotelListInfoRes.starN.equals("豪华型")) {

                    holder.hotelStar.setVisibility(View.VISIBLE);
                }
                if (isShow) {
                    hotelIsRreferenced.append("/");
                }

                hotelIsRreferenced.append(hotelListInfoRes.starN);
            }
            holder.hotelStar.setText(hotelIsRreferenced.toString());

            /**
             * 是否有wifi
             */
            if (hotelListInfoRes.wifi == 0) {
                // For wifi, park and transfer, values other than 0 and 1 leave each icon as the
                // freshly inflated layout has it.
                holder.hotelHasWifi.setVisibility(View.GONE);
            } else if (hotelListInfoRes.wifi == 1) {
                holder.hotelHasWifi.setVisibility(View.VISIBLE);
            }
            /**
             * 是否能停车
             */
            if (hotelListInfoRes.park == 0) {
                holder.hotelCanPark.setVisibility(View.GONE);
            } else if (hotelListInfoRes.park == 1) {
                holder.hotelCanPark.setVisibility(View.VISIBLE);
            }
            /**
             * 是否有接送
             */
            if (hotelListInfoRes.transfer == 0) {
                holder.hotelPickUp.setVisibility(View.GONE);
            } else if (hotelListInfoRes.transfer == 1) {
                holder.hotelPickUp.setVisibility(View.VISIBLE);
            }

            // Distances always show two decimals, e.g. a dist of 1.5 becomes 1.50.
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数

            // The distance line depends on keyType. Modes 4, 6, 7 and the default also switch on
            // isLocationSuccess between 距您 (from the user) and 距市中心 (from the city centre).
            if (KEY_TYPE_ZONE == keyType) {
                if (TextUtils.isEmpty(hotelListInfoRes.zone)) {
                    // The fallback is written into the shared result, so later binds and any other
                    // reader of zone see 市 instead of an empty value.
                    hotelListInfoRes.zone = "市";
                }

                if (TextUtils.isEmpty(hotelListInfoRes.busi)) {
                    // With zone 东区 and dist 2 this reads 距东区中心2.00公里; a non-empty busi adds a dot
                    // and that name.
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist)));
                } else {
                    holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s", hotelListInfoRes.zone, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
                }

            } else if (KEY_TYPE_BUSI == keyType) {
                if (TextUtils.isEmpty(mBusiness)) {
                    mBusiness = "市";
                }
                // The configured area name, not the hotel's zone, heads the text, e.g. 距X中心1.20公里
                // followed by a dot and the hotel's busi.
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s中心%s公里·%s", mBusiness, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));
            } else if (KEY_TYPE_LANDMARK == keyType) {
                if (TextUtils.isEmpty(mLandmark)) {
                    mLandmark = "市中心";
                }
                // The landmark text is used as it is, without 中心, which is why the fallback itself
                // is 市中心.
                holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距%s%s公里·%s", mLandmark, df.format(hotelListInfoRes.dist), hotelListInfoRes.busi));

            } else if (HotelViewPagerAdapter.KEY_TYPE_BRAND == keyType) {//品牌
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
            } else if (keyType == 6) {//地铁
                // The metro name set on the adapter is the suffix for every card, not the hotel's
                // own busi.
                if (isLocationSuccess) {
                    if (TextUtils.isEmpty(metro)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里·%s", df.format(hotelListInfoRes.dist), metro));
                    }
                } else {
                    if (TextUtils.isEmpty(metro)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里·%s", df.format(hotelListInfoRes.dist), metro));
                    }
                }
            } else if (keyType == 7) {//机场
                // Same layout as the metro mode, using the configured airport name as the suffix.
                if (isLocationSuccess) {
                    if (TextUtils.isEmpty(airPort)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距您%s公里·%s", df.format(hotelListInfoRes.dist), airPort));
                    }
                } else {
                    if (TextUtils.isEmpty(airPort)) {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里", df.format(hotelListInfoRes.dist)));
                    } else {
                        holder.hotelLocatePosition.setText(String.format(Locale.CHINA, "距市中心%s公里·%s", df.format(hotelListInfoRes.dist), airPort));
                    }
                }
            } else {//默认我的位置
                // Reached for KEY_TYPE_KEY, for KEY_TYPE_KEY's default value of keyType, and for
                // any type not handled above.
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
            /**
             * 住处价格
             */
            if (hotelListInfoRes.price != null && hotelListInfoRes.price != 0) {
                // price must be non-null and non-zero to be shown; a null or 0 price turns the
                // card into 已订完 (sold out) and hides both the amount and the symbol.
                holder.hotelPrice.setVisibility(View.VISIBLE);
                holder.priceSymbolTv.setVisibility(View.VISIBLE);
                holder.priceInfoTv.setText("起");
                // killDouble drops a zero fraction, e.g. 299.0 shows 299 and 299.5 shows 299.5.
                holder.hotelPrice.setText(killDouble(hotelListInfoRes.price));
            } else {
                holder.priceInfoTv.setText("已订完");
                holder.hotelPrice.setVisibility(View.GONE);
                holder.priceSymbolTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the card view that instantiateItem returned as this page's key.
        container.removeView((View) object);//删除页卡
    }

    /**
     * Finds each child view of one inflated card by id, once per card.
     */
    static class ViewHolder {
        LinearLayout hotelListItem;

        Na517ImageView hotelImg;//图片
        TextView hotelName;//住处名称
        TextView hotelScore;//住处评分
        TextView hotelStar;//住处星级
        ImageView hotelHasWifi;//住处是否有wifi
        ImageView hotelCanPark;//住处是否可停车
        TextView hotelLocatePosition;//住处位置信息
        TextView hotelPrice;//住处价格
        /**
         * Shows 起 (from) next to a price, or 已订完 when there is none.
         */
        TextView priceInfoTv;
        /**
         * Currency mark, shown and hidden together with the price.
         */
        TextView priceSymbolTv;
        ImageView hotelPickUp;//住处是否有接送

        ImageView recommendHotel;//推荐信息
        /**
         * One badge per recommendation type in initView: recommend 7, personal 1, colleague 2,
         * companyNear 6, personalFavorite 3, colleagueFavorite 4.
         */
        ImageView recommend;
        ImageView personal;
        ImageView colleague;
        ImageView companyNear;
        ImageView personalFavorite;
        ImageView colleagueFavorite;
        /**
         * These three are shown for signs 2, 3 and 4, in that order.
         */
        ImageView hoteljin;
        ImageView hotelying;
        ImageView hotelTong;


        /**
         * The casts assume the view types used in the card layout; a different type at any of
         * these ids fails here with ClassCastException.
         */
        ViewHolder(View view) {
            hotelListItem = (LinearLayout) view.findViewById(R.id.ll_hotel_list_item);

            hotelImg = (Na517ImageView) view.findViewById(R.id.iv_hotel_list);
            hotelName = (TextView) view.findViewById(R.id.tv_hotel_list_name);
            hotelScore = (TextView) view.findViewById(R.id.tv_hotel_list_score);
            hotelStar = (TextView) view.findViewById(R.id.tv_hotel_star);
            hotelHasWifi = (ImageView) view.findViewById(R.id.iv_hotel_list_wifi);
            hotelCanPark = (ImageView) view.findViewById(R.id.iv_hotel_list_park);
            hotelLocatePosition = (TextView) view.findViewById(R.id.tv_hotel_list_addr);
            hotelPrice = (TextView) view.findViewById(R.id.tv_hotel_list_price);
            priceInfoTv = (TextView) view.findViewById(R.id.tv_price_info);
            priceSymbolTv = (TextView) view.findViewById(R.id.tv_price_symbol);
            hotelPickUp = (ImageView) view.findViewById(R.id.iv_hotel_list_pick_up);

            recommendHotel = (ImageView) view.findViewById(R.id.tv_hotel_recomedy_type);//推荐住处标签

            recommend = (ImageView) view.findViewById(R.id.iv_hotel_recommend);
            personal = (ImageView) view.findViewById(R.id.iv_hotel_personal);
            colleague = (ImageView) view.findViewById(R.id.iv_hotel_colleague);
            companyNear = (ImageView) view.findViewById(R.id.iv_hotel_company_near);
            personalFavorite = (ImageView) view.findViewById(R.id.iv_hotel_personal_favorite);
            colleagueFavorite = (ImageView) view.findViewById(R.id.iv_hotel_colleague_favorite);
            hoteljin = (ImageView) view.findViewById(R.id.iv_hotel_jin);
            hotelying = (ImageView) view.findViewById(R.id.iv_hotel_ying);
            hotelTong = (ImageView) view.findViewById(R.id.iv_hotel_tong);

        }
    }

    /**
     * 推荐类型
     *
     * @param recomType
     * @return 推荐类型对应的文字
     */
    public String getRecommendContent(int recomType) {
        // Maps types 1–7 to labels, including 5, which has no badge on the card; any other value,
        // including 0, gives 其他.
        String recommendContent = "";
        switch (recomType) {
            case 1:
                recommendContent = "个人历史预定";
                break;
            case 2:
                recommendContent = "企业历史预定";
                break;
            case 3:
                recommendContent = "个人收藏";
                break;
            case 4:
                recommendContent = "企业收藏";
                break;
            case 5:
                recommendContent = "企业协议酒店";
                break;
            case 6:
                recommendContent = "企业分子公司周边酒店";
                break;
            case 7:
                recommendContent = "平台推荐酒店";
                break;
            default:
                recommendContent = "其他";
                break;

        }
        return recommendContent;
    }

    private String killDouble(double f) {
        // The cast truncates toward zero, so the int form is used only when it equals f exactly;
        // values outside the int range never match and print as a double.
        int i = (int) f;
        if (f == i) {
            return String.valueOf(i);
        } else {
            return String.valueOf(f);
        }
    }

    public void setOnItemClickCallBackLister(OnItemClickCallBackLister onItemClickCallBackLister) {
        // Replaces any earlier listener; cards already built read this field at tap time, so they
        // use the new one too.
        this.onItemClickCallBackLister = onItemClickCallBackLister;
    }

    public void setBusiness(String business) {
        // Like the other mode setters, this does not rebuild existing cards; only cards built
        // afterwards use the new name.
        this.mBusiness = business;
    }

    public void setKeyType(int keyType) {
        // Takes effect only for cards built afterwards, since no refresh is triggered here.
        this.keyType = keyType;
    }

    public void setLandmark(String landmark) {
        // An empty value makes later cards use 市中心 and stores that value back into the field.
        this.mLandmark = landmark;
    }

    public void setMetro(String metro) {
        // Read only when keyType is 6.
        this.metro = metro;
    }

    /**
     * Read only when keyType is 7.
     */
    public void setAirPort(String airPort){this.airPort = airPort;}


    public void setLocationSuccess(boolean locationSuccess) {
        // Chooses 距您 over 距市中心 for modes 4, 6, 7 and the default; it has no effect on zone,
        // business or landmark text.
        isLocationSuccess = locationSuccess;
    }

}
