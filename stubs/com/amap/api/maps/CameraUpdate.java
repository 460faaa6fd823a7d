// Stand-in for AMap's camera change (com.amap.api.maps.CameraUpdate): works out the new camera from the old one and
// the map's size in pixels.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
