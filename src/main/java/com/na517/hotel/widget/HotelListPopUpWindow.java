/*
 * Popup that slides its content down from above when shown and back up before it closes.
 * showWindows stores the anchor and calls startAnim, which shows the popup below the anchor and
 * moves the content's translationY from -500dp to 0 over 600 ms. dismiss is overridden to run
 * exitAnim, and the real PopupWindow dismissal happens only in disMissParent once the 200 ms exit
 * animation ends. Each animator is built once, on first use, against the content view of that
 * moment, so the content view must be set before the first show or dismiss.
 */
package com.na517.hotel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tools.common.util.DisplayUtil;

public class HotelListPopUpWindow extends PopupWindow {
    public static final int DURATION_START = 600;
    public static final int DURATION_END = 200;

    private View view;
    private View mAncor;
    private ObjectAnimator mContentStartAnim;
    private ObjectAnimator mContentHiddrenAnim;

    public HotelListPopUpWindow(Context context) {
        super(context);
    }

    public HotelListPopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelListPopUpWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotelListPopUpWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HotelListPopUpWindow() {
    }

    public HotelListPopUpWindow(View contentView) {
        super(contentView);
    }

    public HotelListPopUpWindow(int width, int height) {
        super(width, height);
    }

    public HotelListPopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public HotelListPopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public void setView() {

    }

    /**
     * Constructors do not call this; the caller must call it to get a screen-wide, content-high
     * popup.
     */
    public void init() {
        setWidth(DisplayUtil.WIDTH_PI);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public void showWindows(View view) {
        this.mAncor = view;
        startAnim();
    }

    /**
     * Callers of dismiss get the animated close; the window stays on screen until the exit
     * animation finishes.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    /**
     * The only path here that reaches the real PopupWindow dismissal, bypassing the animation.
     */
    public void disMissParent() {
        super.dismiss();
    }

    public void startAnim() {

        if (mContentStartAnim == null) {
            // Created once and cached, so later calls reuse it with the same target view, offset
            // and duration.
            mContentStartAnim = ObjectAnimator.ofFloat(getContentView(), "translationY", -DisplayUtil.dp2px(500), 0);
            mContentStartAnim.setDuration(DURATION_START);
        }
        // The popup is shown first so the animation runs on visible content that starts 500dp
        // above its resting position.
        showAsDropDown(mAncor);
        mContentStartAnim.start();
    }

    public void exitAnim() {
        if (mContentHiddrenAnim == null) {
            // The end offset is computed once from the content view's height at the first dismiss,
            // passed through dp2px, and cached for every later dismiss.
            mContentHiddrenAnim = ObjectAnimator.ofFloat(getContentView(), "translationY", 0, -DisplayUtil.dp2px(getContentView().getHeight()));
            mContentHiddrenAnim.setDuration(DURATION_END);
            mContentHiddrenAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Closing in the end callback keeps the window alive while the content slides
                    // away.
                    disMissParent();
                }
            });
        }
        mContentHiddrenAnim.start();
    }
}
