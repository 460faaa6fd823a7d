/*
 * A FrameLayout that bindActivity places between an activity's decor view and its content.
 * onInterceptTouchEvent watches for a rightward drag that starts near the left edge and takes over
 * the gesture once it passes the touch slop. onTouchEvent then shifts the content with
 * translationX and, on release, either finishes the activity or puts the content back.
 * bindActivity must be called before any touch arrives, since the drag path uses mContentView and
 * mActivity.
 */
package com.tools.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe-back frame: bound to an activity, it holds the activity's content; a drag that starts at
 * the left edge moves the content right, and letting go past a third of the width finishes the
 * activity (else the content springs back).
 */
public class SlidingLayout extends FrameLayout {

    private Activity mActivity;
    private View mContentView;
    private final int mTouchSlop;
    private final int mEdgeSize;
    private float mDownX;
    private boolean mDragging;

    public SlidingLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The edge zone is 20 dp, which is 40 px at density 2; only a down within that width can
        // start a swipe.
        mEdgeSize = (int) (context.getResources().getDisplayMetrics().density * 20);
    }

    /**
     * Moves the activity's window content into this layout and puts this layout in its place.
     */
    public void bindActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Child 0 of the decor view is taken as the whole content. It is removed before being
        // added here because a view can have only one parent.
        mContentView = decorView.getChildAt(0);
        decorView.removeView(mContentView);
        addView(mContentView);
        decorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Needs the down inside the edge zone and a rightward move past the touch slop.
                // Vertical movement is not checked, so a diagonal drag from the edge also starts
                // the swipe.
                if (mDownX <= mEdgeSize && ev.getX() - mDownX > mTouchSlop) {
                    mDragging = true;
                    // Returning true takes over the gesture: the child gets ACTION_CANCEL, and
                    // later events come to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging || mContentView == null) {
            return super.onTouchEvent(event);
        }
        // Leftward movement is clamped to 0, so the content never slides left of where it rests.
        float dx = Math.max(0, event.getX() - mDownX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mContentView.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // With a width of 1080 px, lifting after more than 360 px finishes the activity,
                // while 300 px puts the content back at once with no animation. A cancel always
                // puts it back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    mActivity.finish();
                } else {
                    mContentView.setTranslationX(0);
                }
                return true;
            default:
                // Other actions, such as a second finger going down, are consumed while dragging.
                return true;
        }
    }
}
