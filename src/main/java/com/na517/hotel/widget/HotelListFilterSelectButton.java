/*
 * Composite filter button for the hotel list. It inflates a layout holding a down arrow, a point
 * marker, a text label and an underline into itself, and exposes setters that change each child's
 * visibility, text or colour. The checked flag is kept apart and is not drawn by any child view,
 * so callers must read and write it themselves.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

import support.widget.custom.CircleView;

/**
 * 酒店列表筛选条件按钮
 */
public class HotelListFilterSelectButton extends LinearLayout {

    private Context mContext;
    // 向下的箭头
    private ImageView mSelectTriangle;

    /**
     * Plain state flag: setChecked changes no view, so any visual checked state has to be applied
     * by the caller through the other setters.
     */
    private boolean isChecked = false;

    private CircleView yellowPoint;

    private TextView selectorTV;

    private View selectorLine;

    public HotelListFilterSelectButton(Context context) {
        this(context, null);
    }

    public HotelListFilterSelectButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so mContext is always assigned before initView, which
     * needs it to inflate.
     */
    public HotelListFilterSelectButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Attaching to this LinearLayout makes the inflated children part of this view, which is
        // why the findViewById lookups below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.hotel_list_filter_selector_button, this, true);
        mSelectTriangle = (ImageView) findViewById(R.id.iv_select_triangle);
        yellowPoint = (CircleView) findViewById(R.id.yellow_point);
        selectorTV = (TextView) findViewById(R.id.selector_button_text);
        selectorLine = findViewById(R.id.seletor_line);
    }

    public TextView getSelectorTV(){
        return selectorTV;
    }

    public void setYellowPointVisibility(boolean isShow){
        if(isShow){
            yellowPoint.setVisibility(VISIBLE);
        }else {
            // INVISIBLE keeps the point's space in the layout, so the text does not shift when it
            // hides; isShowYellowPoint reports false in this state.
            yellowPoint.setVisibility(INVISIBLE);
        }
    }

    public boolean isChecked(){
        return isChecked;
    }

    public void setChecked(boolean isChecked){
        this.isChecked = isChecked;
    }

    public boolean isShowYellowPoint(){
        // Reads visibility back from the view, so it reflects the last setYellowPointVisibility
        // call rather than a separate flag.
        return yellowPoint.getVisibility() == VISIBLE;
    }

    public void setSelectorTV(String selectorName){
        selectorTV.setText(selectorName);
    }

    public void setSelectorLineVisibility(boolean isShow){
        if(isShow){
            selectorLine.setVisibility(VISIBLE);
        }else {
            // Unlike the point, the line uses GONE, so hiding it frees its space in the layout.
            selectorLine.setVisibility(GONE);
        }
    }

    public void setSelectorTvColor(int color){
        selectorTV.setTextColor(color);
    }

    public void setTriangleVisible(boolean isShow) {
        mSelectTriangle.setVisibility(isShow ? VISIBLE : GONE);
    }
}
