/*
 * Gives each screen built on it a title bar stacked above its own layout, and passes title-bar
 * settings on to that bar. Overriding setContentView(int) builds a vertical LinearLayout holding a
 * new TitleBar followed by the inflated layout. As a result, mTitleBar exists only after a
 * subclass calls setContentView with a layout id, and every helper here must run after that. The
 * activity listens to its own bar: the left button finishes the screen and the two car buttons
 * record their choice in officeType. AppManager is told about the activity on create and on
 * destroy.
 */
package com.na517.flight.common;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.common.view.TitleBar;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener{

	/**
	 * Null until setContentView(int) runs. It is public so subclasses and other code can reach the
	 * bar directly.
	 */
	public TitleBar mTitleBar;
	
	/**
	 * Starts at 1. The car buttons switch it to 2 after onClickCarPrivate and back to 1 after
	 * onClickCarPublic.
	 */
	public int officeType = 1;
	
	@Override
	public void setContentView(int layoutResID) {

		mTitleBar = new TitleBar(this);
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setOnTitleBarClickListener(this);
		
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
        // Inflated with a null parent, so the layout root's own layout params are dropped and
        // replaced by the MATCH_PARENT params given when it is added below.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
		
		rootLayout.addView(mTitleBar);
		// The content fills all the space below the title bar.
		rootLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
		// Resolves to the View overload of setContentView, not this int override, so the wrapping
		// does not recurse.
		setContentView(rootLayout);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the finishActivity call in onDestroy.
		AppManager.getAppManager().addActivity(this);
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void leftBtnClick() {
		// Default back behaviour of the bar's left button while this activity is still the bar's
		// listener.
		finish();
	}

	@Override
	public void rightBtnClick() {
	}
	
	
	@Override
	public void loginBtnClick(boolean isLogin) {
	}
	
	/**
	 * Home按钮点击事件
	 * 
	 */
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
	
	
	public void showHomeImv(boolean isShow) {
		mTitleBar.setHomeImageViewVisible(isShow);
	}
	
    /**
     * 显示标题栏右边文字
     */
	public void showRightTv(){
		mTitleBar.showRightTv();
	}
	
    public void setRightTvClick(View.OnClickListener listener){
    	mTitleBar.setRightTvClick(listener);
    }
	
	/**
	 * 设置右侧文字
	 * @param  righttv  文字
	 */
	public void setRightTv(String righttv){
		mTitleBar.setRightTv(righttv);
	}
	
	
	
	/**
	 * 登录按钮是否可见
	 * @param isShow
	 */
	public void setLoginVisible(boolean isShow) {
		mTitleBar.setLoginVisible(isShow);
	}
	
	public void setRightButtonDrawable(int nResId) {
		// Makes the button visible first, so a drawable set on a hidden button still shows.
		setRightButtonVisible(true);
		mTitleBar.setRightButtonDrawable(nResId);
	}
	
	public void setRightButtonVisible(boolean isShow){
		mTitleBar.setRightButtonVivible(isShow);
	}
	
	/**
	 * 设置监听结果
	 * @param titleBarClickListener 标题栏按钮的监听事件
	 */
	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener){
		// Replaces this activity as the bar's listener. After this, the left-button finish and the
		// officeType updates stop unless the new listener does them.
		mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
	}
	
	public void setTitle(String text){
		// A null or empty title hides the whole bar with GONE instead of setting text. A later
		// non-empty title sets text but does not make the bar visible again.
		if(StringUtils.isNullOrEmpty(text)){
			setTitleBarVisible(View.GONE);
		}else{
			mTitleBar.setTitle(text);
		}
	}
	
	/**
	 * Takes a raw View visibility constant; the boolean overload below maps true/false to
	 * VISIBLE/GONE.
	 */
	public void setTitleBarVisible(int Visibility) {
		mTitleBar.setVisibility(Visibility);
	}


	
	
	public void setTitle(SpannableStringBuilder text){
		mTitleBar.setTitle(text);
	}
	
	public void setRightTitle(String text){
		// The right title is made visible before its text is set, in both overloads.
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(text);
	}
	
	
	public void setRightTitle(SpannableStringBuilder text){
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(text);
	}

	public void setTitleBarInvisible(){
		mTitleBar.setTitleBarInvisible(); 
	}
	
	public void setLeftBtnInvisible(){
		mTitleBar.setLeftBtnUnVisible();
	}
	
	/**
	 * 显示下拉标题bar
	 * @param array
	 */
	public void showSelectorBar(ArrayList<String> array){
		mTitleBar.showSelectorBar(array);
	}
	
	public void showLocationSelectorBar(ArrayList<String> array , int layoutid){
		mTitleBar.showLocationSelectorBar(array,layoutid);
	}
	
	public void setLeftImgRes(int res){
		mTitleBar.setLeftImgRes(res);
	}
	
	/**
	 * 设置标题栏radio的切换监听
	 */
	public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener) {
		mTitleBar.setRadioClick(onCheckChangedListener);
	}
	/**
	 * 设置标题是否可见
	 * @param visible
	 */
	public void setTitleBarVisible(boolean visible) {
		mTitleBar.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	public void setSelectionBarIndex(int index){
		mTitleBar.setSelectorBarSelection(index);
	}


    /**
     * Unlike setRightButtonDrawable, this leaves the button's visibility unchanged.
     */
    public void setTitleRightButtonDrawable(int nResId) {
		mTitleBar.setRightButtonDrawable(nResId);
	}

    public void setTitleRightButtonVivible(boolean isShow){
		mTitleBar.setRightButtonVivible(isShow);
	}

	public void setCarPrivateOrPublicVisibility(){
		mTitleBar.setCarPrivateOrPublicVisibility();
	}

}
