// Part of the AMap stand-in (no AMap class): the places that the stand-in's searches and location answer from,
// read from the small file com/amap/api/places.json in stubs/ (on the class path).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInPlaces {
    /** AMap's answer code for success. */
    public static final int OK = 1000;

    private static List<JSONObject> places;

    private StandInPlaces() {
    }

    public static synchronized List<JSONObject> all() {
        if (places == null) {
            List<JSONObject> list = new ArrayList<>();
            try (InputStream in = StandInPlaces.class.getResourceAsStream("/com/amap/api/places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONArray array = JSON.parseArray(new String(out.toByteArray(), "UTF-8"));
                for (int i = 0; array != null && i < array.size(); i++) {
                    list.add(array.getJSONObject(i));
                }
            } catch (IOException e) {
                throw new IllegalStateException("places file unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Places whose name or address holds the keyword, in the city when one is given ("北京" matches "北京市"). */
    public static List<JSONObject> find(String keyword, String city) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject p : all()) {
            boolean byKeyword = keyword == null || keyword.isEmpty()
                    || p.getString("name").contains(keyword) || p.getString("address").contains(keyword);
            if (byKeyword && inCity(p, city)) {
                result.add(p);
            }
        }
        return result;
    }

    public static boolean inCity(JSONObject p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        if (c.endsWith("市")) {
            c = c.substring(0, c.length() - 1);
        }
        return p.getString("city").startsWith(c) || p.getString("adcode").equals(c);
    }

    /** The place nearest the point, or null when the file holds none. */
    public static JSONObject nearest(double lat, double lng) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject p : all()) {
            double d = distance(lat, lng, p.getDoubleValue("lat"), p.getDoubleValue("lng"));
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    public static LatLonPoint point(JSONObject p) {
        return new LatLonPoint(p.getDoubleValue("lat"), p.getDoubleValue("lng"));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Hands the answer to the main thread, as AMap's *Asyn calls do (the small file needs no worker). */
    public static <T> void answer(final T result, final Answer<T> answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.deliver(result);
            }
        });
    }

    public interface Answer<T> {
        void deliver(T result);
    }
}
