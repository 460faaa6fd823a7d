/*
 * Wraps one AMap instance to implement IMapEventManage and SensorOrientationListener. It places
 * markers, fits the camera to them, draws a dotted polyline and a driving-route overlay, and moves
 * a driver marker. Incoming points go through ConvertPointUtil.baiduConvertToGaode before use, and
 * points handed to listeners go back through gaodeConvertToBaidu. State is shared across calls:
 * one field per special marker title, the recommendByCity list, and parallel marker and model
 * lists that the fitted addMarkerToMap fills and setViewpagerPosition reads. That addMarkerToMap
 * therefore has to run before setViewpagerPosition, and sensor callbacks feed rotateAngel into
 * every marker built later.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.SensorOrientationListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.utils.ConvertPointUtil;
import com.tools.map.utils.MapMarkerViewFactory;
import com.tools.map.utils.SensorOrientationUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function: 高德地图事件管理
 */
public class GaodeMapEvent implements IMapEventManage, SensorOrientationListener {

    private Context mContext;
    private AMap mAMap;
    /**
     * Holds at most one marker; setMarkerConfig removes it and adds a new one for each "location"
     * title.
     */
    private Marker locationMarker;
    private Marker startMarker;
    private Marker recommendMarker;
    private Marker driverMarker;
    /**
     * Created lazily by the fitted addMarkerToMap for a markerType 0 "driverPoint" model; while it
     * is null, startSmoothMove and stopSmoothMove do nothing.
     */
    private SmoothMoveMarker smoothMarker;
    private DrivingRouteOverlay routeOverlay;
    private Polyline dotPolyline;
    /**
     * 50 dp in pixels, subtracted from the screen height before the top padding is computed.
     */
    private int mTitleHeight = (int) (50 * DisplayUtil.DENSITY);
    /**
     * Fraction of the screen the fitted markers should occupy; padding scales with 1 - mAreaRate,
     * and a rate of 0 keeps the last nonzero value, starting at 0.6.
     */
    private float mAreaRate = (float) 0.6;
    /**
     * Last heading from onOrientatinChanged; passed into every marker view built afterwards and
     * reapplied by resumeLocationMarker.
     */
    private float rotateAngel = 0;
    /**
     * Collects every "recommendByCity" marker so that clearRecommedMarker(true) can destroy them
     * together.
     */
    private List<Marker> mHandRecommendMarkers = new ArrayList<>();
    private LatLng lastPoint;
    /**
     * Index in mMarkerLists of the highlighted marker, or -1 for none; it is reset on each fitted
     * addMarkerToMap so it can't point into an older list.
     */
    private int flagPosition = -1;
    /**
     * Parallel to mMarkModelLists: index i of both refers to the same map entry, and
     * changeMarkerColor relies on that.
     */
    private ArrayList<Marker> mMarkerLists = new ArrayList<>();
    private ArrayList<MarkerModel> mMarkModelLists = new ArrayList<>();
    /**
     * Scratch references that only changeMarkerColor uses.
     */
    private Marker newMarker;
    private Marker periodMarker;

