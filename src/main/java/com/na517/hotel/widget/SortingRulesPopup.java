/*
 * Sort-order picker for a hotel list: five tappable rows each pair a label with a check icon, and
 * exactly one row is shown as selected. A tap stores the matching type code (1 to 5) and passes it
 * to OnSortTypeClickListener. It then tints that row's label with the skin's theme color and shows
 * its icon, while the other four revert to the plain color with their icons gone. initTypeView
 * sets the starting state, with the suggested-sort row selected, which matches mCurrentType's
 * initial value. The listener is called without a null check, so setOnSortTypeClickListener must
 * run before any row can be tapped.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * Inflates its own layout in the constructor and handles the row clicks itself, so callers only
 * need to add the view and set the listener.
 */
@Instrumented
public class SortingRulesPopup extends LinearLayout implements View.OnClickListener {
    private TextView mSuggestSortTV;
    private TextView mDistanceNearToFarTV;
    private TextView mPriceHighToLowTV;
    private TextView mPriceLowToHighTV;
    private TextView mEvaluationHighToLowTV;
    private SVGImageView mSuggestSortIMG;
    private SVGImageView mDistanceNearToFarIV;
    private SVGImageView mPriceHighToLowIV;
    private SVGImageView mPriceLowToHighIV;
    private SVGImageView mEvaluationHighToLowIV;

    /**
     * Codes sent to the listener; only the receiver gives them meaning, so changing a value
     * changes what the list sorts by.
     */
    private static final int SUGGEST_TYPE=1;
    private static final int NEAR_TO_FAR_TYPE=2;
    private static final int PRICE_HIGH_TO_LOW_TYPE=3;
    private static final int PRICE_LOW_TO_HIGH_TYPE=4;
    private static final int EVALUATION_HIGH_TO_LOW_TYPE=5;

    /**
     * Holds the last chosen code; it starts at the suggested order so it agrees with initTypeView.
     */
    private int mCurrentType=SUGGEST_TYPE;

    private OnSortTypeClickListener mOnSortTypeClickListener;

    public SortingRulesPopup(Context context) {
        this(context, null);
    }

    public SortingRulesPopup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortingRulesPopup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initTypeView styles the views that initView looks up, so it must run
        // second.
        initView();
        initTypeView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_sorting_rules_layout, this, true);

        mSuggestSortTV = (TextView) findViewById(R.id.tv_suggest_sort);
        mDistanceNearToFarTV = (TextView) findViewById(R.id.tv_distance_neartofar);
        mPriceHighToLowTV = (TextView) findViewById(R.id.tv_price_hightolow);
        mPriceLowToHighTV = (TextView) findViewById(R.id.tv_price_low_to_high);
        mEvaluationHighToLowTV = (TextView) findViewById(R.id.tv_evaluation_high_to_low);

        mSuggestSortIMG = (SVGImageView) findViewById(R.id.iv_suggest_sort);
        mDistanceNearToFarIV = (SVGImageView) findViewById(R.id.iv_distance_near_to_far);
        mPriceHighToLowIV = (SVGImageView) findViewById(R.id.iv_price_high_to_low);
        mPriceLowToHighIV = (SVGImageView) findViewById(R.id.iv_price_low_to_high);
        mEvaluationHighToLowIV = (SVGImageView) findViewById(R.id.iv_evaluation_high_to_low);

        // Click listeners go on the row containers rather than the labels, so a tap anywhere on a
        // row selects it; these ids are the ones matched in onClick.
        findViewById(R.id.ll_suggest_sort).setOnClickListener(this);
        findViewById(R.id.rl_distance_near_to_far).setOnClickListener(this);
        findViewById(R.id.rl_price_high_to_low).setOnClickListener(this);
        findViewById(R.id.rl_price_low_to_high).setOnClickListener(this);
        findViewById(R.id.rl_evaluation_high_to_low).setOnClickListener(this);

    }

    private void initTypeView() {
        // The selected color comes from Na517SkinManager so that it follows the current theme,
        // while the unselected color is a fixed resource.
        mSuggestSortTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
        mSuggestSortIMG.setVisibility(VISIBLE);
        mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mDistanceNearToFarIV.setVisibility(GONE);
        mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mPriceHighToLowIV.setVisibility(GONE);
        mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mPriceLowToHighIV.setVisibility(GONE);
        mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
        mEvaluationHighToLowIV.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including any id not matched below; such a click changes nothing
        // else.
        CrashTrail.getInstance().onClickEventEnter(v, SortingRulesPopup.class);
        int i = v.getId();
        // Each branch notifies the listener before restyling, so the listener receives the new
        // code while the old row still looks selected.
        if (i == R.id.ll_suggest_sort) {
            mCurrentType = SUGGEST_TYPE;
            // Sends 1 and restores the same look that initTypeView sets up.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            // Every branch restyles all five rows rather than only the old and new ones, so
            // exactly one row ends up highlighted whatever the previous state was.
            mSuggestSortTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mSuggestSortIMG.setVisibility(VISIBLE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (i == R.id.rl_distance_near_to_far) {// 酒店搜索列表-排序-由近到远
            mCurrentType = NEAR_TO_FAR_TYPE;
            // Sends 2 and moves the highlight to the distance row.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mDistanceNearToFarIV.setVisibility(VISIBLE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (i == R.id.rl_price_high_to_low) {// 酒店搜索列表-排序-价格由高到低
            mCurrentType = PRICE_HIGH_TO_LOW_TYPE;
            // Sends 3; only the high-to-low price row is tinted and checked.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mPriceHighToLowIV.setVisibility(VISIBLE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (i == R.id.rl_price_low_to_high) {// 酒店搜索列表-排序-价格由低到高
            mCurrentType = PRICE_LOW_TO_HIGH_TYPE;
            // Sends 4; the two price rows are separate options, so choosing one clears the other.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mPriceLowToHighIV.setVisibility(VISIBLE);
            mEvaluationHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mEvaluationHighToLowIV.setVisibility(GONE);
        } else if (i == R.id.rl_evaluation_high_to_low) {// 酒店搜索列表-排序-评价由高到低
            mCurrentType = EVALUATION_HIGH_TO_LOW_TYPE;
            // Sends 5, which selects the rating row and clears the other four.
            mOnSortTypeClickListener.onTypeClick(mCurrentType);
            mSuggestSortTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mSuggestSortIMG.setVisibility(GONE);
            mDistanceNearToFarTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mDistanceNearToFarIV.setVisibility(GONE);
            mPriceHighToLowTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceHighToLowIV.setVisibility(GONE);
            mPriceLowToHighTV.setTextColor(getResources().getColor(R.color.color_2b2c2e));
            mPriceLowToHighIV.setVisibility(GONE);
            mEvaluationHighToLowTV.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mEvaluationHighToLowIV.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener, because only one receiver is kept.
     */
    public void setOnSortTypeClickListener(OnSortTypeClickListener onSortTypeClickListener) {
        this.mOnSortTypeClickListener = onSortTypeClickListener;
    }

    public interface OnSortTypeClickListener {
        /**
         * Receives one of the codes 1 to 5 each time a row is tapped, even when that row is
         * already selected.
         */
        void onTypeClick(int type);
    }
}
