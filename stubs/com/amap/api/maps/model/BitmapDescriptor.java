// Stand-in for AMap's marker image (com.amap.api.maps.model.BitmapDescriptor): keeps the view or resource it is
// made from (the stand-in map draws nothing).
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    private final View view;
    private final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }

    public View getView() {
        return view;
    }

    public int getResourceId() {
        return resourceId;
    }
}