    public GaodeMapEvent(AMap aMap, Context context) {
        mContext = context;
        mAMap = aMap;
        // Zoom gestures scale around the map center, and the user can't tilt or rotate the map.
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);//倾斜
        mAMap.getUiSettings().setRotateGesturesEnabled(false);//旋转
    }

    @Override
    public void setZoomControlsEnabled(boolean isShow) {
        mAMap.getUiSettings().setZoomControlsEnabled(isShow);
    }


    /**
     *  按底部高度和显示区域比例计算左上右下的内边距，并移动镜头以显示全部标记
     */
    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModelList, int bootomHeight, float rate) {
        ArrayList<Marker> lists = (ArrayList<Marker>) mAMap.getMapScreenMarkers();
        // A rate of 0 means "reuse the previous area rate" and also selects the off-center padding
        // below.
        if (rate != 0) {
            mAreaRate = rate;
        }
        int height = DisplayUtil.HEIGHT_PI;
        int width = DisplayUtil.WIDTH_PI;
        int left, right, top, bottom;
        // With rate 0 the side padding splits 30/70 to the left and right. For example, width 1080
        // and mAreaRate 0.6 give left ≈ 129 and right ≈ 172; any other rate splits evenly (216
        // each). With height 1920, bottomHeight 300 and a title of 150 px, top = 1470 * 0.4 / 2 =
        // 294 and bottom = 300 + 73 = 373.
        if (rate == 0) {
            left = (int) (width * (1 - mAreaRate) * 0.3);
            right = (int) (width * (1 - mAreaRate) * 0.7);
            top = (int) (((height - bootomHeight - mTitleHeight) * (1 - mAreaRate)) / 2);
            bottom = bootomHeight + top / 4;
        } else {
            left = (int) (width * (1 - mAreaRate) * 0.5);
            right = (int) (width * (1 - mAreaRate) * 0.5);
            top = (int) (((height - bootomHeight - mTitleHeight) * (1 - mAreaRate)) / 2);
            bottom = bootomHeight + top / 4;
        }

        LatLngBounds.Builder objectBuilder = new LatLngBounds.Builder();
        // Selection state is cleared so that positions passed to setViewpagerPosition index the
        // new list.
        mMarkerLists.clear();
        mMarkModelLists.clear();
        flagPosition = -1;
        for (MarkerModel markModel : markerModelList) {
            LatLngModel pointModel = ConvertPointUtil.baiduConvertToGaode(markModel.latLngModel);
            LatLng latlng = new LatLng(pointModel.getLatitude(), pointModel.getLongitude());
            // Every point, including the driver point, widens the bounds the camera fits.
            objectBuilder.include(latlng);
            MarkerOptions markerOptions = MapMarkerViewFactory.createMarkerView(mContext, markModel, latlng, rotateAngel);
            // A markerType 0 "driverPoint" model goes to the single SmoothMoveMarker and never
            // enters the parallel lists, so it takes no viewpager position.
            if (markModel.markerType == 0 && "driverPoint".equals(markModel.title)) {//司机点一直在移动
                Marker marker;
                // On the first call the marker gets the full options and an adapter built from
                // showContent; on later calls only its position and option title change.
                if (smoothMarker == null) {
                    smoothMarker = new SmoothMoveMarker(mAMap);
                    smoothMarker.setPosition(latlng);
                    GaodeInfoWindowAdapter windowAdapter = new GaodeInfoWindowAdapter(mContext, markModel.showContent);
                    // The info window adapter is set on the whole map, so it replaces any adapter
                    // already set for all markers.
                    mAMap.setInfoWindowAdapter(windowAdapter);
                    marker = smoothMarker.getMarker();
                    marker.setInfoWindowEnable(true);
                    marker.setMarkerOptions(markerOptions);
                } else {
                    marker = smoothMarker.getMarker();
                    marker.setPosition(latlng);
                    marker.getOptions().title(markModel.showContent.toString());
                    marker.getOptions().snippet("");
                }
                marker.showInfoWindow();
            } else {
                // Other markers go through setMarkerConfig with info windows disabled; each is
                // appended to both lists in order and its id is written back into the model.
                Marker marker = setMarkerConfig(markerOptions);
                if (marker != null) {
                    marker.setInfoWindowEnable(false);
                    mMarkerLists.add(marker);
                    markModel.markerId = marker.getId();
                    mMarkModelLists.add(markModel);
                }
            }
        }

        LatLngBounds bounds = objectBuilder.build();
        // Animates over 500 ms so that every point fits inside the padded rectangle computed
        // above.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom), 500, null);
        // Returns the caller's own list, now carrying marker ids; the cast needs the argument to
        // be an ArrayList at runtime.
        return (ArrayList<MarkerModel>) markerModelList;
    }

    /**
     * Dispatches on the options title. "location" and "recommend" replace their marker,
     * "driverPoint" and "startPoint" reuse an existing marker by reassigning its options,
     * "recommendByCity" markers accumulate, and any other title is simply added.
     */
    private Marker setMarkerConfig(MarkerOptions markerOptions) {
        Marker marker;
        String mTitle = markerOptions.getTitle();
        if ("location".equals(mTitle)) {//定位点
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = mAMap.addMarker(markerOptions);
            locationMarker.setClickable(false);
            marker = locationMarker;
            // Registers the new location marker for sensor updates, with this object as the
            // listener that receives headings.
            SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), marker, this);
        } else if ("driverPoint".equals(mTitle)) {//司机点
            if (driverMarker != null) {
                driverMarker.setMarkerOptions(markerOptions);
                marker = driverMarker;
            } else {
                driverMarker = mAMap.addMarker(markerOptions);
                marker = driverMarker;
                driverMarker.setToTop();
                // A driver marker first created on this path is kept on top but starts hidden.
                driverMarker.setVisible(false);
            }
        } else if ("startPoint".equals(mTitle)) {//起点
            if (startMarker != null) {
                startMarker.setMarkerOptions(markerOptions);
                marker = startMarker;
            } else {
                startMarker = mAMap.addMarker(markerOptions);
                marker = startMarker;
                startMarker.setToTop();
            }
        } else if ("recommend".equals(mTitle)) {
            if (recommendMarker != null) {
                recommendMarker.remove();
            }
            recommendMarker = mAMap.addMarker(markerOptions);
            marker = recommendMarker;
        } else if ("recommendByCity".equals(mTitle)) {
            marker = mAMap.addMarker(markerOptions);
            mHandRecommendMarkers.add(marker);
        } else {
            marker = mAMap.addMarker(markerOptions);
        }
        return marker;
    }

    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModelList, boolean value) {
        LatLngBounds.Builder objectBuilder = new LatLngBounds.Builder();
        for (MarkerModel markModel : markerModelList) {
            LatLngModel pointModel = ConvertPointUtil.baiduConvertToGaode(markModel.latLngModel);
            LatLng latlng = new LatLng(pointModel.getLatitude(), pointModel.getLongitude());
            objectBuilder.include(latlng);
            MarkerOptions markerOptions = null;
            // markerType 2 gets an icon rendered from the car_marker_view layout, with the model's
            // image and text.
            if (markModel.markerType == 2) {
                View view = View.inflate(mContext, R.layout.car_marker_view, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_location_img);
                TextView textView = (TextView) view.findViewById(R.id.tv_loction_tip_value);
                imageView.setImageResource(markModel.resImg);
                textView.setText(markModel.showContent);
                markerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromView(view))
                        .position(latlng)
                        .visible(true);
            } else {
                markerOptions = MapMarkerViewFactory.createMarkerView(mContext, markModel, latlng, rotateAngel);
            }
            Marker marker = setMarkerConfig(markerOptions);
            markModel.markerId = marker.getId();
        }
        if (value) {
            LatLngBounds bounds = objectBuilder.build();
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10), 500, null);
        }
        return (ArrayList<MarkerModel>) markerModelList;
    }

    @Override
    public void clearSensor() {
        SensorOrientationUtil.remove();
    }

    @Override
    public void resumeLocationMarker() {
        // Only markers currently on screen are searched. The first one titled "location" gets the
        // stored heading and is registered for sensor updates again; if none is found, nothing
        // happens.
        List<Marker> markers = mAMap.getMapScreenMarkers();
        for (Marker marker : markers) {
            if ("location".equals(marker.getTitle())) {
                marker.setRotateAngle(rotateAngel);
                SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), marker, this);
                break;
            }
        }
    }

    @Override
    public void clearMarker() {
        // Removes everything from the map, but the marker, polyline and overlay fields keep their
        // old references.
        mAMap.clear();
    }

    @Override
    public void clearPolyline(boolean isDot, boolean isRoute) {
        // Dot-only removes the polyline, route-only removes the overlay, and both remove both;
        // with both flags false nothing happens. The fields are not nulled.
        if (isDot && !isRoute) {
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        } else if (!isDot && isRoute) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
        } else if (isDot && isRoute) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        }
    }

    @Override
    public void setMapChangeListener(final MapStatusChanageListener listener) {
        // onCameraChange fires during movement and is reported as onMapChangeStart;
        // onCameraChangeFinish is reported as onMapChangeFinish. Both pass the camera target
        // converted back with gaodeConvertToBaidu.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                    listener.onMapChangeFinish(latLngModel);
                }
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                    listener.onMapChangeStart(latLngModel);
                }
            }
        });
    }

    @Override
    public void addPolyLine(ArrayList<LatLngModel> latlngPointList, int color, boolean isDot) {
        // A null list or one with fewer than two points is ignored, and the existing polyline
        // stays.
        if (latlngPointList == null || latlngPointList.size() < 2) {
            return;
        }
        // The previous polyline is removed first, so only one dotted polyline is tracked at a
        // time.
        clearPolyline(true, false);
        ArrayList<LatLng> points = new ArrayList<>();
        for (LatLngModel latLngPoint : latlngPointList) {
            LatLngModel pointModel = ConvertPointUtil.baiduConvertToGaode(latLngPoint);
            LatLng newPoint = new LatLng(pointModel.getLatitude(), pointModel.getLongitude());
            points.add(newPoint);
        }
        // Drawn 30 px wide in a fixed blue; the line is dotted only when isDot is true.
        dotPolyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(points).width(30).color(Color.parseColor("#119dee")).setDottedLine(isDot).setDottedLineType(1));
    }

    @Override
    public void setMapLevel(int level, boolean isAnim) {
        if (isAnim) {
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(level), 200L, null);
        } else {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(level));
        }
    }

    @Override
    public int getMapLevel() {
        // Zoom is truncated, so 15.7 is reported as 15.
        return (int) mAMap.getCameraPosition().zoom;
    }

    @Override
    public void setMapCenter(LatLngModel latLngPoint) {
        LatLngModel latLngModel = ConvertPointUtil.baiduConvertToGaode(latLngPoint);
        LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
        // Moves the camera target without animation and without changing the zoom.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    @Override
    public void setOnTouchMapListener(final TouchMapListener listener) {
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onTouchMap(motionEvent);
                }
            }
        });
    }

    @Override
    public LatLngModel getCenterPosition() {
        LatLng centerPoint = mAMap.getCameraPosition().target;
        LatLngModel centerPointModel = new LatLngModel(centerPoint.latitude, centerPoint.longitude);
        return ConvertPointUtil.gaodeConvertToBaidu(centerPointModel);
    }

    @Override
    public void setOnLongPressMap(final LongClickListener listener) {
        mAMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(latLng.latitude, latLng.longitude);
                    latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                    listener.onLongClick(latLngModel);
                }
            }
        });
    }

    @Override
    public void setMapStatus(boolean isMove) {
        // Scroll and zoom are also set one by one, to the same value as the all-gestures switch.
        mAMap.getUiSettings().setAllGesturesEnabled(isMove);
        mAMap.getUiSettings().setScrollGesturesEnabled(isMove);
        mAMap.getUiSettings().setZoomGesturesEnabled(isMove);
    }

    @Override
    public void setMarkerListener(boolean isCenter) {
        // Passes true and no listener regardless of its argument, so marker clicks are consumed
        // and nobody is notified.
        setMarkerListener(true, null);
    }

    @Override
    public void setMarkerListener(final boolean isCenter, final MarkerClickListener markerClickListener) {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClickListener(marker.getTitle());
                }
                // Returning true stops the map's default click handling; false lets it run after
                // the listener.
                return isCenter;
            }
        });
    }

    @Override
    public void getDriveRouteResult(LatLngModel start, LatLngModel end, final DriveRouteResultListener routeResultListener) {
        LatLngModel startRoutePoint = ConvertPointUtil.baiduConvertToGaode(start);
        LatLngModel targetRoutePoint = ConvertPointUtil.baiduConvertToGaode(end);
        // A new search object is made for each request, and its result goes to
        // routeResultListener.
        GaodeDriveRouteSearch gaodeDriveRouteSearch = new GaodeDriveRouteSearch(mContext, routeResultListener);
        gaodeDriveRouteSearch.setupDriveRouteSearch(startRoutePoint, targetRoutePoint);
    }

    @Override
    public void clearRecommedMarker(boolean isCityChanged) {
        // true destroys every "recommendByCity" marker and empties the list; false destroys only
        // the single "recommend" marker, whose field keeps its reference.
        if (isCityChanged) {
            if (!mHandRecommendMarkers.isEmpty()) {
                Iterator<Marker> iterator = mHandRecommendMarkers.iterator();
                while (iterator.hasNext()) {
                    Marker marker = iterator.next();
                    marker.destroy();
                }
                mHandRecommendMarkers.clear();
            }
        } else {
            if (recommendMarker != null) {
                recommendMarker.destroy();
            }
        }
    }

    @Override
    public void onOrientatinChanged(float angel) {
        // Only the stored heading changes here; existing markers keep their angle until they are
        // rebuilt or resumeLocationMarker runs.
        rotateAngel = angel;
    }

    @Override
    public void setViewpagerPosition(int position) {
        // position indexes mMarkerLists as filled by the last fitted addMarkerToMap.
        changeMarkerColor(position);
    }

    @Override
    public void startSmoothMove(LatLngModel latLngModel, int totalMillTime) {
        if (latLngModel == null || smoothMarker == null) {
            return;
        }
        LatLngModel model = ConvertPointUtil.baiduConvertToGaode(latLngModel);
        // The inner marker moves in a straight line to the converted point at a constant speed
        // over totalMillTime ms.
        Animation translateAnimation = new TranslateAnimation(new LatLng(model.getLatitude(), model.getLongitude()));
        translateAnimation.setDuration(totalMillTime);// 设置动画时间
        translateAnimation.setInterpolator(new LinearInterpolator());// 定义插值器，控制动画的变化速率
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationEnd() {
            }
        });
        smoothMarker.getMarker().setAnimation(translateAnimation);
        smoothMarker.getMarker().startAnimation();
    }

    /**
     * 停止移动
     */
    @Override
    public void stopSmoothMove() {
        if (smoothMarker != null) {
            // Stops the SmoothMoveMarker's own movement, while startSmoothMove animates the inner
            // Marker directly.
            smoothMarker.stopMove();
        }
    }

    @Override
    public void clearNoUseMarkers() {
        // Destroyed and nulled, so the next "location" or "startPoint" marker is created fresh
        // rather than reused.
        if (locationMarker != null) {
            locationMarker.destroy();
            locationMarker = null;
        }
        if (startMarker != null) {
            startMarker.destroy();
            startMarker = null;
        }
    }

    @Override
    public void addRouteOverLay(DriveRouteResult driveRouteResult, int index) {
        // index must be a valid position in the result's path list.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mContext, mAMap, driveRouteResult.getPaths
                ().get(index), driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
        drivingRouteOverlay.setNodeIconVisibility(false); //设置路线上节点标志是否显示
        drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
        drivingRouteOverlay.setRouteWidth(96);
        // The new route is drawn before the previous overlay is removed, and routeOverlay then
        // tracks only the new one.
        drivingRouteOverlay.addToMap();
        LogUtils.e("smooth Overlay", "drivingRouteOverlay");
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            LogUtils.e("smooth Overlayclear", "drivingRouteOverlay");
        }
        routeOverlay = drivingRouteOverlay;
    }

    /**
     * An icon is changed by removing the marker and adding a new one from its updated options,
     * then placing the new Marker at the same list index. Example: with position 0 selected,
     * calling with 2 re-adds marker 0 with the normal background and black text, re-adds marker 2
     * with the highlighted background and white text, and sets flagPosition to 2. Calling again
     * with the same position returns at once.
     */
    private void changeMarkerColor(int mPosition) {
        if (mPosition == flagPosition) {
            return;
        }
        // Skipped when nothing is selected yet, as after a fitted addMarkerToMap.
        if (flagPosition != -1) {
            // 恢复上一个选中标记的样式
            periodMarker = mMarkerLists.get(flagPosition);
            MarkerModel periodModel = mMarkModelLists.get(flagPosition);
            View view = View.inflate(mContext, R.layout.item_hotel_marker, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_hotel_info);
            textView.setText(periodModel.showContent);
            textView.setBackgroundResource(R.drawable.map_promptwindow_bg_normat);
            textView.setTextColor(Color.parseColor("#000000"));
            periodMarker.getOptions().icon(null);
            // Removed before the re-add and inserted again at flagPosition, so the list order
            // stays the same.
            mMarkerLists.remove(periodMarker);
            MarkerOptions markerOptions = periodMarker.getOptions().icon(BitmapDescriptorFactory.fromView(view));
            periodMarker.remove();
            Marker marker = mAMap.addMarker(markerOptions);
            mMarkerLists.add(flagPosition, marker);
        }
        flagPosition = mPosition;
        MarkerModel newMarkModel = mMarkModelLists.get(mPosition);
        newMarker = mMarkerLists.get(mPosition);
        View view2 = View.inflate(mContext, R.layout.item_hotel_marker, null);
        TextView textView2 = (TextView) view2.findViewById(R.id.tv_hotel_info);
        textView2.setText(newMarkModel.showContent);
        textView2.setBackgroundResource(R.drawable.map_promptwindow_bg);
        textView2.setTextColor(Color.parseColor("#ffffff"));
        mMarkerLists.remove(newMarker);
        newMarker.getOptions().icon(null);
        MarkerOptions markerOptions2 = newMarker.getOptions().icon(BitmapDescriptorFactory.fromView(view2));
        newMarker.remove();
        Marker marker2 = mAMap.addMarker(markerOptions2);
        mMarkerLists.add(mPosition, marker2);
    }
}
