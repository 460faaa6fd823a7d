// Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient): there is no GPS or AMap server
// here. startLocation answers once, on the main thread, with the position held in the setting trip.location
// ("latitude,longitude", system property; unset: the first place of the places file), its address taken from the
// nearest place of the places file (com.amap.api.services.core.StandInPlaces).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "trip.location";

    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /**
     * The context is ignored in this stub; AMap's client needs it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * One fix is posted here whatever interval the option holds. AMap's client keeps reporting at
     * that interval until stopLocation unless it is set to locate once.
     */
    public void startLocation() {
        started = true;
        final AMapLocation location = locate();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (AMapLocationListener l : new ArrayList<>(listeners)) {
                        l.onLocationChanged(location);
                    }
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private AMapLocation locate() {
        double lat;
        double lng;
        String setting = System.getProperty(LOCATION_PROPERTY);
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } else {
            JSONObject first = StandInPlaces.all().get(0);
            lat = first.getDoubleValue("lat");
            lng = first.getDoubleValue("lng");
        }
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10f);
        JSONObject p = StandInPlaces.nearest(lat, lng);
        if (p != null && option.isNeedAddress()) {
            String province = p.getString("province");
            String city = p.getString("city");
            location.setPlace("中国", province, city, p.getString("district"), p.getString("street"),
                    p.getString("number"), p.getString("name"), province + (city.equals(province) ? "" : city)
                            + p.getString("district") + p.getString("address") + p.getString("name"));
        }
        return location;
    }
}
