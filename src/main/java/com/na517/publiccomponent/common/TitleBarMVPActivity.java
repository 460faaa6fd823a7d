/*
 * Same title-bar wrapper as the plain activity, but built on BaseMvpActivity with a presenter type
 * P, and abstract so a concrete subclass supplies the rest. setContentView(int) creates the bar,
 * makes this activity its click listener and stacks the bar above the inflated layout in a
 * vertical container; mTitleBar stays null until then, so the forwarding helpers below need that
 * call first. Left-button clicks finish the activity, and the car buttons flip officeType between
 * BUSSINESS and TRAVEL, which the constructor sets first. The other click handlers are empty hooks
 * for subclasses.
 */
package com.na517.publiccomponent.common;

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
 * 带titlebar的activity
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter>  extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener{

    /**
     * Null until setContentView(int) runs.
     */
    public TitleBar mTitleBar;

    /**
     * Holds Constants.TRAVEL or Constants.BUSSINESS; updated by onClickCarPrivate and
     * onClickCarPublic.
     */
    public int officeType;

    public TitleBarMVPActivity() {
        officeType = Constants.TRAVEL;
    }

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflating with a null parent drops the layout's root size, so the MATCH_PARENT sizes
        // passed when adding it below make it fill the area under the bar.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        mLayout.addView(mTitleBar);
        mLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This is the View overload of setContentView, so it does not call back into this method.
        setContentView(mLayout);
    }

    @Override
    public void leftBtnClick() {
        // Default left-button behaviour: close the screen.
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void onClickCarPrivate() {
        officeType = Constants.BUSSINESS;
    }

    @Override
    public void onClickCarPublic() {
        officeType = Constants.TRAVEL;
    }

    public void showHomeImv(boolean visible) {
        mTitleBar.setHomeImageViewVisible(visible);
    }
    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener clickListener) {
        mTitleBar.setRightTvClick(clickListener);
    }

    public void setRightTv(String righttv) {
        mTitleBar.setRightTv(righttv);
    }

    /**
     * 设置右侧button隐藏或者显示
     */
    public void setRightButtonVisible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setLoginVisible(boolean visible) {
        mTitleBar.setLoginVisible(visible);
    }

    /**
     *设置右侧Btn toggle与icon
     */
    public void setRightButtonDrawable(int nResId) {
        // Shows the right button first; setTitleRightButtonDrawable sets the icon without this
        // step.
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);

    }

    /**
     *设置titlebar点击监听
     */
    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener onTitleBarClickListener) {
        // The bar's listener starts as this activity; this lets a caller give the bar a different
        // one.
        mTitleBar.setOnTitleBarClickListener(onTitleBarClickListener);

    }

    public void setTitle(String title){
        //title为空时隐藏titlebar
        if(StringUtils.isNullOrEmpty(title)){
            // Hiding uses GONE, and the else branch only sets text, so a non-empty title later
            // needs setTitleBarVisible(View.VISIBLE) to bring the bar back.
            setTitleBarVisible(View.GONE);
        }else{
            mTitleBar.setTitle(title);
        }

    }

    public void setTitle(SpannableStringBuilder title){ mTitleBar.setTitle(title);}


    public void setRightTitle(String title) {
        // Both setRightTitle overloads make the right title visible before setting its text.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(SpannableStringBuilder title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }


    public void setTitleBarInvisible(){
        mTitleBar.setTitleBarInvisible();
    }


    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> states) {
        mTitleBar.showSelectorBar(states);
    }


    public void showLocationSelectorBar(ArrayList<String> states,int nPosItion) {
        mTitleBar.showLocationSelectorBar(states, nPosItion);
    }

    public void setLeftImgRes(int resId) {
        mTitleBar.setLeftImgRes(resId);
    }
    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener){
        mTitleBar.setRadioClick(listener);
    }
    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    /**
     * Only sets the drawable; it does not call setRightButtonVisible.
     */
    public void setTitleRightButtonDrawable(int resId){
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setTitleRightButtonVivible(boolean visible){
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setCarPrivateOrPublicVisibility(){
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

}
