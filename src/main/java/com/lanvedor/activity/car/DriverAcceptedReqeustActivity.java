/*
 * Runs the screen for a car order once a driver has taken it, from waiting for pickup through the
 * trip to handing off to the order detail page. The requestHandle handler polls the order through
 * startPollData every 5 s while waiting (mTripStatus 1) and every 10 s once the driver has arrived
 * or the trip is on (2 or 3). Each poll result lands in OnPollResult, which moves the driver
 * marker, advances mTripStatus and requests a driving route. The route comes back in
 * onDriveRouteResult, which stores the distance and time the marker text shows. After the driver
 * arrives, a one-second countdown runs on timerHandle; onDestroy saves it to shared preferences
 * per order id and setDriverArrivedSetting restores it.
 */
package com.lanvedor.activity.car;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.car.EntryWaitDriverParamModel;
import com.lanvedor.business.car.IPollResultListener;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.business.car.request.QueryBuyOrderInfoReq;
import com.lanvedor.business.car.response.QueryBuyOrderInfoRes;
import com.lanvedor.fragment.car.DriveAcceptedTopFragment;
import com.lanvedor.model.TimeModel;
import com.lanvedor.utils.CarFileUtil;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 车等待界面
 */
@Instrumented
public class DriverAcceptedReqeustActivity extends BaseMapActivity implements IPollResultListener, DriveRouteResultListener {
    /**
     * Bundle key for the EntryWaitDriverParamModel. entryDriverAccepted writes it and onCreate
     * reads it back.
     */
    public static final String ENTRY_DRIVER_ACCETPED_PARAM = "driverAcceptedParam";
    //一次轮询,轮询时间差最大值(单位:毫秒)
    private static final int HANDLE_ORDER_INFO_LONG_DELAY = 10000;
    //一次轮询,轮询时间差最小值(单位:毫秒)
    private static final int HANDLE_ORDER_INFO_SHORT_DELAY = 5000;
    //轮询消息型常量
    private static final int HANDLE_ORDER_INFO_MSG = 4003;
    //轮询司机到达后,倒计时消息值
    private static final int HANDLE_DRIVER_WAIT_MSG = 4004;
    /**
     * Passed with the bottom panel's measured height to every addMarkerToMap call here.
     */
    public static final float SHOW_RATE = 0.6F;
    /**
     * Static, so it is shared at class level; each instance replaces it with a new fragment on its
     * first poll result, and later results reach the fragment through mOrderStatusChangedListener
     * instead.
     */
    private static DriveAcceptedTopFragment driveAcceptedTopFragment;//司机等待界面信息现实fragment
    /**
     * 订单状态(默认:等待司机接单)</br>
     * 1:等待司机接单,2:司机已到达,3:已上车;4:订单结束
     */
    private int mTripStatus = 1;
    /**
     * 司机到达后,等待时间,单位:s,默认3分钟
     */
    private int mDriverWaitCount = 180;
    /**
     * 缓存倒计时key
     */
    private static final String TIME_INFO = "timeInfo";
    /**
     * Wraps the shared preferences that hold the TIME_INFO JSON list of saved countdowns.
     */
    private SPUtils mSpUtils;
    /**
     * Order data passed in at launch: ids, create time, start and arrive addresses, order type.
     * Almost every method dereferences it without a null check.
     */
    private EntryWaitDriverParamModel mEntryWaitDriverModel;
    /**
     * Latest user location fix; null until the first fix, and the user marker and addPolyLine are
     * skipped while it is null.
     */
    private LocationResultModel mLocationModel;
    /**
     * Bottom panel whose height decides how markers are fitted on the map.
     */
    private FrameLayout mBottomView;
    /**
     * Last bottom panel height seen by the layout listener, so markers are refitted only when the
     * height really changes.
     */
    private int bottomLayoutHeight = 0;
    /**
     * True until the first poll result has been handled; that result creates the top fragment
     * instead of notifying the listener.
     */
    boolean mIsFirstReceiveResult = true;
    /**
     * Driver distance from the last route result that was used. The marker text reads it as
     * kilometres, showing metres below 1.
     */
    private float mDriverDistance;
    /**
     * Driver time from the route result, shown as minutes; 0 together with a distance under 1
     * shows the "about to arrive" text.
     */
    private int mDriverTime;
    /**
     * Latest parsed poll result; null until the first poll returns. The layout listener and the
     * location listener check for null before using it.
     */
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;
    /**
     * When true, a cancelled status (3 or 4) only stops polling and skips the cancel dialog.
     */
    private boolean mIsUserToCancel = false;
    /**
     * Gets every poll result after the first one.
     */
    private IOrderStatusChangedListener mOrderStatusChangedListener;

    /**
     * Driver position from the previous poll; the marker is animated only once this holds a value,
     * so the first result never animates.
     */
    private LatLngModel lastDriverPosition = null;
    /**
     * Rounds to a whole number with no decimals, e.g. 3.6 gives "4" and 456.7 gives "457".
     */
    private DecimalFormat format = new DecimalFormat("#####0");

    /**
     * Set once the arrival countdown has started. It stops a second start, gates the save in
     * onDestroy, and keeps case 7 from zeroing distance and time.
     */
    private boolean mIsOpenTimer = false;

