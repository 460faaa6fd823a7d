/*
 * Holds an origin label and a destination label that swap places with a sliding animation, and
 * reports taps to an OnViewChangeListener. init inflates the layout, finds both labels and routes
 * clicks on the swap area and the two picker buttons to onClick. The listener comes from the
 * Context when it implements the interface, or from setOnListener. A swap animates each label's X
 * translation toward the other's slot. When the animation ends, the two field references are
 * exchanged and the layout rules reset, so after each swap mStartCityView points at the label now
 * on the left. isChange blocks a second swap while one is running.
 */
package com.na517.flight.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;

/**
 * 类描述：城市交换View
 */
@Instrumented
public class CityExchangeView extends LinearLayout implements View.OnClickListener {

    public interface OnViewChangeListener {
        /**
         * 回调城市改变
         */
        public void onCityChange();

        /**
         * 回调点击城市
         */
        public void onSelectCityCallback(int tag);
    }

    private TextView mStartCityView;//出发地城市控制器
    private TextView mEndCityView;//目的地城市控制器
    /**
     * True from the moment a swap starts until onAnimationEnd clears it. While it is true, further
     * swap taps do nothing.
     */
    private boolean isChange;//是否正在交换控件

    private OnViewChangeListener mOnViewChangeListener;//修改视图回调器

    public CityExchangeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A Context that implements the interface is taken as the listener; a later setOnListener
        // call replaces it.
        if (context instanceof OnViewChangeListener) {
            mOnViewChangeListener = (OnViewChangeListener) context;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_city_exchange, this);
        mStartCityView = (TextView) findViewById(R.id.startCityView);
        mEndCityView = (TextView) findViewById(R.id.endCityView);
        findViewById(R.id.changeRoot).setOnClickListener(this);
        findViewById(R.id.startCityButton).setOnClickListener(this);
        findViewById(R.id.endCityButton).setOnClickListener(this);

    }

    public CityExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CityExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Replaces any listener picked up from the Context in init. Passing null makes all taps go
     * unreported.
     */
    public void setOnListener(OnViewChangeListener listener) {
        this.mOnViewChangeListener = listener;
    }

    /**
     * 获取出发城市名字
     *
     * @return
     */
    public String getStartCityName() {
        // Reads whichever label the start field points at. The fields are exchanged only when the
        // animation ends, so during a swap this still returns the old origin.
        return mStartCityView.getText().toString();
    }

    /**
     * 获取到达城市名字
     *
     * @return
     */
    public String getEndCityName() {
        return mEndCityView.getText().toString();
    }


    /**
     * 设置出发地和到达地
     *
     * @param cityNeam
     * @param tag      参考tag为0时，设置在出发地,为1时设置在到达地
     */
    public void setCity(String cityNeam, int tag) {
        // Tags other than 0 or 1 are ignored. The name is stored as both the text and the view
        // tag.
        switch (tag) {
            case 0:
                mStartCityView.setText(cityNeam);
                mStartCityView.setTag(cityNeam);
                break;
            case 1:
                mEndCityView.setText(cityNeam);
                mEndCityView.setTag(cityNeam);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, CityExchangeView.class);
        int id = view.getId();
        if (id == R.id.changeRoot) {//切换城市
            // The flag is read before startChange sets it, so onCityChange fires only for a tap
            // that actually starts a swap. The callback runs right away, before the animation
            // ends, so the name getters still return the pre-swap values at that moment.
            boolean busy = isChange;
            startChange(mStartCityView, mEndCityView);

            if (!busy && mOnViewChangeListener != null) {
                mOnViewChangeListener.onCityChange();
            }
        } else if (id == R.id.startCityButton) {//出发地城市选择器
            if (mOnViewChangeListener != null) {
                // Reports 0 for the start picker and 1 for the end picker, the same tag values
                // setCity accepts.
                mOnViewChangeListener.onSelectCityCallback(0);
            }
        } else if (id == R.id.endCityButton) {//到达城市选择器
            if (mOnViewChangeListener != null) {
                mOnViewChangeListener.onSelectCityCallback(1);
            }
        }
    }

    /**
     * 开始改变视图位置及内容
     *
     * @param startCityView
     * @param endCityView
     */
    private void startChange(final TextView startCityView, final TextView endCityView) {
        if (!isChange) {
            isChange = true;
            AnimatorSet animatorSet = new AnimatorSet();
            // The target is chosen so the right edges line up. Example: start label at x 0 with
            // width 80, end label at x 300 with width 100. The target is 300 + (100 - 80) = 320,
            // so the start label's right edge lands at 400, the end label's right edge.
            ObjectAnimator startViewAnimator = ObjectAnimator.ofFloat(startCityView, View.TRANSLATION_X, new float[]{startCityView.getTranslationX(), endCityView.getX() + (endCityView.getWidth() - startCityView.getWidth())});
            // Moving by minus getX brings the end label's left edge to the parent's left. With a
            // resting translation of 0 and x 300, the target is -300.
            ObjectAnimator endViewAnimator = ObjectAnimator.ofFloat(endCityView, View.TRANSLATION_X, new float[]{endCityView.getTranslationX(), -endCityView.getX()});
            animatorSet.playTogether(startViewAnimator, endViewAnimator);
            animatorSet.setDuration(500);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // Cleared first so a new swap can start as soon as this one settles.
                    isChange = false;
                    // The captured parameters still refer to the pre-swap labels, so exchanging
                    // them here makes the fields follow the new on-screen order.
                    TextView tempCityView = startCityView;
                    mStartCityView = endCityView;
                    mEndCityView = tempCityView;

                    // The new left label is pinned to the parent's left and its translation is
                    // cleared, so its layout position replaces the animated offset without a jump.
                    // Setting RelativeLayout.LayoutParams here requires both labels to sit
                    // directly in a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    mStartCityView.setLayoutParams(layoutParams);
                    mStartCityView.setTranslationX(0);

                    // Mirrors the left label's reset for the new right label, pinning it to the
                    // parent's right edge.
                    RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                    mEndCityView.setLayoutParams(layoutParams1);
                    mEndCityView.setTranslationX(0);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animatorSet.start();
        }
    }

    /**
     * Returns the listener in use, whether it came from the Context or from setOnListener.
     */
    public OnViewChangeListener getListener() {
        return mOnViewChangeListener;
    }

}
