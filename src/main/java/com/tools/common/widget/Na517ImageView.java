/*
 * Adds short helpers to a Fresco SimpleDraweeView. load turns a string into a Uri, and the setters
 * change the view's drawee hierarchy: placeholder, failure image and circle rounding. Fresco must
 * be initialised before any such view is created.
 */
package com.tools.common.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view of the app, on Fresco's SimpleDraweeView: load(url) fetches through the pipeline that
 * Na517ImageLoader.init sets up.
 */
public class Na517ImageView extends SimpleDraweeView {

    public Na517ImageView(Context context) {
        super(context);
    }

    public Na517ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Na517ImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the picture at url; an empty url clears the view.
     */
    public void load(String url) {
        // Uri.parse accepts any text, so a malformed url fails only in the pipeline, where the
        // failure image is shown if one is set.
        setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public void setPlaceholderImage(int resId) {
        getHierarchy().setPlaceholderImage(resId);
    }

    public void setFailureImage(int resId) {
        getHierarchy().setFailureImage(resId);
    }

    /**
     * Shows the picture cut to a circle.
     */
    public void setShowCircle() {
        // The rounding stays on the hierarchy, so it applies to every later image in this view
        // until it is replaced.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
