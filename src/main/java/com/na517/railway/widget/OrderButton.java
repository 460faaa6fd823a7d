/*
 * Compound button that inflates its own layout and shows tip text, an icon and a sort-direction
 * SVG. Checking it recolours all three between grey and the theme colour. The constructor reads
 * the `tip`, `iconSrc` and `sortTypeSrc` attributes, defaulting to the filter icon and the sort-up
 * icon, before building the children. `setBtnTip` records a custom colour that `applySkin` later
 * reapplies when the skin changes.
 */
package com.na517.railway.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.na517.R;

import support.Na517SkinManager;
import support.widget.SkinCompatLinearLayout;
import support.widget.custom.SVGImageView;

/**
 * 类描述：带图标和排序标志的按钮
 */
public class OrderButton extends SkinCompatLinearLayout {

    private Context mContext;
    private Integer mBtnIconResId;
    private Integer mSortTypeResId;

    private String mTipString;
    private TextView mBtnTip;
    private SVGImageView mBtnIcon;
    private SVGImageView mSortType;
    private boolean mIsChecked = false;
    /**
     * Stays 0 until `setBtnTip` is called, and `applySkin` treats 0 as "use the theme colour".
     */
    private int mTextColor;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The attribute values are copied into fields before `recycle()`, because the `TypedArray`
        // must not be read after it is returned.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderButton);
        mTipString = a.getString(R.styleable.OrderButton_tip);
        mBtnIconResId = a.getResourceId(R.styleable.OrderButton_iconSrc, R.drawable.svg_ic_filter);
        mSortTypeResId = a.getResourceId(R.styleable.OrderButton_sortTypeSrc, R.drawable.svg_ic_sort_up);
        a.recycle();

        // Must run after the three attribute fields are set, because it reads them to fill the
        // children.
        init();
    }

    /**
     * 初始化View
     */
    private void init(){
        LayoutInflater.from(mContext).inflate(R.layout.train_order_button, this);
        mBtnTip = (TextView) findViewById(R.id.tv_btn_tip);
        mBtnIcon = (SVGImageView) findViewById(R.id.iv_btn_icon);
        mSortType = (SVGImageView) findViewById(R.id.iv_sort_type);
        mBtnTip.setText(mTipString);
        // The initial grey matches the unchecked look that `setChecked(false)` produces.
        mBtnIcon.setSvgResAndColor(mBtnIconResId,R.color.color_949494);
        mSortType.setSvgResAndColor(mSortTypeResId, R.color.color_949494);
    }

    /**
     * 设置提示文字及颜色
     */
    public void setBtnTip(String tip, @ColorRes int textColor) {
        // The given colour resource is applied to the text and to both icons, and is kept in
        // `mTextColor` so `applySkin` can reapply it.
        mBtnTip.setText(tip);
        mTextColor = textColor;
        mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), textColor));
        mBtnIcon.setSvgColor(textColor);
        mSortType.setSvgColor(textColor);
    }

    /**
     * 设置ic_sort_type资源id
     */
    public void setSortTypeResId(int resId) {
        // Draws the new icon in the theme colour but does not update `mSortTypeResId`, so a later
        // `setChecked` redraws the icon from the stored id.
        mSortType.setSvgResAndColor(resId, R.color.main_theme_color);
    }

    public void setSortVisibility(int visibility){
        mSortType.setVisibility(visibility);
    }

    /**
     * 获取View的选中状态
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 设置View的选中状态
     */
    public void setChecked(boolean isChecked){
        // Both icons are redrawn from the stored resource ids in the matching colour, and the flag
        // is updated after the redraw.
        if(isChecked){
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.main_theme_color));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.main_theme_color);
            mSortType.setSvgResAndColor(mSortTypeResId, R.color.main_theme_color);
        }else{
            mBtnTip.setTextColor(Na517SkinManager.getColorArgbByContext(getContext(), R.color.color_949494));
            mBtnIcon.setSvgResAndColor(mBtnIconResId, R.color.color_949494);
            mSortType.setSvgResAndColor(mSortTypeResId, R.color.color_949494);
        }
        mIsChecked = isChecked;
    }

    @Override
    public void applySkin() {
        super.applySkin();
        // With no tip colour set, the text and both icons are forced to the theme colour even when
        // the button is unchecked. Otherwise only the text is recoloured, using the saved colour.
        int textColor = Na517SkinManager.getColorArgbByContext(getContext(), mTextColor == 0 ? R.color.main_theme_color : mTextColor);
        if (mTextColor == 0) {
            mBtnTip.setTextColor(textColor);
            mBtnIcon.setSvgColor(R.color.main_theme_color);
            mSortType.setSvgColor(R.color.main_theme_color);
        } else {
            mBtnTip.setTextColor(textColor);
        }
    }
}
