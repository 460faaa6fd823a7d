/*
 * Builds AMap MarkerOptions from a MarkerModel, choosing the icon by markerType: resource icons
 * for types 0 and 1, or a layout inflated, filled and rendered to a bitmap for types 2 to 5. The
 * caller supplies the Context used for inflation and the position as an AMap LatLng. The rotation
 * is used only for the type 1 marker titled "location".
 */
package com.tools.map.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.map.model.MarkerModel;
import com.tools.map.widget.StrokeTextView;

/**
 * 地图marker生成工厂
 */
public class MapMarkerViewFactory {
    /**
     * 仅展示view：项目中location图标
     */
    public static final int ONLY_IMAGE_VIEW =1;
    /**
     * 用车页面View
     */
    public static final int DRIVER_VIEW_WITH_DIALOG=2;
    /**
     * 没有跟路线 最近司机dialog
     */
    public static final int NO_TEXT_DIALOG =3;
    /**
     * 酒店layout
     */
    public static final int FOR_HOTEL_VIEW=4;

    /**
     * 仅展示MarkerIcon：有黑色描边
     */
    public static final int RECOMMEND_TEXT_WITH_STROKE_VIEW=5;

    /**
     * 流畅展示marker：infowindow
     */
    public static final int SMOOTH_WITH_INFOWINDOW_VIEW=0;

    public static MarkerOptions createMarkerView(Context mContext, MarkerModel markerModel, LatLng latLng,float rotateAngel){
        // Stays null when markerType matches no case, so callers receive null for an unknown type.
        MarkerOptions markerOptions=null;
        switch(markerModel.markerType){
            case SMOOTH_WITH_INFOWINDOW_VIEW:
                // Type 0 centres a resource icon on the point and copies showContent's plain text
                // into the title, using an empty string for null, so any styling is dropped.
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(latLng)
                        .title(markerModel.showContent == null ? "" : markerModel.showContent.toString())
                        .anchor(0.5f,0.5f)
                        .visible(true);
                break;
            case DRIVER_VIEW_WITH_DIALOG:
                // Type 2 fills an image, a main text and a time text view from the model before
                // the whole view becomes the icon.
                View view = View.inflate(mContext, R.layout.car_marker_view, null);
                ImageView markerIv = (ImageView) view.findViewById(R.id.iv_location_img);
                TextView markerTxt = (TextView) view.findViewById(R.id.tv_loction_tip_value);
                TextView markerTimeTxt = (TextView) view.findViewById(R.id.tv_time_tip_value);
                View dividerView = view.findViewById(R.id.view_divider);
                markerIv.setImageResource(markerModel.resImg);
                // When the content ends with the minutes suffix 分钟, the text after the last space
                // becomes the time part; e.g. "Car 5分钟" puts "Car " in the main view and " 5分钟" in
                // the time view, and with no space at all the whole string is the time part and
                // the main view is empty.
                if (!TextUtils.isEmpty(markerModel.showContent)  && (markerModel.showContent.toString().endsWith("分钟"))) {
                    markerTimeTxt.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    String content = markerModel.showContent.toString();
                    String substring = content.substring(content.lastIndexOf(" ") + 1, content.length());
                    // String.replace strips each occurrence of the time part from the content, not
                    // only the trailing one.
                    String replace = content.replace(substring, "");
                    markerTxt.setText(replace);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(" ");
                    // The range 0 to length-2 covers the characters before the two-character
                    // suffix, passed with a 16dp size.
                    SpannableStringBuilder s=SpannableStringUtils.setRangeSizeText(substring, DisplayUtil.dp2px(16), 0, substring.length() - 2);
                    spannableStringBuilder.append(s);
                    markerTimeTxt.setText(spannableStringBuilder);
                } else {
                    // Also reached when showContent is null or empty, since TextUtils.isEmpty
                    // treats both as empty.
                    markerTimeTxt.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                    markerTxt.setText(markerModel.showContent);
                }

                // fromView renders the view as it stands now, so all text and visibility changes
                // must be made before this call.
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                        .position(latLng).title(markerModel.title).visible(true);
                break;
            case ONLY_IMAGE_VIEW:
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(latLng).title(markerModel.title)
                        .visible(true);
                // Only a marker titled exactly "location" gets the lower anchor 0.5, 0.62 and the
                // rotateAngel rotation; other type 1 markers keep the default anchor and ignore
                // the angle.
                if("location".equals(markerModel.title)){
                    markerOptions.anchor(0.5f,0.62f);
                    markerOptions.rotateAngle(rotateAngel);
                }
                break;
            case NO_TEXT_DIALOG:
                // Type 3 shows resImg beside the stroked showContent text and sets no title.
                View onlyTxtView = View.inflate(mContext, R.layout.item_marker_style, null);
                ImageView markerTextIv = (ImageView) onlyTxtView.findViewById(R.id.iv_marker_img);
                StrokeTextView markerTxtView = (StrokeTextView) onlyTxtView.findViewById(R.id.iv_marker_address);
                markerTextIv.setImageResource(markerModel.resImg);
                markerTxtView.setText(markerModel.showContent);
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(onlyTxtView))
                        .position(latLng)
                        .visible(true);
                break;
            case FOR_HOTEL_VIEW:
                // Type 4 shows only showContent in its text view; resImg is not used.
                View hotelOverLayView = View.inflate(mContext, R.layout.item_hotel_marker, null);
                TextView hotelInfoTv = (TextView) hotelOverLayView.findViewById(R.id.tv_hotel_info);
                hotelInfoTv.setText(markerModel.showContent);
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(hotelOverLayView))
                        .position(latLng)
                        .title(markerModel.title)
                        .visible(true);
                break;
            case RECOMMEND_TEXT_WITH_STROKE_VIEW:
                // Type 5 draws resImg as a dot with stroked text; the anchor 0.018, 0.525 places
                // the coordinate near the view's left edge at about mid-height.
                View viewWithStroke = View.inflate(mContext, R.layout.item_recommend_marker_view, null);
                ImageView dotIv = (ImageView) viewWithStroke.findViewById(R.id.iv_recommend_dot);
                dotIv.setImageResource(markerModel.resImg);
                StrokeTextView markerTv = (StrokeTextView) viewWithStroke.findViewById(R.id.tv_recommend_address);
                markerTv.setText(markerModel.showContent);
                markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(viewWithStroke))
                        .position(latLng)
                        .title(markerModel.title).anchor(0.018f,0.525f)
                        .visible(true);

                break;
        }
        return markerOptions;
    }

}
