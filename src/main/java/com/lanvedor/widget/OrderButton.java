/*
 * Skinnable sort or filter button made of a label, an icon and a sort-direction icon, all inflated
 * into this layout by init. The three-argument constructor reads the label and both icon resources
 * from XML attributes, then init draws both icons in grey. setChecked switches all three parts
 * between the theme color and grey. setBtnTip and applySkin work with a caller-chosen color kept
 * in mTextColor.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.na517.lanvedor.R;

import support.Na517SkinManager;
import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SVGImageView;

public class OrderButton extends SkinCompatLinearLayout {
    private TextView mBtnTip;
    private SVGImageView mBtnIcon;
    private SVGImageView mSortType;
    private Context mContext;
    private String mTipString;
    /**
     * Icon resources are kept so that setChecked can redraw the icons in a new color. They default
     * to the filter and sort-up drawables when the attribute is absent.
     */
    private Integer mBtnIconResId;
    private Integer mSortTypeResId;
    /**
     * Color resource id set by setBtnTip. A value of 0 means none was chosen, which applySkin
     * treats as the theme color.
     */
    private int mTextColor;

    private boolean mIsChecked = false;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // Attributes are read by index into the OrderButton styleable: 2 for the label, 0 for the
        // button icon and 1 for the sort icon. The array is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OrderButton);
        mTipString = ta.getString(2);
        mBtnIconResId = ta.getResourceId(0, com.na517.flight.R.drawable.svg_ic_filter);
        mSortTypeResId = ta.getResourceId(1, com.na517.flight.R.drawable.svg_ic_sort_up);
        ta.recycle();

        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(com.epectravel.epec.trip.R.layout.order_button, this);
        mBtnTip = (TextView) findViewById(com.na517.flight.R.id.tv_btn_tip);
        mBtnIcon = (SVGImageView) findViewById(com.na517.flight.R.id.iv_btn_icon);
        mSortType = (SVGImageView) findViewById(com.na517.flight.R.id.iv_sort_type);
        mBtnTip.setText(mTipString);
        mBtnIcon.setSvgResAndColor(mBtnIconResId, com.epectravel.epec.trip.R.color.color_949494);
        mSortType.setSvgResAndColor(mSortTypeResId, com.epectravel.epec.trip.R.color.color_949494);
    }

    /**
     * Takes a color resource id, not a color int. The label gets the id resolved through
     * Na517SkinManager, while both icons are handed the id itself. Storing it makes later
     * applySkin calls keep the label in this color.
     */
    public void setBtnTip(String tip, @ColorRes int color) {
        mBtnTip.setText(tip);
        mTextColor = color;
        mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), color));
        mBtnIcon.setSvgColor(color);
        mSortType.setSvgColor(color);
    }

    /**
     * Swaps the sort icon and paints it in the theme color regardless of the checked state.
     * mSortTypeResId is not updated, so a later setChecked redraws the icon from the constructor.
     */
    public void setSortTypeResId(int resId) {
        mSortType.setSvgResAndColor(resId, com.epectravel.epec.trip.R.color.main_theme_color);
    }

    public void setSortVisibility(int visibility) {
        mSortType.setVisibility(visibility);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * Both icons are redrawn from the stored resource ids so their color follows the state.
     * mTextColor is left alone, so this overrides a setBtnTip color on screen until setBtnTip is
     * called again.
     */
    public void setChecked(boolean status) {
        if (status) {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), com.epectravel.epec.trip.R.color.main_theme_color));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, com.epectravel.epec.trip.R.color.main_theme_color);
            mSortType.setSvgResAndColor(mSortTypeResId, com.epectravel.epec.trip.R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), com.epectravel.epec.trip.R.color.color_949494));
            mBtnIcon.setSvgResAndColor(mBtnIconResId,com.epectravel.epec.trip.R.color.color_949494);
            mSortType.setSvgResAndColor(mSortTypeResId,com.epectravel.epec.trip.R.color.color_949494);
        }
        mIsChecked = status;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // With no stored color, the label and both icons get the theme color. With a stored color,
        // only the label is re-resolved and the icons are left as they are.
        int color = Na517SkinManager.getColorArgbByContext(getContext(), mTextColor == 0 ? com.epectravel.epec.trip.R.color.main_theme_color : mTextColor);
        if (mTextColor == 0) {
            mBtnTip.setTextColor(color);
            mBtnIcon.setSvgColor(com.epectravel.epec.trip.R.color.main_theme_color);
            mSortType.setSvgColor(com.epectravel.epec.trip.R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(color);
        }
    }
}
