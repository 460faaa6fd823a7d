/*
 * Gives an activity a title bar stacked above its own layout and passes title-bar settings from
 * the activity through to that bar. Calling setContentView(int) builds the bar, registers the
 * activity as its click listener and wraps both in a vertical container, so every helper below
 * needs that call first; before it mTitleBar is null. The activity handles bar clicks itself: the
 * left button finishes it, and the two car buttons switch officeType between the BUSSINESS and
 * TRAVEL codes, starting from TRAVEL at construction. Subclasses override the empty click handlers
 * they need.
 */
package com.na517.publiccomponent.common;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 带titlebar的activity
 */
public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener {

    /**
     * Created in setContentView(int); null until then.
     */
    public TitleBar mTitleBar;

    /**
     * Office-type code for subclasses to read; holds Constants.TRAVEL or Constants.BUSSINESS and
     * is changed by the car buttons.
     */
    public int officeType;

    public TitleBarActivity() {
        officeType = Constants.TRAVEL;
    }

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(TitleBarActivity.this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout mLayout = new LinearLayout(this);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the layout's own root size is dropped; the MATCH_PARENT
        // sizes given when adding it below make it fill the space under the bar.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        mLayout.addView(mTitleBar);
        mLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Calls the View overload, not this int overload, so there is no recursion.
        setContentView(mLayout);
    }

    @Override
    public void leftBtnClick() {
        // Default handling for the bar's left button: close this screen.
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
        // Unlike setTitleRightButtonDrawable, this makes the button visible before setting its
        // icon.
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);

    }

    /**
     *设置titlebar点击监听
     */
    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener onTitleBarClickListener) {
        // setContentView registers this activity as the bar's listener; this lets a caller pass
        // another listener to the bar.
        mTitleBar.setOnTitleBarClickListener(onTitleBarClickListener);

    }

    public void setTitle(String title){
        //title为空时隐藏titlebar
        if(StringUtils.isNullOrEmpty(title)){
            // A later non-empty title only sets text and does not undo this GONE, so call
            // setTitleBarVisible(View.VISIBLE) to show the bar again.
            setTitleBarVisible(View.GONE);
        }else{
            mTitleBar.setTitle(title);
        }

    }

    public void setTitle(SpannableStringBuilder title){ mTitleBar.setTitle(title);}


    public void setRightTitle(String title) {
        // Both overloads force the right title visible before setting its text.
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
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    /**
     * Does not call setRightButtonVisible, unlike setRightButtonDrawable.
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
