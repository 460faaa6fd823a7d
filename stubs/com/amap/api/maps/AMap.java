// Stand-in for AMap's map (com.amap.api.maps.AMap): draws nothing, but keeps the markers, lines and camera the app
// sets, tells the camera listener of each camera change (on the main thread), and builds a marker's info window
// through the InfoWindowAdapter.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ArrayList<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private boolean mapCustomEnable;
    private String customMapStylePath;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        return line;
    }

    /** The markers on the map, in drawing order (the last is on top). */
    public List<Marker> getMapScreenMarkers() {
        // Every kept marker is returned, whatever part of the map the camera shows; AMap gives
        // only the markers within the current screen.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindow = null;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /**
     * durationMs is ignored here: the camera jumps to its end at once and onFinish is posted to
     * the main thread, never onCancel, whereas AMap animates over the duration.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        int width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        final CameraPosition before = camera;
        camera = update.apply(camera, width, height);
        final CameraPosition now = camera;
        main.post(new Runnable() {
            @Override
            public void run() {
                // A camera that did not move tells the listener nothing, as the map does.
                if (cameraChangeListener != null && !same(before, now)) {
                    // Each change gives the listener one onCameraChange and one
                    // onCameraChangeFinish with the final camera; AMap calls onCameraChange
                    // repeatedly while the camera moves.
                    cameraChangeListener.onCameraChange(now);
                    cameraChangeListener.onCameraChangeFinish(now);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private static boolean same(CameraPosition a, CameraPosition b) {
        return a != null && b != null && a.target != null && a.target.equals(b.target) && a.zoom == b.zoom
                && a.tilt == b.tilt && a.bearing == b.bearing;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * This flag and the style path below are only stored here and nothing reads them, so no custom
     * style is ever applied, unlike AMap.
     */
    public void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    /** A tap on a marker, as the map would report it; answers whether the listener took it. */
    public boolean clickMarker(Marker marker) {
        return marker.isClickable() && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    void touch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    // ---- for Marker and Polyline ----

    public boolean showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return false;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        infoWindow = v != null ? v : infoWindowAdapter.getInfoContents(marker);
        return infoWindow != null;
    }

    public void toTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void removePolyline(Polyline line) {
        polylines.remove(line);
    }
}
