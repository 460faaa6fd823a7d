/*
 * Builds the custom info window for a marker from its title text. A title ending in 分钟 is split at
 * its last space into a location line and a time line, and the time line is shown together with a
 * divider. Any other title hides both. If such a title contains 司机已到达, the text after its first
 * six characters is recoloured.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * 地图Info窗体渲染
 */

public class GaodeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;
    private SpannableStringBuilder mContent;

    public GaodeInfoWindowAdapter(Context context, SpannableStringBuilder content) {
        this.mContext = context;
        this.mContent = content;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (null != marker) {
            // The content given to the constructor is overwritten on each call, so the window
            // always shows this marker's own title.
            mContent = new SpannableStringBuilder(marker.getOptions().getTitle());
            View infoWindow = View.inflate(mContext, R.layout.layout_info_window_view, null);
            TextView markerTxt = (TextView) infoWindow.findViewById(R.id.tv_loction_tip_value);
            TextView markerTimeTxt = (TextView) infoWindow.findViewById(R.id.tv_time_tip_value);
            View dividerView = infoWindow.findViewById(R.id.view_divider);
            if (!TextUtils.isEmpty(mContent) && mContent.toString().endsWith("分钟")) {
                markerTimeTxt.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                String str = mContent.toString();
                // For "Gate 3 12分钟" strTime is "12分钟" and strLocation "Gate 3 ", because replace
                // removes every occurrence of strTime from the title. With no space at all,
                // strTime is the whole title and the location line is empty.
                String strTime = str.substring(str.lastIndexOf(" ") + 1, str.length());
                String strLocation = str.replace(strTime, "");
                markerTxt.setText(strLocation);
                SpannableStringBuilder mDriveRemainingTimeText = new SpannableStringBuilder(" ");
                // The range passed is 0 to length minus 2, which for "12分钟" is 0 to 2, the span of
                // the digits before the two-character suffix; the leading space comes first in the
                // builder.
                mDriveRemainingTimeText.append(SpannableStringUtils.setRangeSizeText(strTime, DisplayUtil.dp2px(16), 0, strTime.length() - 2));
                markerTimeTxt.setText(mDriveRemainingTimeText);
            } else {
                markerTimeTxt.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                int npos = mContent.toString().indexOf("司机已到达 ");
                if (-1 != npos) {
                    // Six is the length of the prefix with its trailing space; everything after it
                    // is what gets the colour.
                    String str = mContent.toString().substring(6);
                    //单独设置颜色
                    SpannableStringBuilder mDriverArriveText = new SpannableStringBuilder("司机已到达 ");
                    mDriverArriveText.append(SpannableStringUtils.setTextColor(str, mContext.getResources().getColor(R.color.color_ff9133)));
                    mContent = mDriverArriveText;
                }
                markerTxt.setText(mContent);
            }
            return infoWindow;
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
