/*
 * Base activity that places every layout under a TitleBar and forwards title-bar clicks and
 * setters to it. setContentView(int) builds a vertical LinearLayout holding the bar followed by
 * the inflated layout stretched to fill, and registers this activity as the bar's click listener.
 * Every helper dereferences mTitleBar, so none may be called before that method. officeType is
 * switched between 1 and 2 by the car public and private callbacks. The class also offers a
 * result-returning finish and fragment back-stack pops.
 */
package com.na517.railway.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener {

    /**
     * Null until setContentView(int) runs, and replaced by a new bar each time it is called.
     */
    public TitleBar mTitleBar;

    /**
     * Starts at 1. onClickCarPrivate sets it to 2 and onClickCarPublic sets it back to 1.
     */
    public int officeType = 1;

    @Override
    public void onClickCarPrivate() {
        officeType = 2;
    }

    @Override
    public void onClickCarPublic() {
        officeType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public  void setContentView(int layoutId) {
        this.mTitleBar = new TitleBar(this);
        this.mTitleBar.setVisibility(View.VISIBLE);
        this.mTitleBar.setOnTitleBarClickListener(this);
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated without a parent, so the layout file's root layout params are ignored. Its size
        // comes from the MATCH_PARENT values passed to addView instead.
        View contentView = getLayoutInflater().inflate(layoutId, null);
        rootLayout.addView(this.mTitleBar);
        rootLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Resolves to the platform's View overload, not this int method, so there is no recursion.
        setContentView(rootLayout);
    }

    /**
     * Always reports RESULT_OK and closes. A null bundle still sends an Intent, just one with no
     * extras.
     */
    public void qSetResult(Bundle bundle) {
        Intent resultIntent = new Intent();
        if (bundle != null) {
            resultIntent.putExtras(bundle);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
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
        // Only the MAIN action is set, with no component or category. NEW_TASK starts the target
        // in a new task, and this activity then finishes.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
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

    public void setRightButtonVivible(boolean vivible) {
        mTitleBar.setRightButtonVivible(vivible);
    }

    public void setLoginVisible(boolean view) {
        mTitleBar.setLoginVisible(view);
    }

    /**
     * Forces the button visible before setting the drawable. setTitleRightButtonDrawable, by
     * contrast, changes only the drawable.
     */
    public void setRightButtonDrawable(int nResId) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(nResId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener titleBarClickListener) {
        this.mTitleBar.setOnTitleBarClickListener(titleBarClickListener);
    }

    /**
     * A null or empty title hides the whole bar instead of clearing its text. Among the helpers
     * here, only setTitleBarVisible shows it again.
     */
    public void setTitle(String text) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text);
        }
    }

    public void setTitle(String text, float textSize) {
        if (StringUtils.isNullOrEmpty(text)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(text, textSize);
        }
    }

    /**
     * Unlike the String overloads, this one has no empty check, so an empty builder leaves the bar
     * visible.
     */
    public void setTitle(SpannableStringBuilder text) {
        mTitleBar.setTitle(text);
    }

    /**
     * Every right-title setter makes the right title visible before it sets the text.
     */
    public void setRightTitle(String text) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text);
    }

    public void setRightTitle(String text, float textSize) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(text, textSize);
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

    public void setLeftImgRes(int resid) {
        this.mTitleBar.setLeftImgRes(resid);
    }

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

    /**
     * Pops back to the entry with this id. Because of POP_BACK_STACK_INCLUSIVE, that entry is
     * removed as well.
     */
    public void popBackStackForFragment(int index) {
        getSupportFragmentManager().popBackStack(index, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Typed shortcut for findViewById. The target type is inferred from the caller, so a wrong
     * type fails with ClassCastException at the call site.
     */
    protected final <T extends View> T $(int resId) {
        return findViewById(resId);
    }
}
