/*
 * Mutable description of one map marker, read by MapMarkerViewFactory to build its MarkerOptions.
 */
package com.tools.map.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 标记的MARKER模型
 */
public class MarkerModel implements Serializable {

    public LatLngModel latLngModel;
    public SpannableStringBuilder showContent;
    /**
     * url以http://，https://开头
     */
    public String iconUrl;
    /**
     * 推荐图标对应的resid
     */
    public int resImg;
    public String title;
    public String markerId="";
    /**
     * Selects the branch in MapMarkerViewFactory.createMarkerView; the default 1 is
     * ONLY_IMAGE_VIEW.
     */
    public int markerType =1;
    public boolean status=false;

}
