package com.na517.flight.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Implement to provide custom item animations.
 */
public interface BaseAnimation {
    /**
     * @param view item view that has been inflated and will be animated
     * @return animators to run on the view
     */
    Animator[] getAnimators(View view);
}
