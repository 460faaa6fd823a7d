/*
 * Wraps each subclass layout under a TitleBar built in setContentView(int) and passes title-bar
 * settings on to it, for screens whose base class is BaseMvpActivity typed by a presenter P.
 * mTitleBar is created only inside setContentView(int), so every setter here must run after the
 * subclass sets its layout. The activity listens to its own bar: the left button finishes it, and
 * the car buttons set officeType to 1 for private and 0 for public. AppManager is told about the
 * activity on create and on destroy, and the bar background can be switched between transparent
 * and the theme colour.
 */
package com.na517.flight.common;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 与TitleBarActvitiy的不同之处在于
 * 需要填写Presenter
 * @param <P>
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener{

	/**
	 * Null until setContentView(int) runs. Every helper below dereferences it.
	 */
	public TitleBar mTitleBar;
	
	/**
	 * Starts at 0, the public choice. These values differ from TitleBarActivity, where public is 1
	 * and private is 2, so code reading officeType must know which base class it has.
	 */
	public int officeType = 0;
	
	@Override
	public void setContentView(int layoutResID) {

		mTitleBar = new TitleBar(this);
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setOnTitleBarClickListener(this);
		
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		
        // Null parent means the layout root's own params are ignored; the MATCH_PARENT params
        // passed to addView below apply instead.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
		
		rootLayout.addView(mTitleBar);
		// The content fills all the space left below the title bar.
		rootLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
		// Resolves to the View overload, not this int override, so there is no recursion.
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
		// Left-button default while this activity remains the bar's listener.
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
		officeType = 1;
	}
	@Override
	public void onClickCarPublic() {
		officeType = 0;
		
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
		// Shows the button first, so the drawable is not set on a hidden view.
		setRightButtonVisible(true);
		mTitleBar.setRightButtonDrawable(nResId);
	}
	
	public void setRightButtonVisible(boolean isShow){
		mTitleBar.setRightButtonVivible(isShow);
	}

    public void setRightTvRightDrawable(int res){
		// showRightTv runs first, so the drawable appears on a visible text view.
		mTitleBar.showRightTv();
		mTitleBar.setRightTvRightDrawable(res);
	}
	
	/**
	 * 设置监听结果
	 * @param titleBarClickListener 标题栏按钮的监听事件
	 */
	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener){
		// Replaces this activity as listener. The finish on the left button and the officeType
		// updates then stop unless the new listener does them.
		mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
	}
	
	public void setTitle(String text){
		// A null or empty title hides the bar with GONE. A later non-empty title sets text but
		// does not show the bar again.
		if(StringUtils.isNullOrEmpty(text)){
			setTitleBarVisible(false);
		}else{
			mTitleBar.setTitle(text);
		}
	}
	
	public void setTitleBarVisible(boolean Visibility) {
		mTitleBar.setVisibility(Visibility ? View.VISIBLE : View.GONE);
	}


	
	
	public void setTitle(SpannableStringBuilder text){
		mTitleBar.setTitle(text);
	}
	
	public void setRightTitle(String text){
		// Both overloads make the right title visible before setting its text.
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

	
	public void setSelectionBarIndex(int index){
		mTitleBar.setSelectorBarSelection(index);
	}


    public void setTitleRightButtonDrawable(int nResId) {
		// Unlike setRightButtonDrawable, this does not touch the button's visibility.
		mTitleBar.setRightButtonDrawable(nResId);
	}

    public void setTitleRightButtonVivible(boolean isShow){
		mTitleBar.setRightButtonVivible(isShow);
	}

	public void setCarPrivateOrPublicVisibility(){
		mTitleBar.setCarPrivateOrPublicVisibility();
	}

    /**
     * 设置TitleBar背景色是否为透明
     * @param isTransparent
     */
    public void setTitleBarTransparent(boolean isTransparent) {
        // true clears the bar's background to transparent; false restores the main_theme_color
        // resource.
        if (isTransparent) {
            mTitleBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } else {
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.main_theme_color));
        }
    }

}
