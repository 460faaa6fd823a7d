// Stand-in for photodraweeview's tap listener (me.relex.photodraweeview.OnViewTapListener).
package me.relex.photodraweeview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
