/*
 * Base activity that places every screen's layout under a TitleBar, keeps a public/private car
 * mode flag that title bar callbacks switch, and offers Intent shortcuts plus pass-through setters
 * for the title bar. mTitleBar is assigned only in setContentView(int), so that call must come
 * before any title bar setter here, or the setter throws NullPointerException. Title bar clicks
 * arrive through the OnTitleBarClickListener methods, which subclasses override as needed.
 */
package com.lanvedor.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvedor.activity.TravelMainActivity;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    public TitleBar mTitleBar;
    /**
     * Starts at 1 and changes only through onClickCarPrivate (to 2) and onClickCarPublic (back to
     * 1).
     */
    public int officeType =1 ; //1.公车，2.私车

    @Override
    public void onClickCarPrivate() {
        officeType= 2;
    }

    @Override
    public void onClickCarPublic() {
        officeType= 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A fresh TitleBar is built on every call, so a second call replaces the bar and drops any
        // setters applied to the old one.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout mLayoutBody = new LinearLayout(this);
        mLayoutBody.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null parent, so the layout root's own layout params are ignored; the
        // addView below gives it MATCH_PARENT width and height instead.
        View view = this.getLayoutInflater().inflate(layoutResID, null);
        mLayoutBody.addView(mTitleBar);
        mLayoutBody.addView(view, -1, -1);
        // Resolves to the View overload, not this int overload, so there is no recursion.
        this.setContentView(mLayoutBody);
    }

    public void qStartActivity(Class<? extends Activity> cls) {
        qStartActivity(cls, null);
    }

    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent i = new Intent();
        // A null bundle starts the activity with no extras.
        if (null != bundle) i.putExtras(bundle);
        i.setClass(this, cls);
        this.startActivity(i);
    }

    public void qStartActivityForResult(Class<? extends Activity> cls, Bundle bundle,
                                        int requestCode) {
        Intent i = new Intent();
        if (null != bundle) i.putExtras(bundle);
        i.setClass(this, cls);
        this.startActivityForResult(i, requestCode);
    }

    /**
     * Always reports RESULT_OK and closes this screen; with a null bundle the caller still gets a
     * non-null Intent with no extras.
     */
    public void qSetResult(Bundle bundle) {
        Intent intent = new Intent();
        if (null != bundle) intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void leftBtnClick() {
        this.finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean mLoginState) {

    }

    @Override
    public void homeIvClick() {

        // Starts the main screen in a new task and then closes the current one.
        Intent intent = new Intent(mContext, TravelMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void showHomeImv(boolean mLoginState){
        mTitleBar.setHomeImageViewVisible(mLoginState);

    }

    public void showRightTv(){
        mTitleBar.showRightTv();
    }



    public void setRightTvClick(View.OnClickListener rightTvListener)
    {
        mTitleBar.setRightTvClick(rightTvListener);
    }

    public void setRightTv(String righttv)
    {
        mTitleBar.setRightTv(righttv);
    }

    public void setRightButtonVivible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setLoginVisible(boolean visible){
        mTitleBar.setLoginVisible(visible);
    }

    /**
     * Forces the right button visible before setting the image; setTitleRightButtonDrawable below
     * sets the image without touching visibility.
     */
    public void setRightButtonDrawable(int drawable) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(drawable);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener l) {
        mTitleBar.setOnTitleBarClickListener(l);
    }

    /**
     * A null or empty title hides the whole title bar instead of clearing its text; the
     * SpannableStringBuilder overload has no such check.
     */
    public void setTitle(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    public void setTitle(String text, float size) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text, size);
        }
    }

    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    /**
     * Each right-title overload makes the right title visible before setting its text.
     */
    public void setRightTitle(String text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setRightTitle(String text, float size) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text, size);
    }

    public void setRightTitle(SpannableStringBuilder text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> values) {
        mTitleBar.showSelectorBar(values);
    }

    /**
     * Shows the same selector bar as showSelectorBar.
     */
    public void showLocationSelectorBar(ArrayList<String> values) {
        mTitleBar.showSelectorBar(values);
    }


    public void setLeftImgRes(int imgRes){
        mTitleBar.setLeftImgRes(imgRes);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener){
        mTitleBar.setRadioClick(listener);
    }

    public void setTitleBarVisible(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setSelectionBarIndex(int position) {
        mTitleBar.setSelectorBarSelection(position);
    }

    public void setTitleRightButtonDrawable(int drawable) {
        mTitleBar.setRightButtonDrawable(drawable);
    }

    public void setTitleRightButtonVivible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setCarPrivateOrPublicVisibility(){

        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    // 1 = POP_BACK_STACK_INCLUSIVE
    public void popBackStackForFragment(int flag){
        // The argument is passed as a back-stack entry id, so entries are popped back to and
        // including the one with that id.
        getSupportFragmentManager().popBackStack(flag,1);
    }

    public void popBackStackForFragment(){
        getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
