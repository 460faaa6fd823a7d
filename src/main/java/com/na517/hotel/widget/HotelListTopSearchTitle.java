/*
 * Top search bar of the hotel list. It inflates a layout with back button, check-in and check-out
 * dates, search field, clear-key button, map icon and standard label, and sends every tap to one
 * onClick. That method forwards the tap to the single HotelSearchTitleClickListener. The host
 * pushes data in through setters: dates shown as MM-dd with a prefix, a search key that also
 * decides whether the clear button shows, and the map icon state. With no listener set, taps do
 * nothing except the clear button, which still empties the field.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.tools.common.util.TimeUtils;

import java.util.Date;

/**
 * 酒店列表顶部搜索栏
 */

@Instrumented
public class HotelListTopSearchTitle extends LinearLayout implements View.OnClickListener {

    // 项顶部自定义title：
    private TextView inHotelDateTV;
    private TextView outHotelDateTV;
    private ImageView mapIV;
    private TextView mStandardTv;
    private EditText mSearchHintEt;
    private FrameLayout mDeleteKeyFl;

    /**
     * Tracks which map drawable is shown; setTopMapImg sets it and onClick flips it after each map
     * tap.
     */
    private boolean isShowMap = false;

    public HotelListTopSearchTitle(Context context) {
        this(context, null);
    }

    public HotelListTopSearchTitle(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelListTopSearchTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root, this two-argument inflate attaches the layout to this view, so the
        // lookups below work.
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_list_top_search_title, this);
        inHotelDateTV = (TextView) findViewById(R.id.tv_date_selet1);
        outHotelDateTV = (TextView) findViewById(R.id.tv_date_selet2);
        mapIV = (ImageView) findViewById(R.id.iv_locate_position);
        mSearchHintEt = (EditText) findViewById(R.id.et_search_hint);
        mDeleteKeyFl = (FrameLayout) findViewById(R.id.fl_delete_key);
        mStandardTv = (TextView) findViewById(R.id.tv_standard);

        findViewById(R.id.ll_back).setOnClickListener(this);
        mStandardTv.setOnClickListener(this);

        View searchView = findViewById(R.id.rl_center_view);
        Drawable drawable = searchView.getBackground();
        // The background is tinted only when it is a GradientDrawable; any other kind is left
        // unchanged.
        if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(getResources().getColor(R.color.color_f0f0f0));
        }
        searchView.setOnClickListener(this);
        findViewById(R.id.fl_search_key).setOnClickListener(this);
        inHotelDateTV.setOnClickListener(this);
        mDeleteKeyFl.setOnClickListener(this);
        outHotelDateTV.setOnClickListener(this);
        mapIV.setOnClickListener(this);
        // Tapping the text field runs the same search callback as the centre area instead of
        // typing in place; the key listener is cleared as well.
        mSearchHintEt.setOnClickListener(this);
        mSearchHintEt.setOnKeyListener(null);
    }

    public void setStandardTvVisible(boolean isShow) {
        mStandardTv.setVisibility(isShow ? VISIBLE : GONE);
    }


    public void setTopMapImg(boolean showMapSearch) {
        isShowMap = showMapSearch;
        // For example, true shows icon_hotel_now_map and false shows icon_list_map.
        if (isShowMap) {
            mapIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_hotel_now_map));
        } else {
            mapIV.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_list_map));
        }
    }

    public void setInHotelDate(Date inDate) {
        if (inDate != null) {
            // For example, a check-in date of 5 March gives "住03-05"; a null date leaves the
            // previous text in place.
            inHotelDateTV.setText(String.format("住%s", TimeUtils.format(inDate.getTime(), "MM-dd")));
        }
    }

    public void setOutHotelDate(Date outDate) {
        if (outDate != null) {
            outHotelDateTV.setText(String.format("离%s", TimeUtils.format(outDate.getTime(), "MM-dd")));
        }
    }

    public void setSearchKey(String searchKey) {
        // TextUtils.isEmpty is true for both null and "", so either clears the field and hides the
        // clear button.
        if (TextUtils.isEmpty(searchKey)) {
            mSearchHintEt.setText("");
            mDeleteKeyFl.setVisibility(GONE);
        } else {
            mSearchHintEt.setText(searchKey);
            mDeleteKeyFl.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded with CrashTrail before any dispatch, for every child that has this
        // listener.
        CrashTrail.getInstance().onClickEventEnter(v, HotelListTopSearchTitle.class);
        int i = v.getId();
        // Both date views share one callback; the listener cannot tell which date was tapped.
        if (i == R.id.tv_date_selet1
                || i == R.id.tv_date_selet2) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.datePickCallBack();
            }
        } else if (i == R.id.rl_center_view) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.hotelSearchCallBack();
            }
        } else if (i == R.id.iv_locate_position) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.locatePositionCallBack();
                // The icon flips only when a listener is set, and only after the callback returns;
                // for example, the list icon becomes the now-map icon.
                setTopMapImg(!isShowMap);
            }
        } else if (i == R.id.tv_standard) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.travelStandardCallBack();
            }
        } else if (i == R.id.ll_back) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.backCallBack();
            }
        } else if (i == R.id.fl_delete_key) {
            // The field is cleared and the button hidden even with no listener, the same as
            // setSearchKey with an empty key.
            mSearchHintEt.setText("");
            mDeleteKeyFl.setVisibility(GONE);
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.clearKey();
            }
        } else if (i == R.id.fl_search_key || i == R.id.et_search_hint) {
            if (hotelSearchTitleClickListener != null) {
                hotelSearchTitleClickListener.hotelSearchCallBack();
            }
        }
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null makes every callback
     * branch a no-op.
     */
    public void setTitleClickListener(HotelSearchTitleClickListener hotelListTopSearchTitleClickListener) {
        hotelSearchTitleClickListener = hotelListTopSearchTitleClickListener;
    }

    private HotelSearchTitleClickListener hotelSearchTitleClickListener;

    /**
     * Every method is called only from onClick, on the tapped view's click.
     */
    public interface HotelSearchTitleClickListener {
        // 日期选择回调：
        void datePickCallBack();

        // 地图定位回调：
        void locatePositionCallBack();

        // 出差标准回调：
        void travelStandardCallBack();

        // 返回键
        void backCallBack();

        // 跳转到酒店搜索
        void hotelSearchCallBack();

        // 清空搜索词
        void clearKey();
    }
}
