/*
 * Price-and-star filter panel: a range seek bar picks a price span from 0 to 1000, and a rating
 * view picks star keys. Both feed one SelectStarPriceModel that is handed to an
 * OnDataChangeListener. initData seeds the bar, the label and the star view from a model. Dragging
 * the bar only refreshes the label and the enabled state of the price-level children. The model is
 * filled from the bar's current values and sent with isAdd true in onScoreChange, while clear
 * resets everything and sends it with isAdd false.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for its own seek bar and rating view, both wired in initView, so every
 * filter change passes through this class.
 */
public class SelectPriceStarView extends LinearLayout implements RangeSeekBar.OnRangeChangedListener, FilterRatingView.OnScoreDataChangeListener {
    private TextView mSelectedPriceTv;
    private RangeSeekBar mChangePriceRsb;
    private FilterRatingView mFilterStar;
    private LinearLayout mPriceLevelLayout;

    /**
     * One model instance is reused and mutated for every callback, so listeners receive the same
     * object each time.
     */
    private SelectStarPriceModel mStarPriceModel = new SelectStarPriceModel();

    private OnDataChangeListener mOnDataChangeListener;

    public SelectPriceStarView(Context context) {
        this(context, null);
    }

    public SelectPriceStarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectPriceStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_layout_select_price_star, this, true);
        mSelectedPriceTv = (TextView) findViewById(R.id.tv_selected_price);
        mPriceLevelLayout = (LinearLayout) findViewById(R.id.ll_hotel_price_level);
        mChangePriceRsb = (RangeSeekBar) findViewById(R.id.rsb_change_price);
        mFilterStar = (FilterRatingView) findViewById(R.id.frv_filter_star);

        mChangePriceRsb.setOnRangeChangedListener(this);

        mFilterStar.setOnScoreChangeListener(this);
    }

    public void initData(@NonNull SelectStarPriceModel starPriceModel) {
        int minPrice = starPriceModel.minPrice;
        int maxPrice = starPriceModel.maxPrice;

        // Clamps into the bar's range; for example a maxPrice of 5000 becomes 1000, so the label
        // ends in 不限.
        if (starPriceModel.minPrice < MIN_PRICE) minPrice = MIN_PRICE;
        if (starPriceModel.maxPrice > MAX_PRICE) maxPrice = MAX_PRICE;

        // 设置默认选中的筛选价格
        mChangePriceRsb.setValue(minPrice, maxPrice);
        mSelectedPriceTv.setText(String.format(Locale.CHINA, "¥%s - %s", minPrice, maxPrice == MAX_PRICE ? "不限" : "¥" + maxPrice));

        // 选择的价格满足哪个区间，谁就高亮
        checkRangePriceView(starPriceModel.minPrice, starPriceModel.maxPrice);

        mFilterStar.initData(MAX_PRICE + 1, starPriceModel.starDatas, false);
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max) {
        // 酒店搜索列表-筛选-修改价格
        MobclickAgent.onEvent(getContext(), "JD_XJJG_JGXZ");
        // Truncates the float thumb positions to whole prices; a thumb at 1000 renders as the
        // no-limit label.
        int minPrice = (int) min;
        int maxPrice = (int) max;
        mSelectedPriceTv.setText(String.format(Locale.CHINA, "¥%s - %s", minPrice, maxPrice == MAX_PRICE ? "不限" : "¥" + maxPrice));

        // 选择的价格满足哪个区间，谁就高亮
        checkRangePriceView(minPrice, maxPrice);
    }

    /**
     * 根据拖动的范围 处理价格等级高亮情况
     *
     * @param minPrice
     * @param maxPrice
     */
    private void checkRangePriceView(int minPrice, int maxPrice) {
        int childCount = mPriceLevelLayout.getChildCount();
        if (childCount >= 1) {
            // 将 0 到 MAX_PRICE 按子视图个数等分
            int[] cells = new int[childCount];
            // Example with five children: oneCell is 1000 / 4 = 250, so the cells are 0, 250, 500,
            // 750 and 1000, and a range of 200 to 600 enables only the 250 and 500 children.
            int oneCell = MAX_PRICE / (cells.length - 1);
            for (int i = 0, m = cells.length; i < m; i++) {
                if (i == 0) cells[i] = 0;
                else cells[i] = cells[i - 1] + oneCell;
            }
            for (int i = 0, m = cells.length; i < m; i++) {
                View childAt = mPriceLevelLayout.getChildAt(i);
                // The two conditions are complements, so each child ends up either enabled or
                // disabled.
                if (cells[i] < minPrice || cells[i] > maxPrice) childAt.setEnabled(false);
                if (cells[i] >= minPrice && cells[i] <= maxPrice) childAt.setEnabled(true);
            }
        }
    }

    /**
     * 清空价格选择
     */
    private void clearSelected() {
        mSelectedPriceTv.setText("¥0 - 不限");
        mChangePriceRsb.setValue(MIN_PRICE, MAX_PRICE);
        checkRangePriceView(MIN_PRICE, MAX_PRICE);

        // The model reset sits inside the null check, so without a listener mStarPriceModel keeps
        // its old values.
        if (mOnDataChangeListener != null) {
            mStarPriceModel.resetData();
            mOnDataChangeListener.dataChange(mStarPriceModel, false);
        }
    }

    // 价格筛选范围，MAX_PRICE 表示不限
    public static final int MIN_PRICE = 0;
    /**
     * MAX_PRICE doubles as the no-upper-limit mark: it shows as 不限, and onScoreChange turns it
     * into Integer.MAX_VALUE.
     */
    public static final int MAX_PRICE = 1000;

    public void setOnDataChangeListener(@NonNull OnDataChangeListener listener) {
        mOnDataChangeListener = listener;
    }

    @Override
    public void onScoreChange(List<String> keyList) {
        mStarPriceModel.minPrice = (int) mChangePriceRsb.getMinValue();
        int maxValue = (int) mChangePriceRsb.getMaxValue();
        // A bar at 1000 means unbounded, so the model carries Integer.MAX_VALUE instead of 1000.
        if (maxValue == MAX_PRICE) mStarPriceModel.maxPrice = Integer.MAX_VALUE;
        else mStarPriceModel.maxPrice = maxValue;

        // Clearing first leaves only this callback's keys in the model.
        mStarPriceModel.starDatas.clear();

        // key 中含 / 时只保留 / 之前的部分
        for (int i = 0, size = keyList.size(); i < size; i++) {
            String key = keyList.get(i);
            // Rewrites the caller's list in place; a key such as "3/4" becomes "3", and keys
            // without a slash are unchanged.
            String[] s = key.split("\\/");
            if (s.length > 1) {
                keyList.set(i, s[0]);
            }
        }
        mStarPriceModel.starDatas.addAll(keyList);

        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.dataChange(mStarPriceModel, true);
        }
    }

    @Override
    public void clear() {
        clearSelected();
    }

    /**
     * isAdd tells the receiver whether the model should be shown as an active filter or removed
     * from the filters.
     */
    public interface OnDataChangeListener {
        /**
         * @param model
         * @param isAdd true:需要添加显示在筛选条件中；false：需要从筛选条件中移除
         */
        void dataChange(SelectStarPriceModel model, boolean isAdd);
    }
}
