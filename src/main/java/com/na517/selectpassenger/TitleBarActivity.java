/*
 * Base activity that puts a TitleBar above whatever layout a subclass passes to
 * setContentView(int). It registers itself as the bar's click listener: the left button finishes
 * the activity, and the car private/public clicks set officeType. Nearly all other methods forward
 * to mTitleBar. mTitleBar is created only in setContentView(int), so calling them before that
 * throws NullPointerException.
 */
package com.na517.selectpassenger;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener{
    /**
     * 1 at start and after onClickCarPublic, 2 after onClickCarPrivate. Nothing else in this class
     * reads it.
     */
    public int officeType = 1;
    public TitleBar mTitleBar;

    /**
     * The last line resolves to the setContentView(View) overload, so this does not recurse.
     * Inflating with a null parent drops the root layout params from the XML. addView with -1, -1
     * (MATCH_PARENT) then makes the content fill the width and the height left below the bar.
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
     * Default back action; subclasses override this to intercept it.
     */
    @Override
    public void leftBtnClick() {
        finish();
    }

    /**
     * Left empty so subclasses only override the callbacks they need.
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
     * Unlike setTitleRightButtonDrawable, this also makes the button visible first.
     */
    public void setRightButtonDrawable(int nResId){
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener l){
        mTitleBar.setOnTitleBarClickListener(l);
    }

    /**
     * A null or empty title hides the whole bar with GONE, so the content moves up into its space.
     * A later non-empty title only sets the text and does not make the bar visible again.
     */
    public void setTitle(String title) {
        if(StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * No empty check here, so an empty builder shows an empty title instead of hiding the bar.
     */
    public void setTitle(SpannableStringBuilder strTitle) {
        mTitleBar.setTitle(strTitle);
    }

    /**
     * Makes the right title visible before setting its text; both overloads do the same.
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
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTitleBarVisible(int status){
        mTitleBar.setVisibility(status);
    }

    public void setSelectionBarIndex(int index){
        mTitleBar.setSelectorBarSelection(index);
    }

    /**
     * Sets the image only; visibility is left as it is.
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
