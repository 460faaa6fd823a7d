/*
 * Abstract MVP base activity, typed by its presenter, that places a TitleBar above the given
 * layout and exposes setters for the bar. setContentView(int) has to run first, because it creates
 * mTitleBar and every setter dereferences it. The activity is also the bar's click listener: the
 * left button finishes it and the car callbacks set officeType to 2 or 1. Right, login and home
 * clicks do nothing unless a subclass overrides them.
 */
package com.na517.railway.activity.base;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 *  带TitleBar的MVP基础Activity
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener {

    /**
     * Null until setContentView(int) runs. Each call builds a fresh bar, so changes made through
     * the setters to the previous bar no longer show.
     */
    public TitleBar mTitleBar;

    /**
     * Defaults to 1. TrainOrderListActivity overwrites it with 0 or 1 from its selector.
     */
    public int officeType = 1;

    @Override
    public void setContentView(int layoutId) {
        this.mTitleBar = new TitleBar(this);
        this.mTitleBar.setVisibility(View.VISIBLE);
        // Clicks go to this activity's overrides until setOnTitleBarClickListener installs another
        // listener.
        this.mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with no parent, so the layout's own root params are ignored. MATCH_PARENT from
        // the addView call sizes it instead.
        View contentView = getLayoutInflater().inflate(layoutId, null);
        rootLayout.addView(this.mTitleBar);
        rootLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Resolves to the View overload, so this int method is not called again.
        setContentView(rootLayout);
    }


    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean isLoginView) {

    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void onClickCarPrivate() {
        officeType = 2;
    }

    @Override
    public void onClickCarPublic() {
        officeType = 1;
    }

    public void showHomeImv(boolean show) {
        mTitleBar.setHomeImageViewVisible(show);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener listener) {
        mTitleBar.setRightTvClick(listener);
    }

    public void setRightTv(String sRigthtv){
        mTitleBar.setRightTv(sRigthtv);
    }

    public void setRightButtonVisible(boolean vivible) {
        mTitleBar.setRightButtonVivible(vivible);
    }

    public void setLoginVisible(boolean view) {
        mTitleBar.setLoginVisible(view);
    }

    /**
     * Makes the right button visible first, so the new drawable shows at once.
     * setTitleRightButtonDrawable only swaps the drawable.
     */
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
        this.mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
    }

    /**
     * A null or empty title hides the whole bar. setTitleBarVisible is the way to show it again.
     */
    public void setTitle(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    /**
     * The spannable overload skips the empty check and always sets the text.
     */
    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    public void setRightTitle(String text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setRightTitle(SpannableStringBuilder spannableStringBuilder) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(spannableStringBuilder);
    }

    public void setTitleBarInvisible() {
        this.mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        this.mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> array){
        this.mTitleBar.showSelectorBar(array);
    }

    /**
     * Passes the items and a layout resource id straight to the bar. The bar alone decides how the
     * layout is used.
     */
    public void showLocationSelectorBar(ArrayList<String> array,int layoutid) {
        mTitleBar.showLocationSelectorBar(array,layoutid);
    }

    public void setLeftImgRes(int resid) {
        this.mTitleBar.setLeftImgRes(resid);
    }

    /**
     * The listener learns which side of the selector was checked. TrainOrderListActivity uses this
     * to switch business type.
     */
    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
        this.mTitleBar.setRadioClick(listener);
    }

    public void setTitleBarVisible(int visible) {
        this.mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int index){
        this.mTitleBar.setSelectorBarSelection(index);
    }

    public void setTitleRightButtonDrawable(int nResId) {
        this.mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setTitleRightButtonVivible(boolean vivible) {
        this.mTitleBar.setRightButtonVivible(vivible);
    }

    public void setCarPrivateOrPublicVisibility() {
        this.mTitleBar.setCarPrivateOrPublicVisibility();
    }
}
