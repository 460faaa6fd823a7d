// Stand-in for AMap's crossroad (com.amap.api.services.road.Crossroad). The places file has none.
package com.amap.api.services.road;

public class Crossroad {
    private String name;

    public String getName() {
        return name;
    }
}