    private List<LatLngModel> latLngModelList = new ArrayList<>();
    /**
     * Route polyline of the last route result as "lat,lng;" pairs; cleared when the driver arrives
     * or the trip starts.
     */
    private String routePoints = "";
    /**
     * Set in onResume while waiting or in trip, so the next poll result skips one smooth move and
     * clears the flag.
     */
    private boolean isBackgroundShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace calls to the instrumentation agent wrap the whole of onCreate; endTraceActivity is
        // the last statement.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Routes the results of startPollData to OnPollResult.
        setPollResultListener(this);
        setTitle("等待接驾");
        setLeftImgRes(R.drawable.home);
        setReLocationVisible(true);

        //隐藏选择上下车地图
        mLlMarkerContainer.setVisibility(View.GONE);
        //需要隐藏扩散图层
        mDiffuseView.setVisibility(View.GONE);
        //隐藏地图中心图标
        setCenterImageVisible(false);
        mRelocationImg.setVisibility(View.GONE);
        mSpUtils = new SPUtils(this);
        // getExtras() is not null-checked, so the activity must be started with a bundle, as
        // entryDriverAccepted does.
        mEntryWaitDriverModel = (EntryWaitDriverParamModel) getIntent().getExtras().getSerializable(ENTRY_DRIVER_ACCETPED_PARAM);

