// Stand-in for AMap's marker (com.amap.api.maps.model.Marker): kept by the stand-in map (see AMap) until removed.
package com.amap.api.maps.model;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private static int count;

    private final AMap map;
    private final String id;
    private MarkerOptions options;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options == null ? new MarkerOptions() : options;
        synchronized (Marker.class) {
            id = "Marker" + (++count);
        }
    }

    public String getId() {
        return id;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle(angle);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    /** Builds the info window through the map's InfoWindowAdapter, as the map would to draw it. */
    public void showInfoWindow() {
        if (infoWindowEnable) {
            infoWindowShown = map.showInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void setToTop() {
        map.toTop(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Starts the animation; a TranslateAnimation puts the marker at its target when its duration is over. */
    public boolean startAnimation() {
        final Animation a = animation;
        if (a == null) {
            return false;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (a.getAnimationListener() != null) {
                    a.getAnimationListener().onAnimationStart();
                }
                // No motion is shown here: the marker stays put for the whole duration and then
                // jumps to the target, whereas AMap moves it step by step.
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animation == a && a.getTarget() != null) {
                            setPosition(a.getTarget());
                        }
                        if (a.getAnimationListener() != null) {
                            a.getAnimationListener().onAnimationEnd();
                        }
                    }
                }, a.getDuration());
            }
        });
        return true;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
    }
}
