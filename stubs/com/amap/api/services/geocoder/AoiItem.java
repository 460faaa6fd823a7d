// Stand-in for AMap's area of interest (com.amap.api.services.geocoder.AoiItem).
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String name;

    AoiItem(String name) {
        this.name = name;
    }

    public String getAoiName() {
        return name;
    }
}