        if(mEntryWaitDriverModel != null) {
            // For a scheduled order (type 2) with a future departure time, the countdown starts as
            // the seconds until departure instead of 180; e.g. departure 600000 ms ahead gives
            // 600.
            if (mEntryWaitDriverModel.getOrdertype() == 2) {
                if (mEntryWaitDriverModel.getDeparturetime() != null && mEntryWaitDriverModel.getDeparturetime().getTime() > System.currentTimeMillis()) {
                    mDriverWaitCount = (int) (mEntryWaitDriverModel.getDeparturetime().getTime() - System.currentTimeMillis()) / 1000;
                }
            }
        }
        mLocationUtils.startLocation();
        // The listener is attached right after startLocation; fixes keep arriving until onPause or
        // case 7 stops location.
        mLocationUtils.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel locationResultModel) {
                // Until the first poll result arrives, each fix recentres the map on the user;
                // after that, the map follows the driver markers.
                if (mCurrentBuyOrderRes == null) {
                    LatLngModel locationModel = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
                    mImapEventManage.setMapCenter(locationModel);
                }
                // The line is redrawn only when the fix has moved. The first fix, or one at the
                // same coordinates, is only stored.
                if (mLocationModel != null && (mLocationModel.getLatitude() != locationResultModel.getLatitude() || mLocationModel.getLongitude() != locationResultModel.getLongitude())) {
                    //更新时候,位置不变就不画线
                    if (mTripStatus == 1 || mTripStatus == 2 && mCurrentBuyOrderRes.getPlatformid() == 5) {
                        mImapEventManage.clearPolyline(true, false);
                        mLocationModel = locationResultModel;
                        // mLocationModel is updated before addPolyLine, because addPolyLine reads
                        // it as the line's first point.
                        addPolyLine();
                    } else {
                        mLocationModel = locationResultModel;
                    }
                } else {
                    mLocationModel = locationResultModel;
                }
            }

            @Override
            public void locationFail() {

            }
        });
        mBottomView = findViewById(R.id.fl_bottom_view);
        // Runs on every layout pass but acts only once a poll result exists and the panel height
        // differs from the stored one, so the markers are refitted to the new free map area.
        mBottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bottomHeight = mBottomView.getMeasuredHeight();
                if (bottomHeight != 0 && mCurrentBuyOrderRes != null) {
                    if (bottomLayoutHeight != bottomHeight) {
                        LogUtils.e("bottom view" + System.currentTimeMillis(), "" + bottomHeight);
                      if (mTripStatus == 3) {
                            mImapEventManage.addMarkerToMap(showDriverAndEndPoint(), mBottomView.getMeasuredHeight(), SHOW_RATE);
                        } else if (mTripStatus == 1) {
                            // Distance 0 means no route result yet (or it was reset), so there is
                            // nothing to label while waiting.
                            if (mDriverDistance != 0.0f) {
                                mImapEventManage.addMarkerToMap(showStartPointAndDriverPoint(), mBottomView.getMeasuredHeight(), SHOW_RATE);
                            }
                        }
                        // Stored only after the refit, so a later pass with the same height does
                        // nothing.
                        bottomLayoutHeight = bottomHeight;
                    }
                }
            }
        });
        // Called once at the end of onCreate, after the map listeners above are in place.
        mImapEventManage.setMarkerListener(true);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Arrival countdown: each message takes one second off mDriverWaitCount and redraws the
     * markers, so the label shows the new value. A message is sent only from
     * setDriverArrivedSetting and from here.
     */
    Handler timerHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            --mDriverWaitCount;
            mImapEventManage.addMarkerToMap(showStartPointAndDriverPoint(), mBottomView.getMeasuredHeight(), SHOW_RATE);
            // Reschedules while time is left, e.g. 180 runs 180 ticks down to 0. A restored count
            // of 0 still gets one tick, goes to -1 and stops, and the label then shows the late
            // text.
            if (mDriverWaitCount > 0) {
                timerHandle.sendEmptyMessageDelayed(HANDLE_DRIVER_WAIT_MSG, 1000);
            } else {
                timerHandle.removeCallbacksAndMessages(null);
            }
        }
    };

    @Override
    public void OnPollResult(String result) {
        // A null or empty result is ignored, and every field keeps its last value.
        if (result != null && !"".equals(result)) {

            // Each raw poll result is appended to the car data file.
            CarFileUtil.writeCarData("轮询结果：\n" + result);

            mCurrentBuyOrderRes = JSON.parseObject(result, QueryBuyOrderInfoRes.class);
            LogUtils.e("smooothMarker poi:" + mCurrentBuyOrderRes.getDriverlat() + "==" + mCurrentBuyOrderRes.getDriverlng());
            // The first result creates the top fragment with the current status; later results go
            // only to the listener, which stays unset until setOrderStatusChangedListener is
            // called.
            if (mIsFirstReceiveResult) {
                mIsFirstReceiveResult = false;
                driveAcceptedTopFragment = DriveAcceptedTopFragment.newInstance(mCurrentBuyOrderRes, mEntryWaitDriverModel, mTripStatus);
                addBottomFrag(driveAcceptedTopFragment);
            } else if (mOrderStatusChangedListener != null) {
                mOrderStatusChangedListener.onReceiveMsg(mCurrentBuyOrderRes);
            }

            LatLngModel driverPosition = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
            if (lastDriverPosition != null) {

                // The driver is animated unless the order status is 6 or 8 or the screen has just
                // resumed. The duration matches the poll interval of the status, 5 s waiting and
                // 10 s in trip, and 1 ms in other statuses.
                if (mCurrentBuyOrderRes.getSaleorderstatus() != 6 && mCurrentBuyOrderRes.getSaleorderstatus() != 8
                        && !isBackgroundShow) {
                    int smoothTime = 1;
                    if(mTripStatus == 1) {
                        smoothTime = 5000;
                    }else if(mTripStatus == 3) {
                        smoothTime = 10000;
                    }
                    mImapEventManage.startSmoothMove(driverPosition, smoothTime);
                } else if(isBackgroundShow) {
                    if (mTripStatus == 1) {
                        showStartPointAndDriverPoint();
                    }
                    if (mTripStatus == 3) {
                        showDriverAndEndPoint();
                    }
                    isBackgroundShow = false;
                }

            }

            // Stored after the animation check, so the next result animates from this position.
            lastDriverPosition = driverPosition;

            switch (mCurrentBuyOrderRes.getSaleorderstatus()) {
                // While waiting, each status-2 result asks for a new route from the driver to the
                // pickup point; the answer arrives in onDriveRouteResult.
                case 2:
                    if (mTripStatus == 1) {
                        LatLngModel startPoint = new LatLngModel(mEntryWaitDriverModel.getStartAddress().getPoilat(),
                                mEntryWaitDriverModel.getStartAddress().getPoilng());
                        LatLngModel driver = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
                        //司机坐标有效时才规划路线
                        if (driver.getLatitude() > 1 && driver.getLatitude() < 90) {
                            startDriveRouteSearch(driver, startPoint);
                        }
                    }
                    // On platform 5, arrival can be set locally by onDriveRouteResult while the
                    // server still reports 2; this branch keeps the line to the pickup and the
                    // arrival tip in step.
                    if (mTripStatus == 2 && mCurrentBuyOrderRes.getPlatformid() == 5) {
                        mImapEventManage.clearPolyline(false, true);
                        addPolyLine();
                        driveAcceptedTopFragment.setDriverArriveTip(mTripStatus);
                    }
                    break;
                // Server-side arrival: the same setup that onDriveRouteResult runs locally for
                // platform 5, plus the user-to-pickup line.
                case 6:
                    /** 司机已到达*/
                    setDriverArrivedSetting();
                    addPolyLine();
                    break;
                case 3:
                case 4:
                    // A cancel started by the user only stops polling; otherwise the driver
                    // cancelled and the dialog below is shown.
                    if (mIsUserToCancel) {
                        //用户手动取消
                        requestHandle.removeMessages(HANDLE_ORDER_INFO_MSG);
                        break;
                    }
                    // Back press is overridden to do nothing, and outside touches are disabled
                    // below, so only the confirm button closes this dialog.
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "司机取消订单，请重新下单", "", "确认") {
                        @Override
                        public void onBackPressed() {

                        }
                    };
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Clears the stack back to the car order entry screen and finishes
                            // this one, so the user starts a new order.
                            IntentUtils.startActivityForClearTop(mContext, YCFillCarInfoActivity.class);
                            finish();
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Only the pending message is removed; the dialog then blocks the screen until
                    // confirm.
                    requestHandle.removeMessages(HANDLE_ORDER_INFO_MSG);

                    break;
                // Status 7 arrives on every poll during the trip, so the one-time cleanup below
                // runs only while mTripStatus is not yet 3.
                case 7: //上车
                    if(!mIsOpenTimer && mTripStatus != 3) {
                        mDriverDistance = 0.0f;
                        mDriverTime = 0;
                    }
                    if(mTripStatus != 3) {
                        // Clears the pickup-phase markers, route string, stored route and lines,
                        // so the trip route does not reuse the pickup route.
                        mImapEventManage.clearNoUseMarkers();
                        routePoints = "";
                        lastRouteSearchResult = null;
                        mImapEventManage.clearPolyline(true, true);
                    }
                    if(driveAcceptedTopFragment != null) {
                        driveAcceptedTopFragment.setTripStatus(true, mTripStatus);
                    }
                    // Stops the arrival countdown and removes its saved entry, so a later arrival
                    // for this order does not restore it.
                    timerHandle.removeCallbacksAndMessages(null);

                    deleteTimeModel();

                    setTitle("行程中");
                    mTripStatus = 3;
                    setReLocationVisible(false);
                    // Location updates are no longer needed once the user is in the car; onResume
                    // restarts them only for statuses 1 and 2.
                    mLocationUtils.stopLocation();

                    LatLngModel arrivePoint = new LatLngModel(mEntryWaitDriverModel.getArriveAddress().getPoilat(),
                            mEntryWaitDriverModel.getArriveAddress().getPoilng());
                    // Same latitude check as above, here for the route from the driver to the
                    // destination.
                    if (mCurrentBuyOrderRes.getDriverlat() > 1 && mCurrentBuyOrderRes.getDriverlat() < 90) {
                        LatLngModel driverP = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
                        startDriveRouteSearch(driverP, arrivePoint);
                    }
                    break;
                case 8: //下车
                    mImapEventManage.clearPolyline(true, true);
                    setTitle("行程已完成");
                    deleteTimeModel();
                    // With pay cycle type 2, polling stops and the detail page opens at once;
                    // otherwise status 4 lets the next poll tick run once more and end polling.
                    if (mCurrentBuyOrderRes.getPaycycletype() == 2) {
                        requestHandle.removeMessages(HANDLE_ORDER_INFO_MSG);
                        entryOrderDetail(0);
                    }
                    mTripStatus = 4;
                    break;
                case 9:
                    mImapEventManage.clearPolyline(true, true);
                    // Opens the order detail page and finishes; polling stops when onPause runs.
                    entryOrderDetail(0);
                    break;
                case 10:
                // Statuses 10 and 11 both drop the saved countdown, show the payment failed toast
                // and open the order detail page.
                case 11: //支付失败
                    mImapEventManage.clearPolyline(true, true);
                    deleteTimeModel();
                    ToastUtils.showMessage("支付失败，请重新支付");
                    entryOrderDetail(0);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Moves the screen to the arrived state. Called from case 6 of OnPollResult on each status-6
     * result, and from onDriveRouteResult when a platform 5 driver is near the pickup.
     */
    private void setDriverArrivedSetting() {
        setTitle("司机已到达");
        mTripStatus = 2;
        mDriverDistance = 0.0f;
        mDriverTime = 0;
        // The stop, line clear and route reset happen on every call; the timer block below runs
        // only once.
        mImapEventManage.stopSmoothMove();
        mImapEventManage.clearPolyline(false, true);
        routePoints = "";
        lastRouteSearchResult = null;

        if (!mIsOpenTimer) {
            String timeInfoStr = mSpUtils.getValue(TIME_INFO, "");
            // Restores a countdown saved by onDestroy for this order: saved count minus whole
            // seconds since the save, e.g. 120 saved and 45 s away gives 75; a result of 0 or less
            // becomes 0.
            if (!StringUtils.isNullOrEmpty(timeInfoStr)) {
                ArrayList<TimeModel> timeModels = (ArrayList<TimeModel>) JSON.parseArray(timeInfoStr, TimeModel.class);
                for (TimeModel model : timeModels) {
                    if (model.orderId.equals(mEntryWaitDriverModel.getSaleorderid())) {
                        long currentCount = model.currentCount - ((System.currentTimeMillis() - model.saveTime) / 1000);
                        if (currentCount > 0) {
                            // The long is turned into an int through its decimal string.
                            mDriverWaitCount = Integer.parseInt(currentCount + "");
                        } else {
                            mDriverWaitCount = 0;
                        }
                        break;
                    }
                }

            }
            // The first tick is one second from now, and mIsOpenTimer keeps later status-6 results
            // from starting a second chain.
            timerHandle.sendEmptyMessageDelayed(HANDLE_DRIVER_WAIT_MSG, 1000);
            mIsOpenTimer = true;
        }
    }

    /**
     * Removes the saved countdown for this order from the TIME_INFO list and writes the list back.
     * Nothing happens when no list is saved.
     */
    private void deleteTimeModel() {
        /** 移除已经完成的订单倒计时*/
        String timeModel = mSpUtils.getValue(TIME_INFO, "");
        if (!StringUtils.isNullOrEmpty(timeModel)) {
            ArrayList<TimeModel> timeModels = (ArrayList<TimeModel>) JSON.parseArray(timeModel, TimeModel.class);
            for (TimeModel model : timeModels) {
                if (model.orderId.equals(mEntryWaitDriverModel.getSaleorderid())) {
                    // Only the first matching entry is removed, and the loop breaks at once, which
                    // avoids a ConcurrentModificationException from the for-each iterator.
                    timeModels.remove(model);
                    break;
                }
            }
            mSpUtils.setValue(TIME_INFO, JSON.toJSONString(timeModels));
        }
    }

    /**
     * Does nothing before the first poll result. Otherwise the request is logged to the car data
     * file and the map manager answers through onDriveRouteResult or onDriveRouteFail.
     */
    private void startDriveRouteSearch(LatLngModel driver, LatLngModel targetPoint) {
        if (mCurrentBuyOrderRes != null) {

            CarFileUtil.writeCarData("路线规划开始：\n司机：" + JSON.toJSONString(driver) + "\n目的地：" + JSON.toJSONString(targetPoint));

            mImapEventManage.getDriveRouteResult(driver, targetPoint, this);
        }
    }

    /**
     * 显示司机到目的地信息
     */
    private ArrayList<MarkerModel> showDriverAndEndPoint() {
        // Builds the trip markers: destination and driver. The driver label shows the distance and
        // minutes left.
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        LatLngModel endPoint = new LatLngModel(mEntryWaitDriverModel.getArriveAddress().getPoilat(),
                mEntryWaitDriverModel.getArriveAddress().getPoilng());
        //显示结束点
        MarkerModel markerModel = new MarkerModel();
        markerModel.latLngModel = endPoint;
        markerModel.title = "endPoint";
        markerModel.resImg = R.drawable.car_arrive_point_img;
        markerModels.add(markerModel);

        LatLngModel driverPoint = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(),
                mCurrentBuyOrderRes.getDriverlng());
        MarkerModel markerModel1 = new MarkerModel();
        markerModel1.latLngModel = driverPoint;
        markerModel1.markerType = 0;
        markerModel1.title = "driverPoint";
        // Platform ids 1 to 5 choose the car icon. Any other id leaves resImg at the MarkerModel
        // default, unlike the pickup method, which first sets a default icon.
        if (mCurrentBuyOrderRes.getPlatformid() == 1) { //滴滴
            markerModel1.resImg = R.drawable.car3_didi;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 2) { //易到
            markerModel1.resImg = R.drawable.car3_yidao;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 3) { //神舟
            markerModel1.resImg = R.drawable.car3_shenzhou;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 4) { //首汽
            markerModel1.resImg = R.drawable.car3_shouqi;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 5) {
            markerModel1.resImg = R.drawable.car3_caocao;
        }
        double distance = mDriverDistance;
        int minute = mDriverTime;

        SpannableStringBuilder builder = new SpannableStringBuilder("距目的地");

        SpannableStringBuilder kilometer = SpannableStringUtils.setTextColor(format.format(distance), getResources().getColor(R.color.color_ff9133));
        SpannableStringBuilder arrivedTime = SpannableStringUtils.setTextColor(minute + "", getResources().getColor(R.color.color_ff9133));

        // Under 1 km the distance is shown in metres, e.g. 0.4567 gives "457米". When the time is
        // also under a minute, the minutes are replaced by the arriving text; otherwise it reads
        // like "4公里 12分钟".
        if (distance < 1) {
            builder.append(SpannableStringUtils.setTextColor(format.format(distance * 1000), getResources().getColor(R.color.color_ff9133)));
            if (minute < 1) {
                builder.append("米 即将抵达");
            } else {
                builder.append("米 ");
                builder.append(arrivedTime);
                builder.append("分钟");
            }
        } else {
            builder.append(kilometer);
            builder.append("公里 ");
            builder.append(arrivedTime);
            builder.append("分钟");
        }
        markerModel1.showContent = builder;
        markerModels.add(markerModel1);
        //返回去重后的标记点
        return getUniqueMarkerList(markerModels);
    }

    /**
     * 显示司机到起点信息
     */
    private ArrayList<MarkerModel> showStartPointAndDriverPoint() {
        // Builds the pickup markers: the user, for immediate orders only; the driver, with a label
        // that depends on mTripStatus; and the pickup point.
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        //确保为及时用车情况下,才显示,预约溶浆不用显示
        if (mLocationModel != null && mEntryWaitDriverModel.getOrdertype() < 2) {
            //显示自身位置
            LatLngModel latlngModel = new LatLngModel(mLocationModel.getLatitude(), mLocationModel.getLongitude());
            MarkerModel markerModel = new MarkerModel();
            markerModel.latLngModel = latlngModel;
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.title = "location";
            markerModels.add(markerModel);
        }

        LatLngModel driverPoint = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(),
                mCurrentBuyOrderRes.getDriverlng());

        MarkerModel markerModel = new MarkerModel();
        markerModel.latLngModel = driverPoint;
        markerModel.title = "driverPoint";
        markerModel.markerType = 0;
        // Default icon for platform ids outside 1 to 5.
        markerModel.resImg = R.drawable.car3_didi;
        if (mCurrentBuyOrderRes.getPlatformid() == 1) { //滴滴
            markerModel.resImg = R.drawable.car3_didi;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 2) { //易到
            markerModel.resImg = R.drawable.car3_yidao;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 3) { //神舟
            markerModel.resImg = R.drawable.car3_shenzhou;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 4) { //首汽
            markerModel.resImg = R.drawable.car3_shouqi;
        } else if (mCurrentBuyOrderRes.getPlatformid() == 5) {
            markerModel.resImg = R.drawable.car3_caocao;
        }

        // Waiting shows distance and time, in the same way as the trip label. Arrived shows the
        // countdown, or the late text once the count reaches 0 or below. Other statuses leave the
        // driver without a label.
        if (mTripStatus == 1) {
            double distance = mDriverDistance;
            int minute = mDriverTime;
            SpannableStringBuilder builder = new SpannableStringBuilder("距您");

            LogUtils.e("smooth distance", distance + "公里");
            SpannableStringBuilder kilometer = SpannableStringUtils.setTextColor(format.format(distance), getResources().getColor(R.color.color_ff9133));
            SpannableStringBuilder arrivedTime = SpannableStringUtils.setTextColor(minute + "", getResources().getColor(R.color.color_ff9133));

            if (distance < 1) {
                builder.append(SpannableStringUtils.setTextColor(format.format(distance * 1000), getResources().getColor(R.color.color_ff9133)));
                if (minute < 1) {
                    builder.append("米，即将抵达");
                } else {
                    builder.append("米 ");
                    builder.append(arrivedTime);
                    builder.append("分钟");
                }
            } else {
                builder.append(kilometer);
                builder.append("公里 ");
                builder.append(arrivedTime);
                builder.append("分钟");
            }
            markerModel.showContent = builder;
        } else if (mTripStatus == 2) {
            SpannableStringBuilder builder = new SpannableStringBuilder("司机已到达 ");
            if (mDriverWaitCount > 0) {
                builder.append(SpannableStringUtils.setTextColor(TimeUtils.getTimeStr(mDriverWaitCount), getResources().getColor(R.color.color_ff9133)));
            } else {
                builder.append(SpannableStringUtils.setTextColor("您已迟到", getResources().getColor(R.color.color_ff9133)));
            }
            markerModel.showContent = builder;
        }
        markerModels.add(markerModel);


        LatLngModel startPoint = new LatLngModel(mEntryWaitDriverModel.getStartAddress().getPoilat(),
                mEntryWaitDriverModel.getStartAddress().getPoilng());
        MarkerModel markerStartModel = new MarkerModel();
        markerStartModel.latLngModel = startPoint;
        markerStartModel.title = "startPoint";
        markerStartModel.resImg = R.drawable.car_start_point_img;
        markerModels.add(markerStartModel);

        // Returned sorted by title, since getUniqueMarkerList rebuilds the list from a TreeSet.
        return getUniqueMarkerList(markerModels);
    }

    /**
     * 重复显示标记点会重叠,以下代码
     * 为移除重复标记点的判断(判断使用markerModel的title字段)
     *
     * @param markerModels 标记点集合
     * @return (无重复标记点)
     */
    private ArrayList<MarkerModel> getUniqueMarkerList(ArrayList<MarkerModel> markerModels) {
        // The TreeSet treats markers with equal titles as the same and keeps the first one added.
        // The result is ordered by title, not by insertion, e.g. driverPoint, location,
        // startPoint. Every marker built here has a title set.
        Set<MarkerModel> s = new TreeSet<MarkerModel>(new Comparator<MarkerModel>() {
            @Override
            public int compare(MarkerModel o1, MarkerModel o2) {
                return o1.title.compareTo(o2.title);
            }
        });
        s.addAll(markerModels);

        return new ArrayList<>(s);
    }

    /**
     * Hands the three order identifiers to CarOrderDetailActivity and finishes this screen; every
     * call here passes type 0 as "intent_type".
     */
    private void entryOrderDetail(int type) {
        SaleOrderInfoListVo orderInfoListVo = new SaleOrderInfoListVo();
        Bundle bundle = new Bundle();
        orderInfoListVo.setSaleorderkeyid(mEntryWaitDriverModel.getSaleorderkeyid());
        orderInfoListVo.setSaleorderid(mEntryWaitDriverModel.getSaleorderid());
        orderInfoListVo.setSaleordercreatetime(mEntryWaitDriverModel.getSaleordercreatetime());
        bundle.putSerializable("SaleOrderInfoListVo", orderInfoListVo);
        bundle.putInt("intent_type", type);
        IntentUtils.startActivity(mContext, CarOrderDetailActivity.class, bundle);
        finish();
    }

    /**
     * Entry point for other screens: puts the model under ENTRY_DRIVER_ACCETPED_PARAM, where
     * onCreate expects it.
     */
    public static void entryDriverAccepted(Context context, EntryWaitDriverParamModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTRY_DRIVER_ACCETPED_PARAM, model);
        IntentUtils.startActivity(context, DriverAcceptedReqeustActivity.class, bundle);
    }

    @Override
    public void leftBtnClick() {

        // Tells the user the order is kept; only "我知道了" does anything, calling homeIvClick. The
        // back key also lands here through onKeyDown.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "我们将为您保留订单并实时更新状态<br/>点击\"用车\"即可查看", "", "我知道了", new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                homeIvClick();
            }
        });
        dialog.show();
    }

    public void setOrderStatusChangedListener(IOrderStatusChangedListener mOrderStatusChangedListener) {
        this.mOrderStatusChangedListener = mOrderStatusChangedListener;
    }

    /**
     * Callback for each poll result after the first.
     */
    public interface IOrderStatusChangedListener {
        void onReceiveMsg(QueryBuyOrderInfoRes res);
    }

    /**
     * 司机等待接单轮询请求消息发送
     */
    Handler requestHandle = new Handler() {
        // Each message sends one poll for this order, then schedules the next one by status: 10 s
        // when arrived or in trip, 5 s while waiting, none once finished (4). onPause removes the
        // pending message and onResume sends one at once, so polling runs only while the screen is
        // in front.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            QueryBuyOrderInfoReq queryWaitBuyReq = new QueryBuyOrderInfoReq();
            queryWaitBuyReq.setSaleorderid(mEntryWaitDriverModel.getSaleorderid());
            queryWaitBuyReq.setSaleorderkeyid(mEntryWaitDriverModel.getSaleorderkeyid());
            queryWaitBuyReq.setSaleordercreatetime(DateUtil.dateFormat(mEntryWaitDriverModel.getSaleordercreatetime().getTime(), ""));
            startPollData(queryWaitBuyReq, "action.order.info");
            if (mTripStatus == 3 || mTripStatus == 2) {
                requestHandle.sendEmptyMessageDelayed(HANDLE_ORDER_INFO_MSG, HANDLE_ORDER_INFO_LONG_DELAY);
            } else if (mTripStatus == 1) {
                requestHandle.sendEmptyMessageDelayed(HANDLE_ORDER_INFO_MSG, HANDLE_ORDER_INFO_SHORT_DELAY);
            } else if (mTripStatus == 4) {
                requestHandle.removeMessages(HANDLE_ORDER_INFO_MSG);
            }
        }
    };
    private Handler mMessureHelpInTripHandler = new Handler();
    private Handler mMessureHelpHandler = new Handler();

    /**
     * Draws a straight line from the user's last fix to the pickup point; nothing is drawn before
     * the first fix.
     */
    private void addPolyLine() {
        ArrayList<LatLngModel> lines = new ArrayList<>();
        if (mLocationModel != null) {
            LatLngModel latlngModel = new LatLngModel(mLocationModel.getLatitude(),
                    mLocationModel.getLongitude());
            lines.add(latlngModel);
            LatLngModel latlngModel1 = new LatLngModel(mEntryWaitDriverModel.getStartAddress().getPoilat(), mEntryWaitDriverModel.getStartAddress().getPoilng());
            lines.add(latlngModel1);
            mImapEventManage.addPolyLine(lines, com.na517.R.color.color_0f85cc, true);
        }
    }

    /**
     * Route result kept from the previous onDriveRouteResult call.
     */
    private DriveRouteSearchModel lastRouteSearchResult;

    @Override
    public void onDriveRouteResult(DriveRouteResult driveRouteResult, int pathIndex, DriveRouteSearchModel orgRouteSearchModel, List<LatLngModel> polyLine) {
        CarFileUtil.writeCarData("路线规划结果：" + JSON.toJSONString(orgRouteSearchModel));

        LogUtils.e("路线规划结果：" + JSON.toJSONString(orgRouteSearchModel));

        // Uses the previous route result when one exists and keeps the new one for the next call,
        // so the figures trail by one search; e.g. the second result shows the first result's
        // distance. A null here starts the phase with its own result.
        DriveRouteSearchModel driveRouteSearchModel = orgRouteSearchModel;
        if (lastRouteSearchResult != null) {
            driveRouteSearchModel = lastRouteSearchResult;
        }
        lastRouteSearchResult = orgRouteSearchModel;

        float driverDistance = driveRouteSearchModel.distance;
        // For platform 5 the app decides arrival itself: a route shorter than 0.05 (50 m in the
        // kilometre unit the labels use) runs the arrival setup instead of updating the labels.
        if (mTripStatus == 1 && mCurrentBuyOrderRes.getPlatformid() == 5 && driverDistance < 0.05) {
            setDriverArrivedSetting();
            addPolyLine();
            driveAcceptedTopFragment.setDriverArriveTip(mTripStatus);
        } else {
            mDriverDistance = driverDistance;
            mDriverTime = driveRouteSearchModel.time;

            // In trip, the line drawn from the location listener is cleared before the destination
            // markers are refitted above the bottom panel.
            if (mTripStatus == 3) {
                mImapEventManage.clearPolyline(true, false);
                mImapEventManage.addMarkerToMap(showDriverAndEndPoint(), mBottomView.getMeasuredHeight(), SHOW_RATE);
            } else if (mTripStatus == 1) {
                if(driveAcceptedTopFragment != null) {
                    driveAcceptedTopFragment.setTripStatus(false, mTripStatus);
                }
                setTitle("等待接驾");
                // Distance 0 would label the driver as arriving, so markers are drawn only for a
                // real route; the user-to-pickup line is added only for immediate orders.
                if (mDriverDistance != 0.0f) {
                    mImapEventManage.addMarkerToMap(showStartPointAndDriverPoint(), mBottomView.getMeasuredHeight(), SHOW_RATE);
                    if (mEntryWaitDriverModel.getOrdertype() < 2) {
                        addPolyLine();
                    }
                }

            }
            // Takes the steps of the chosen path from the fresh result, not the kept one, so the
            // overlay always shows the latest route.
            List<DriveStep> steps = driveRouteResult.getPaths().get(pathIndex).getSteps();
            if (steps != null && !steps.isEmpty()) {
                setRoadPoints(steps);
                mImapEventManage.addRouteOverLay(driveRouteResult, pathIndex);
            }
        }
    }


    /**
     * Flattens every step's polyline into "lat,lng;" pairs, e.g. "30.1,120.2;30.1,120.3;". Steps
     * that are null, or have a null or empty polyline, are skipped.
     */
    private void setRoadPoints(List<DriveStep> steps) {
        routePoints = "";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        for (int i = 0; i < steps.size(); i++) {
            DriveStep driveStep = steps.get(i);
            if (driveStep != null && driveStep.getPolyline() != null && !driveStep.getPolyline().isEmpty()) {
                for (int j = 0; j < driveStep.getPolyline().size(); j++) {
                    LatLonPoint latLonPoint = driveStep.getPolyline().get(j);
                    stringBuilder.append(latLonPoint.getLatitude() + "," + latLonPoint.getLongitude());
                    stringBuilder.append(";");
                }
            }
        }
        routePoints = stringBuilder.toString();
    }

    @Override
    public void onDriveRouteFail() {
        // A failed route is only logged; distance, time and markers keep their last values.
        LogUtils.e("路线规划失败", "fail");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is saved on destroy once it has started, keyed by order id together
        // with the save time. setDriverArrivedSetting can then subtract the time spent away. An
        // existing entry for the order is overwritten rather than duplicated.
        mMessureHelpInTripHandler.removeCallbacksAndMessages(null);
        mMessureHelpHandler.removeCallbacksAndMessages(null);
        timerHandle.removeCallbacksAndMessages(null);
        // Without a started countdown there is nothing to save, and the stored list stays
        // untouched.
        if (!mIsOpenTimer) {
            return;
        }
        /** 本地存订单时间戳和剩余时间*/
        String timeInfo = mSpUtils.getValue(TIME_INFO, "");


        ArrayList<TimeModel> timeModels;
        if(!StringUtils.isNullOrEmpty(timeInfo)) {
            timeModels = (ArrayList<TimeModel>) JSON.parseArray(timeInfo, TimeModel.class);
        }else{
            timeModels = new ArrayList<>();
        }
        if(timeModels.isEmpty()) {
            TimeModel timeModel = new TimeModel();
            // The count can be 0 or negative here; setDriverArrivedSetting turns such a restored
            // value into 0.
            timeModel.currentCount = mDriverWaitCount;
            timeModel.saveTime = System.currentTimeMillis();
            timeModel.orderId = mEntryWaitDriverModel.getSaleorderid();
            timeModels.add(timeModel);
        }else{
            boolean isInclude = false;
            for(TimeModel model : timeModels) {
                if(model.orderId.equals(mEntryWaitDriverModel.getSaleorderid())) {
                    isInclude = true;
                    model.saveTime = System.currentTimeMillis();
                    model.currentCount = mDriverWaitCount;
                }
            }
            if(!isInclude) {
                TimeModel timeModel = new TimeModel();
                timeModel.currentCount = mDriverWaitCount;
                timeModel.saveTime = System.currentTimeMillis();
                timeModel.orderId = mEntryWaitDriverModel.getSaleorderid();
                timeModels.add(timeModel);
            }
        }
        // The whole list is written back, so entries for other orders are kept.
        mSpUtils.setValue(TIME_INFO, JSON.toJSONString(timeModels));


    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Stops the next poll and the location updates while the screen is hidden; onResume starts
        // both again.
        requestHandle.removeMessages(HANDLE_ORDER_INFO_MSG);
        mLocationUtils.stopLocation();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Polls at once instead of waiting a full interval, and that message restarts the
        // scheduled chain.
        requestHandle.sendEmptyMessage(HANDLE_ORDER_INFO_MSG);
        // Location is needed only before pickup; in trip it stays stopped.
        if (mTripStatus == 1 || mTripStatus == 2) {
            mLocationUtils.startLocation();
        }
        if(driveAcceptedTopFragment != null && mTripStatus == 3) {
            driveAcceptedTopFragment.setTripStatus(true, mTripStatus);
        }
        if(driveAcceptedTopFragment != null && mTripStatus == 1) {
            driveAcceptedTopFragment.setTripStatus(false, mTripStatus);
        }
        // Makes the next poll result skip one smooth move, so the driver marker does not animate
        // from an old position.
        if(mImapEventManage != null && mCurrentBuyOrderRes != null && (mTripStatus == 1 || mTripStatus == 3)) {
            isBackgroundShow = true;
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the same keep-order dialog as the left button and is consumed, so the key
        // itself never finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Reports the finish to the instrumentation agent after the activity has finished.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        // Trace calls wrap the superclass onStart.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports the stop to the instrumentation agent after the superclass onStop.
        ActivityInfo.stopActivity();
    }


}
