/*
 * Supplies an item entrance animation that fades a view from mFrom to fully opaque while sliding
 * it up from 100 dp below its resting place. Both animators play together in one AnimatorSet,
 * returned as the only array element.
 */
package com.na517.flight.adapter.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tools.common.util.DisplayUtil;

public class FlightListAnimation implements BaseAnimation {
    private static final float DEFAULT_ALPHA_FROM = 0f;
    private final float mFrom;
    private int mAnimationHeight;

    public FlightListAnimation() {
        this(DEFAULT_ALPHA_FROM);
    }

    public FlightListAnimation(float from) {
        mFrom = from;
        // Converted to pixels once per instance, so every animated item starts the same distance
        // below.
        mAnimationHeight = DisplayUtil.dp2px(100);
    }

    @Override
    public Animator[] getAnimators(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", mAnimationHeight, 0f);

        animatorSet.play(alpha ).with(translationY);
        return new Animator[]{animatorSet};
    }
}
