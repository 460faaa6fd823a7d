// Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps.CameraUpdateFactory). A bounds update centres the
// bounds and takes the largest zoom (3..19) at which they fit the map with its padding, on AMap's 256-pixel tiles.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(c.target, clamp(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition c, int width, int height) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
                double w = Math.max(1, width - left - right);
                double h = Math.max(1, height - top - bottom);
                double zoom = 19;
                if (lngSpan > 0) {
                    zoom = Math.min(zoom, log2(w * 360 / (256 * lngSpan)));
                }
                if (latSpan > 0) {
                    // Latitude is scaled linearly here, 180 degrees over one 256-pixel tile at
                    // zoom 0, not by the Mercator projection of AMap's tiles, so away from the
                    // equator the chosen zoom differs from AMap's.
                    zoom = Math.min(zoom, log2(h * 180 / (256 * latSpan)));
                }
                return new CameraPosition(center, clamp((float) zoom), c.tilt, c.bearing);
            }
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(3f, Math.min(19f, zoom));
    }
}
