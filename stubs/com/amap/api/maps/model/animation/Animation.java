// Stand-in for AMap's marker animation (com.amap.api.maps.model.animation.Animation).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    private long duration = 250;
    private Interpolator interpolator;
    private AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The interpolator is only stored here and nothing reads it, whereas AMap shapes the marker's
     * motion with it.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    /** Where the animation leaves the marker, or null when it does not move it. */
    public LatLng getTarget() {
        return null;
    }
}
