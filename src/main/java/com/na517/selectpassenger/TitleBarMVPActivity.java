/*
 * Same TitleBar wrapping as TitleBarActivity, but on BaseMvpActivity, typed by the presenter class
 * P a subclass supplies. setContentView(int) stacks a new TitleBar above the inflated layout and
 * makes this activity its click listener. The left button closes the screen, and officeType
 * follows the car private/public toggle. Most other methods forward to mTitleBar, which stays null
 * until setContentView(int) has run.
 */
package com.na517.selectpassenger;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P>
        implements TitleBar.OnTitleBarClickListener {
    /**
     * 1 at start and after onClickCarPublic, 2 after onClickCarPrivate; it is only written here.
     */
    public int officeType = 1;
    public TitleBar mTitleBar;

    /**
     * The final call picks the setContentView(View) overload, not this one. Inflation with a null
     * parent ignores the XML root's layout params. The -1, -1 size (MATCH_PARENT) makes the
     * content take the full width and all height below the bar.
     */
    @Override
    public void setContentView(int layoutID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout outlayout = new LinearLayout(this);
        outlayout.setOrientation(LinearLayout.VERTICAL);
        View canterLayout = getLayoutInflater().inflate(layoutID, null);
        outlayout.addView(mTitleBar);
        outlayout.addView(canterLayout, -1, -1);
        setContentView(outlayout);
    }

    /**
     * Closes the screen; override this to change back behaviour.
     */
    @Override
    public void leftBtnClick() {
        finish();
    }
    /**
     * Empty hook; subclasses override the callbacks they use.
     */
    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean islogin) {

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


    public void showHomeImv(boolean isShow){
        mTitleBar.setHomeImageViewVisible(isShow);
    }

    public void showRightTv(){
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener click){
        mTitleBar.setRightTvClick(click);
    }

    public void setRightTv(String righttv){
        mTitleBar.setRightTv(righttv);
    }

    public void setRightButtonVisible(boolean isShow){
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setLoginVisible(boolean isShow){
        mTitleBar.setLoginVisible(isShow);
    }

    /**
     * Shows the right button before setting its image, unlike setTitleRightButtonDrawable.
     */
    public void setRightButtonDrawable(int nResId){
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener l){
        mTitleBar.setOnTitleBarClickListener(l);
    }

    /**
     * A null or empty string sets the bar to GONE, and the content takes its height. A non-empty
     * string only changes the text and leaves a hidden bar hidden.
     */
    public void setTitle(String title) {
        if(StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * Skips the empty check, so an empty span leaves the bar shown with no text.
     */
    public void setTitle(SpannableStringBuilder strTitle) {
        mTitleBar.setTitle(strTitle);
    }

    /**
     * The right title is made visible before its text is set, in both overloads.
     */
    public void setRightTitle(String title) {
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

    public void setLeftBtnInvisible(){
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> title) {
        mTitleBar.showSelectorBar(title);
    }

    public void showLocationSelectorBar(ArrayList<String> title, int watermarktvres){
        mTitleBar.showLocationSelectorBar(title, watermarktvres);
    }

    public void setLeftImgRes(int resid){
        mTitleBar.setLeftImgRes(resid);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener){
        mTitleBar.setRadioClick(onCheckChangedListener);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setTitleBarVisible(int status){
        mTitleBar.setVisibility(status);
    }

    public void setSelectionBarIndex(int index){
        mTitleBar.setSelectorBarSelection(index);
    }

    /**
     * Changes the image without touching visibility.
     */
    public void setTitleRightButtonDrawable(int nResId){
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setTitleRightButtonVivible(boolean isShow){
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }
}
