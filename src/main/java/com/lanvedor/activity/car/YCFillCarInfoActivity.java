/*
 * A car-booking screen: a map with a fixed pin picks the pick-up point, and a radio group switches
 * between ride-now, appointment and airport-shuttle orders, the last with a drop-off (from) and a
 * pick-up (to) sub-mode. Once addresses are set, a second step lists ride platforms with live
 * prices alongside car type, travel standard and cost center, and the user submits from there. The
 * activity acts as the view of FillCarInfoPersenter: listeners forward taps and picker results to
 * the presenter, and the presenter calls back the view methods to fill text, markers, platform
 * rows and rule dialogs. Both sides read and write the presenter's public fields mCallCarType,
 * mStepType, mIsShuttle and mStartPoiAddressModel directly. Raw map touches are tracked in
 * onTouchMap so that onMapChangeFinish can tell a drag or a double tap from a plain tap. onCreate
 * binds views, creates the presenter and then wires listeners; onPause stops location and
 * onDestroy unregisters from EventBus and releases the map.
 */
package com.lanvedor.activity.car;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.activity.car.event.AddressUpdateEvent;
import com.lanvedor.activity.car.view.FillInfoCarView;
import com.lanvedor.adapter.car.CarPlatFormAdapter;
import com.lanvedor.business.car.MessageVo;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.PlatformInfoModel;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.persenter.FillCarInfoPersenter;
import com.lanvedor.dialog.Na517AppointmentTimeDialog;
import com.lanvedor.dialog.Na517CarRuleDialog;
import com.lanvedor.dialog.Na517DriverWaitTimeDialog;
import com.lanvedor.dialog.Na517TowAppointmentsDialog;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.widget.picker.PopTypeHelper;
import com.epectravel.epec.trip.R;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.util.ViewLayoutAnimationUtils;
import com.tools.common.widget.InScrollGridView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.widget.Na517MapView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.Na517SkinManager;
import support.widget.custom.SelectorButton;
import support.widget.custom.TitleTravelTypeButton;

/**
 * Serves three callers: the presenter through the FillInfoCarView methods, the map through
 * onTouchMap, and the platform adapter through onRefreshPlatform, the IFreshPrice callback.
 */
@Instrumented
public class YCFillCarInfoActivity extends BaseActivity implements FillInfoCarView,
        TouchMapListener, CarPlatFormAdapter.IFreshPrice {

    /**
     * Taken from the map view in initView; every marker, center, zoom-level and listener call on
     * the map goes through this object.
     */
    private IMapEventManage mMapEventManage;
    /**
     * The same list instance is handed to mPlatformAdapter, so the code edits it in place and then
     * calls notifyDataSetChanged or setAdapter. It holds the visible platforms and possibly one
     * padding entry whose platformID is -1.
     */
    private ArrayList<PlatformInfoModel> mPlatformLists;
    /**
     * Platforms past the first PLATFORM_VISIBLE_COUNT, plus a padding entry when the total is odd;
     * they are appended to mPlatformLists only while the list is expanded.
     */
    private ArrayList<PlatformInfoModel> mPlatformPartLists;
    /**
     * Car-type names from showCarTypeList; the car-type picker opens only when this list is
     * non-empty.
     */
    private ArrayList<String> mPlatformTipLists;
    /**
     * A platform list of exactly this size is shown in full with no expand row; a longer one is
     * split, with the rest going to mPlatformPartLists.
     */
    private static final int PLATFORM_VISIBLE_COUNT = 6;
    /**
     * True while the overflow entries are merged into mPlatformLists; goToSecondStep resets it to
     * false, and showPlatformLists sets the arrow back to the down state.
     */
    private boolean isPartPlatFormShow = false;

    private Na517MapView mNa517MapView;
    private CarPlatFormAdapter mPlatformAdapter;
    private RadioGroup mOrderTypeRG;
    /**
     * Created in initVariable, after initView has run; the listeners registered in initView and
     * initEvent dereference it only when they fire, which is after onCreate has finished.
     */
    public FillCarInfoPersenter mFillCarInfoPresent;
    private TextView mTvSelectTime;
    private TextView mTvStartAddr;
    private TextView mTvShuttleFromStartAddr;
    private TextView mTvShuttleToStartAddr;
    private TextView mTvEndAddr;
    private TextView mTvShuttleFromEndAddr;
    private TextView mTvShuttleToEndAddr;
    private SelectorButton mBtnCommonAddr;
    private TextView mTvSelectPassenger;
    private TextView mTvCarModel;
    private TextView mTvTravelStandard;
    private TextView mTvStartTravel;
    private FrameLayout mReLocationImg;
    private LinearLayout mOrderInfo;
    private LinearLayout mCreateOrderArea;//创建订单按钮整体
    private InScrollGridView mLvPlatform;
    private ImageView mIvShowPlatForm;

    private TextView mTvCostCenter;
    private TextView mRecomendArriveAddressTv;
    private TextView mFromShuttle;
    private TextView mToShuttle;
    /**
     * Gates the shuttle-from arrival picker and is what getShuttleFromStart reports to the
     * presenter; setShuttleStartAddr sets it even when the text it receives is empty.
     */
    private boolean isSelectFlight = false;
    /**
     * Boxed flag that becomes true once a start address has been set by setStartAddress or by a
     * start-picker result. Every ACTION_MOVE resets it to false unless the presenter is in the
     * platform step, and while it is false a map change that starts outside shuttle-from mode
     * shows the locating placeholder.
     */
    private Boolean startLocationFinish = false;//地图滑动定位完成

    /**
     * Both lists come back from the picker activities in the select_city extra and are passed into
     * the next picker call; they stay null until a picker has returned one.
     */
    private List<PoiAddressModel> mUpRecomendAddressLists;//出发备选地点列表
    private List<PoiAddressModel> mOffRecomendAddressLists;//到达备选地点列表
    private View mCarShadow;
    /**
     * Pixel threshold for ACTION_MOVE: while the larger per-axis displacement from the down point
     * stays below 5, the finger counts as still.
     */
    private static final int distance = 5;
    private TextView mTvWaitTime;
    /**
     * Starts at -1 so that the first confirmReClick call sees a large gap and counts as a fresh
     * tap.
     */
    long lastClickTime = -1;

    /**
     * 表示有误差的滑动不显示迈入标题
     */
    private boolean isMapMove = false;
    /**
     * startX and startY are written on ACTION_DOWN and endX and endY on ACTION_UP. endX and endY
     * stay 0 until the first touch ends, which the double-tap test uses as a sign that a previous
     * tap exists.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    //双击地图
    private boolean isMapDoubleClick = false;
    /**
     * One-shot flag set by showLocaitonShiftTip; the next setStartAddress call consumes it and
     * resets it to false.
     */
    private boolean isShowLocationShiftTip = false;

    /**
     * The map center as a string, stored when setShuttleStartAddr receives a non-empty flight.
     * reGetStartPosition gets it when the order type changes, and reverseShuttle clears it to
     * null.
     */
    private String mShuttleCenterPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ycfill_car_info);

        // Views are bound before the presenter is created and started, so any view callback made
        // during start finds them. initEvent comes last because its listeners use mContext and the
        // presenter, both set in initVariable.
        initView(savedInstanceState);
        initVariable();
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 实例化 View
     */
    private void initView(Bundle savedInstanceState) {
        mOrderTypeRG = (RadioGroup) findViewById(R.id.rg_call_car_type);
        mNa517MapView = (Na517MapView) findViewById(R.id.mv_fill_car);
        // The map view needs the saved state forwarded here and its lifecycle forwarded in
        // onResume, onPause and onDestroy; leaving out any of these calls leaves the map without
        // its lifecycle.
        mNa517MapView.onCreate(savedInstanceState);

        mTvSelectTime = (TextView) findViewById(R.id.tv_select_order_time);
        mTvWaitTime = (TextView) findViewById(R.id.tv_wait_time);
        mTvStartAddr = (TextView) findViewById(R.id.tv_select_start_address);

        mTvShuttleFromStartAddr = (TextView) findViewById(R.id.tv_shuttle_from_select_start_address);
        mTvShuttleToStartAddr = (TextView) findViewById(R.id.tv_shuttle_to_select_start_address);
        mTvEndAddr = (TextView) findViewById(R.id.tv_select_end_address);
        mTvShuttleFromEndAddr = (TextView) findViewById(R.id.tv_shuttle_from_select_end_address);
        mTvShuttleToEndAddr = (TextView) findViewById(R.id.tv_shuttle_to_select_end_address);
        mBtnCommonAddr = (SelectorButton) findViewById(R.id.btn_common_address);
        mTvSelectPassenger = (TextView) findViewById(R.id.tv_change_passenger);
        // The passenger defaults to the logged-in staff name until the presenter calls
        // setPassengerName.
        mTvSelectPassenger.setText(Na517Application.getInstance().getAccountInfo().getStaffName());
        mTvCarModel = (TextView) findViewById(R.id.tv_car_models);
        mTvTravelStandard = (TextView) findViewById(R.id.tv_travel_purpal);
        mTvStartTravel = (TextView) findViewById(R.id.tv_start_travel);
        mReLocationImg = (FrameLayout) findViewById(R.id.iv_relocation_img);
        mLvPlatform = (InScrollGridView) findViewById(R.id.lv_platform_list);
        mIvShowPlatForm = (ImageView) findViewById(R.id.iv_show_all_platform);
        mTvCostCenter = (TextView) findViewById(R.id.tv_cost_center);
        mRecomendArriveAddressTv = (TextView) findViewById(R.id.history_arrive_address);
        mOrderInfo = (LinearLayout) findViewById(R.id.ll_order_info);

        // 判断android版本, 兼容性处理
        LayoutTransition transition = mOrderInfo.getLayoutTransition();
        // LayoutTransition.CHANGING animates child size changes and can only be enabled from API
        // 16; several order-type switches and the travel-type toggle disable it again later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        mCreateOrderArea = (LinearLayout) findViewById(R.id.ll_create_order_area);
        mCarShadow = findViewById(R.id.car_shadow);
        mMapEventManage = mNa517MapView.getMapEventManage();
        // Routes every raw touch on the map to onTouchMap, which records the gesture coordinates.
        mMapEventManage.setOnTouchMapListener(this);
        mMapEventManage.setZoomControlsEnabled(false);
        mMapEventManage.setMarkerListener(true);
        mPlatformLists = new ArrayList<>();
        mPlatformPartLists = new ArrayList<>();
        mPlatformTipLists = new ArrayList<>();
        showSelectorBar(null);

        // The adapter is bound to mPlatformLists here, but it is attached to the grid only in
        // showPlatformLists, once the presenter has supplied data.
        mPlatformAdapter = new CarPlatFormAdapter(this, mPlatformLists, R.layout.item_car_platform);
        // This listener is never removed, so it runs on every layout pass. In the platform step it
        // re-adds the presenter's markers using the bottom panel's current measured height, so the
        // markers follow changes in the panel's size.
        mCreateOrderArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.SECOND_STEP_SELECT_PLATFORM) {
                    addMarker(mFillCarInfoPresent.getMarkerLists());
                }
            }
        });
        mFromShuttle = (TextView) findViewById(R.id.tv_from_shuttle);
        mToShuttle = (TextView) findViewById(R.id.tv_to_shuttle);
    }

    /**
     * 设置相关的点击事件
     */
    private void initEvent() {
        // Registered once here and unregistered in onDestroy; it delivers AddressUpdateEvent to
        // onUpdateAddressEvent on the main thread.
        EventBus.getDefault().register(this);
        // Each branch swaps the included layouts for the chosen order type and then tells the
        // presenter the new call-car type. The branches compare against the old mCallCarType
        // before overwriting it, so they can undo state left over from the previous type.
        mOrderTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_order_type_now) {
                    mBtnCommonAddr.setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_time_info).setVisibility(View.GONE);
                    findViewById(R.id.layout_shuttle_select).setVisibility(View.GONE);
                    findViewById(R.id.include_now_book_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.include_shuttle_layout).setVisibility(View.GONE);
                    // An arrival set in shuttle-from mode is dropped from both the presenter and
                    // the text field when the user leaves that mode.
                    if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                        mFillCarInfoPresent.mArrivePoiAddressModel = null;
                        mTvEndAddr.setText("");
                    }
                    mFillCarInfoPresent.setCallCarType(FillCarInfoPersenter.CURRENT_CALL_CAR);
                    // Only when both address fields already have text is the current start model
                    // pushed again through setStartPoiAddressModel, this time under the new
                    // call-car type.
                    if (!mTvStartAddr.getText().equals("") && !mTvEndAddr.getText().equals("")) {
                        mFillCarInfoPresent.setStartPoiAddressModel(mFillCarInfoPresent.mStartPoiAddressModel);
                    }

                    // Gets the center stored by setShuttleStartAddr, or null if no flight was set
                    // since the last reverseShuttle.
                    mFillCarInfoPresent.reGetStartPosition(mShuttleCenterPosition);
                } else if (checkedId == R.id.rb_order_type_future) {
                    mBtnCommonAddr.setVisibility(View.VISIBLE);
                    mTvSelectTime.setHint("请选择预约时间");
                    findViewById(R.id.layout_time_info).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_shuttle_select).setVisibility(View.GONE);
                    findViewById(R.id.include_now_book_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.include_shuttle_layout).setVisibility(View.GONE);
                    // Type 2 picks the arrival point from the flight screen, so leaving it clears
                    // that arrival. Types 0 and 4 keep their typed destination.
                    if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                        mFillCarInfoPresent.mArrivePoiAddressModel = null;
                        mTvEndAddr.setText("");
                    }
                    // Coming from shuttle-to mode, the start time is reset to 0 and its text
                    // cleared, so an appointment needs a freshly picked time.
                    if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR) {
                        mFillCarInfoPresent.setStartTime(0L);
                        setStartTime("");
                    }
                    mFillCarInfoPresent.setCallCarType(FillCarInfoPersenter.APPINT_CALL_CAR);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mOrderInfo.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
                    }

                    mFillCarInfoPresent.reGetStartPosition(mShuttleCenterPosition);
                } else if (checkedId == R.id.rb_order_type_shuttle) {
                    // Entering shuttle mode always selects the from sub-tab and clears both the
                    // flight and the arrival text, so isSelectFlight goes back to false.
                    mBtnCommonAddr.setVisibility(View.GONE);
                    findViewById(R.id.include_now_book_layout).setVisibility(View.GONE);
                    findViewById(R.id.include_shuttle_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_shuttle_select).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_time_info).setVisibility(View.GONE);
                    mTvSelectTime.setHint("输入用车时间");
                    mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                    mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
                    mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
                    mToShuttle.setBackground(null);
                    mFillCarInfoPresent.setCallCarType(FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR);
                    mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_address_end), null, null, null);
                    mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
                    mTvShuttleToEndAddr.setVisibility(View.GONE);
                    findViewById(R.id.rl_shuttle_to_start_address).setVisibility(View.GONE);
                    mTvShuttleFromStartAddr.setText("");
                    isSelectFlight = false;
                    mTvShuttleFromEndAddr.setText("");

                    // The start is re-resolved from the map center only while still in the address
                    // step and while the start field still shows the locating placeholder.
                    if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.FIRST_STEP_SELECT_ADDRESS &&
                            getResources().getString(R.string.start_location).equals(mTvStartAddr.getText().toString())) {
                        mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), true);
                    }
                }
                // Runs after whichever branch matched, so after any order-type change the CHANGING
                // animation is off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mOrderInfo.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
                }
            }
        });
        // Does nothing when shuttle-from is already active; otherwise it mirrors the shuttle
        // branch of the radio listener but keeps the flight text.
        mFromShuttle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                if (mFillCarInfoPresent.mCallCarType != FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                    mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                    mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
                    mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
                    mToShuttle.setBackground(null);
                    findViewById(R.id.layout_time_info).setVisibility(View.GONE);
                    mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
                    mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_address_end), null, null, null);
                    mTvShuttleToEndAddr.setText("");
                    mTvShuttleToEndAddr.setVisibility(View.GONE);
                    findViewById(R.id.rl_shuttle_to_start_address).setVisibility(View.GONE);
                    mFillCarInfoPresent.setCallCarType(FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR);
                    if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.FIRST_STEP_SELECT_ADDRESS &&
                            getResources().getString(R.string.start_location).equals(mTvStartAddr.getText().toString())) {
                        mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), true);
                    }
                }
            }
        });
        // Opens the flight-number search; its result reaches the presenter through
        // onActivityResult with request code 2006 or 2007.
        mTvShuttleFromStartAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                YCFlightNumberSearchActivity.intoFlightSearch(YCFillCarInfoActivity.this);
            }
        });
        mTvShuttleFromEndAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                // The arrival picker for shuttle type 2 needs a flight first. isSelectFlight is
                // set once setShuttleStartAddr has run, and is reset whenever the flight text is
                // cleared.
                if (!isSelectFlight) {
                    ToastUtils.showMessage("请先输入航班号");
                    return;
                }
                mFillCarInfoPresent.selectArriveAddress(YCFillCarInfoActivity.this,
                        mOffRecomendAddressLists);
            }
        });
        // The hotel and flight pickers are started by the presenter; the hotel call always gets a
        // new, empty Bundle.
        findViewById(R.id.ll_shuttle_order_get_hotel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                mFillCarInfoPresent.selectHotel(YCFillCarInfoActivity.this, new Bundle());
            }
        });
        findViewById(R.id.ll_shuttle_order_get_flight).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                mFillCarInfoPresent.selectFlight(YCFillCarInfoActivity.this);
            }
        });

        // The wait-time dialog reports whole minutes; the number is shown with the minute suffix
        // and passed to the presenter's setStartTime, the same setter the appointment dialog uses.
        findViewById(R.id.ll_wait_time_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                Na517DriverWaitTimeDialog dialog = new Na517DriverWaitTimeDialog(mContext);
                dialog.setOnIDriverWaitTimeDialog(new Na517DriverWaitTimeDialog.IDriverWaitTimeDialog() {
                    @Override
                    public void onSelectTime(int time) {
                        // For example, 15 becomes "15分钟".
                        String timeStr = time + "分钟";
                        mTvWaitTime.setText(timeStr);
                        mFillCarInfoPresent.setStartTime(time);
                    }
                });
                dialog.show();
            }
        });
        // Does nothing when shuttle-to is already active. Otherwise it clears both shuttle text
        // fields, shows the time row and the pick-up row, switches the type and asks the presenter
        // to re-resolve the start.
        mToShuttle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                if (mFillCarInfoPresent.mCallCarType != FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR) {
                    mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                    mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
                    mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
                    mFromShuttle.setBackground(null);
                    mTvShuttleToEndAddr.setText("");
                    mTvShuttleFromStartAddr.setText("");
                    isSelectFlight = false;
                    mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
                    mTvSelectTime.setHint("输入用车时间");
                    findViewById(R.id.rl_shuttle_to_start_address).setVisibility(View.VISIBLE);
                    mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_address_start), null, null, null);
                    mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.car_address_end), null, null, null);
                    findViewById(R.id.layout_time_info).setVisibility(View.VISIBLE);
                    // Same cleanup as in the appointment branch: an arrival picked in shuttle-from
                    // mode is not carried into shuttle-to.
                    if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                        mFillCarInfoPresent.mArrivePoiAddressModel = null;
                        mTvEndAddr.setText("");
                    }
                    mFillCarInfoPresent.setCallCarType(FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR);
                    mFillCarInfoPresent.reGetStartPosition(mShuttleCenterPosition);

                    // With mIsShuttle false, setStartAddress writes located addresses into the
                    // shuttle-to start field again.
                    if (mFillCarInfoPresent.mIsShuttle) {
                        mFillCarInfoPresent.mIsShuttle = false;
                    }
                }
            }
        });

        mTvShuttleToEndAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                mFillCarInfoPresent.selectArriveAddress(YCFillCarInfoActivity.this, mOffRecomendAddressLists);
            }
        });

        mTvShuttleToStartAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                mFillCarInfoPresent.selectStartAddress(YCFillCarInfoActivity.this, mUpRecomendAddressLists);
            }
        });

        // Accepting the recommended pick-up hides the row and pushes the presenter's current start
        // model through setStartPoiAddressModel; mStartPoiAddressModel must already be set.
        findViewById(R.id.rl_shuttle_start_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                findViewById(R.id.rl_shuttle_start_history).setVisibility(View.GONE);
                mFillCarInfoPresent.mIsShuttle = false;
                mTvShuttleToStartAddr.setText(mFillCarInfoPresent.mStartPoiAddressModel.getPoiname());
                mFillCarInfoPresent.setStartPoiAddressModel(mFillCarInfoPresent.mStartPoiAddressModel);
            }
        });

        // Dismissing the recommendation only hides the row and leaves the start address unchanged.
        findViewById(R.id.delete_shuttle_start_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                findViewById(R.id.rl_shuttle_start_history).setVisibility(View.GONE);
            }
        });

        // Checked sends user type 1 to the presenter and unchecked sends 2; only the checked path
        // also turns off the CHANGING transition.
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isChecked) {
                if (isChecked) {
                    mFillCarInfoPresent.setUserType(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mOrderInfo.getLayoutTransition().disableTransitionType(LayoutTransition.CHANGING);
                    }
                } else
                    mFillCarInfoPresent.setUserType(2);
            }
        });
        // The dialog returns a time as a long; it is formatted with DateUtil for display and
        // passed unchanged to the presenter.
        mTvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                Na517AppointmentTimeDialog dialog = new Na517AppointmentTimeDialog(YCFillCarInfoActivity.this);
                dialog.setOnIAppointmentTimeDialog(new Na517AppointmentTimeDialog.IAppointmentTimeDialog() {

                    @Override
                    public void onSelectTime(long time) {
                        mTvSelectTime.setText(DateUtil.getTimeStrByDateE(time));
                        mFillCarInfoPresent.setStartTime(time);
                    }
                });
                dialog.show();
            }
        });

        // The start and arrival pickers send the same analytics key and pass in the last
        // recommendation list returned by a picker.
        mTvStartAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);

                MobclickAgent.onEvent(mContext, "YC_XZMDD");

                mFillCarInfoPresent.selectStartAddress(YCFillCarInfoActivity.this, mUpRecomendAddressLists);
            }
        });
        mTvEndAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);

                MobclickAgent.onEvent(mContext, "YC_XZMDD");
                mFillCarInfoPresent.selectArriveAddress(YCFillCarInfoActivity.this, mOffRecomendAddressLists);
            }
        });

        mBtnCommonAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                // Fills addresses from history; the button is hidden in shuttle mode.
                mFillCarInfoPresent.selectHistoryAddress();
            }
        });
        findViewById(R.id.ll_select_passenger).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                MobclickAgent.onEvent(mContext, "YC_CCR");

                mFillCarInfoPresent.selectPassenger();
            }
        });
        // Toggles the overflow platforms in and out of the adapter's list. With 9 platforms, the
        // collapsed list holds 6 and the part list holds 4 (3 plus padding); expanding gives 10
        // rows and collapsing removes those 4 again.
        findViewById(R.id.ll_show_all_platform).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                if (isPartPlatFormShow) {
                    mIvShowPlatForm.setImageResource(R.drawable.platform_down_arrow);
                    isPartPlatFormShow = false;
                    if (!mPlatformPartLists.isEmpty()) {
                        for (PlatformInfoModel platformInfoModel : mPlatformPartLists) {
                            // The contains checks make repeated toggles safe: nothing is removed
                            // twice and nothing is added twice.
                            if (mPlatformLists.contains(platformInfoModel))
                                mPlatformLists.remove(platformInfoModel);
                        }
                    }
                    mPlatformAdapter.notifyDataSetChanged();
                } else {
                    mIvShowPlatForm.setImageResource(R.drawable.platform_up_arrow);
                    isPartPlatFormShow = true;
                    if (!mPlatformPartLists.isEmpty()) {
                        for (PlatformInfoModel platformInfoModel : mPlatformPartLists) {
                            if (!mPlatformLists.contains(platformInfoModel))
                                mPlatformLists.add(platformInfoModel);
                        }
                    }
                    mPlatformAdapter.notifyDataSetChanged();
                }
            }
        });

        findViewById(R.id.ll_select_platorm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFillCarInfoActivity.class);
                // With no car types loaded, the tap does nothing.
                if (mPlatformTipLists.size() != 0) {
                    // The shadow view stays visible while the picker is open; both the OK path and
                    // dismissal hide it again.
                    mCarShadow.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(mContext, "YC_CX");
                    PopTypeHelper popTypeHelper = new PopTypeHelper(mContext);
                    popTypeHelper.setListItem(mPlatformTipLists);
                    popTypeHelper.setOnClickOkListener(new PopTypeHelper.OnClickOkListener() {
                        @Override
                        public void onClickOk(String content, int position) {
                            // Only the picked index is sent; the presenter maps it to a car type
                            // and reports the name back through setUseCarType.
                            mFillCarInfoPresent.setDefaultCarType(position);
                            mCarShadow.setVisibility(View.GONE);
                        }
                    });
                    popTypeHelper.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mCarShadow.setVisibility(View.GONE);
                        }
                    });
                    popTypeHelper.show(view);
                }

            }
        });


        findViewById(R.id.ll_select_travel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                MobclickAgent.onEvent(mContext, "YC_CLBZ");

                // Passes the shown standard, or an empty string when the field is empty, so the
                // standard picker can mark the current choice.
                String currentStandard = "";
                if (!TextUtils.isEmpty(mTvTravelStandard.getText()))
                    currentStandard = mTvTravelStandard.getText().toString();
                mFillCarInfoPresent.selectUseCarStandard(currentStandard);
            }
        });

        findViewById(R.id.ll_select_cost_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                mFillCarInfoPresent.selectCostCenter(YCFillCarInfoActivity.this);
            }
        });
        mTvStartTravel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                MobclickAgent.onEvent(mContext, "YC_QRJC");
                // Submission is driven by the presenter; the cost check it makes uses
                // getCostCheckRequestParameter, and its result returns through notifyCheckeResult.
                mFillCarInfoPresent.startTravel();
            }
        });
        mReLocationImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, YCFillCarInfoActivity.class);
                // The placeholder is shown first so that the fields read as locating until the
                // presenter reports a new address through setStartAddress.
                setLocationText();
                mFillCarInfoPresent.startLocation();
            }
        });

        //历史到达地点
        mRecomendArriveAddressTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFillCarInfoActivity.class);
                findViewById(R.id.rl_history).setVisibility(View.GONE);
                // Uses the presenter's stored endPoiAddressModel, which is the address shown in
                // the recommendation row, as the arrival.
                mFillCarInfoPresent.setArrivePoiAddressModel(mFillCarInfoPresent.endPoiAddressModel);
            }
        });

        //删除多余的到达地址
        findViewById(R.id.delete_history_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, YCFillCarInfoActivity.class);
                findViewById(R.id.rl_history).setVisibility(View.GONE);
            }
        });

        // 平台item点击 相关事件
        mLvPlatform.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, YCFillCarInfoActivity.class);
                // The adapter's data is mPlatformLists, so the position lines up with that list,
                // expanded overflow entries included.
                final List<PlatformInfoModel> lPlatformInfoModel = mPlatformAdapter.getDatas();
                PlatformInfoModel platformInfoModel = lPlatformInfoModel.get(position);
                if (platformInfoModel.platformID == -1)//显示空item,没有数据
                    return;
                // Platforms whose orgprice is still 0 cannot be selected.
                if (platformInfoModel.orgprice == 0)
                    return;

                // The isCheck flags set here are what getCostCheckRequestParameter reads to price
                // the order.
                platformInfoModel.isCheck = !platformInfoModel.isCheck;
                // 更新界面
                mPlatformAdapter.notifyDataSetChanged();

            }

        });
        mMapEventManage.setMapChangeListener(new MapStatusChanageListener() {

            @Override
            public void onMapChangeStart(LatLngModel ucurPoint) {
                // In the platform step the bottom layout stops accepting touches while the map
                // moves, and onMapChangeFinish enables it again.
                if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.SECOND_STEP_SELECT_PLATFORM) {
                    findViewById(R.id.ll_fill_car_layout).setEnabled(false);
                    findViewById(R.id.ll_fill_car_layout).setClickable(false);
                    findViewById(R.id.ll_fill_car_layout).setPressed(false);
                } else {
                    // Shows the locating placeholder only if no start address has been settled
                    // since the last drag, and never in shuttle-from mode, where the start comes
                    // from the flight.
                    if (!startLocationFinish &&
                            mFillCarInfoPresent.mCallCarType != FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                        setLocationText();
                    }
                }

                // A double tap zooms the map, so the location tip is hidden for that move.
                if (isMapDoubleClick) {
                    findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);
                }
            }

            @Override
            public void onMapChangeFinish(LatLngModel ucurPoint) {
                if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.SECOND_STEP_SELECT_PLATFORM) {
                    findViewById(R.id.ll_fill_car_layout).setEnabled(true);
                    findViewById(R.id.ll_fill_car_layout).setClickable(true);
                    findViewById(R.id.ll_fill_car_layout).setPressed(true);
                }

                // The larger of the absolute deltas decides, so a drag along either axis counts.
                if (Math.max(Math.abs(endX - startX), Math.abs(endY - startY)) >= 1 && isMapMove) {//手势滑动地图
                    // 显示迈步动画,计算备选地址
                    mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), false);
                    isMapMove = false;
                } else {//显示上次地址
                    // A plain tap or a programmatic move restores the last confirmed start name.
                    // For example, down and up both at (100, 200) give a delta of 0, so this
                    // branch runs and the placeholder written by onMapChangeStart is replaced.
                    String BeforeAddress = mFillCarInfoPresent.mStartPoiAddressModel.getPoiname();
                    mTvStartAddr.setText(BeforeAddress);
                    mTvShuttleToStartAddr.setText(BeforeAddress);

                }
                // A double-tap zoom changes the center too, so the start is recomputed here even
                // though the drag test failed; the flag is cleared so the next move is judged
                // afresh.
                if (isMapDoubleClick) {
                    mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), false);
                    isMapDoubleClick = false;
                }
            }
        });
    }


    /**
     * 点击返回键或者actionbar返回后
     */
    @Override
    public void leftBtnClick() {
        // With an unpaid order pending the screen simply closes; otherwise the presenter decides
        // whether to step back or leave. onKeyDown uses the same rule.
        if (mFillCarInfoPresent.haveNoPayOrder) {
            finishActivity();
        } else {
            mFillCarInfoPresent.onBack();
        }
    }

    /**
     * 显示成本中心
     */
    @Override
    public void showCostCenter(boolean isShow) {
        // view_standard_line shows when either the cost-center row or the travel-standard row is
        // visible, and view_space_line only when both are; showTravelStandard keeps the same rule
        // from the other side.
        if (isShow) {
            findViewById(R.id.ll_select_cost_center).setVisibility(View.VISIBLE);
            findViewById(R.id.view_standard_line).setVisibility(View.VISIBLE);
            if (findViewById(R.id.ll_select_travel).getVisibility() == View.VISIBLE) {
                findViewById(R.id.view_space_line).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_select_cost_center).setVisibility(View.GONE);
            findViewById(R.id.view_space_line).setVisibility(View.GONE);
            if (findViewById(R.id.ll_select_travel).getVisibility() == View.GONE) {
                findViewById(R.id.view_standard_line).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setCostCenter(String costCenterName) {
        // The default prompt text is ignored, so the field keeps its placeholder text and colour
        // until a real cost center arrives.
        if (!costCenterName.equals(getResources().getString(R.string.default_costcenter_prompt))) {
            mTvCostCenter.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            mTvCostCenter.setText(costCenterName);
        }
    }

    @Override
    public void setRenderPage(List<OrderUserExtraInfoDetail> orderUserExtraInfoDetailList) {
        // These four methods only pass dynamic-form data through to the presenter, which stores
        // it.
        mFillCarInfoPresent.setOrderUserExtraInfoDetails(orderUserExtraInfoDetailList);
    }

    @Override
    public List<OrderUserExtraInfoDetail> getRenderPageData() {
        return mFillCarInfoPresent.getOrderUserExtraInfoDetails();
    }

    @Override
    public void setRenderPageStore(List<EntFormConfigVo> entFormConfigVoList) {
        mFillCarInfoPresent.setEntFormConfigVoList(entFormConfigVoList);
    }

    @Override
    public List<EntFormConfigVo> getRenderPageDataStore() {
        return mFillCarInfoPresent.getEntFormConfigVoList();
    }

    @Override
    public void setReLocationStatus(boolean isShow) {
        // Shows or hides the container with id ll_rg_container; setRGStatus below does the same
        // for ll_location_container.
        if (isShow) {
            findViewById(R.id.ll_rg_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_rg_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void setRGStatus(boolean isShow) {
        if (isShow) {
            findViewById(R.id.ll_location_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_location_container).setVisibility(View.GONE);
        }
    }

    @Override
    public void showTip(boolean isShow) {
        // Shows or hides the location tip label above the map pin.
        if (!isShow) {
            findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);
        } else {
            findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查成本中心
     */
    @Override
    public CCCostCheckRequest getCostCheckRequestParameter() {
        CCCostCheckRequest cCCostCheckRequest = new CCCostCheckRequest();
        // The company and booker fields come from the logged-in account held by the application
        // object.
        cCCostCheckRequest.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        cCCostCheckRequest.bookStaffName = Na517Application.getInstance().getAccountInfo().getStaffName();
        cCCostCheckRequest.bookStaffNo = Na517Application.getInstance().getAccountInfo().getStaffID();
        int hasMorePlatForm = 0;
        // currentMoney is the price of the only checked platform. When two or more are checked, it
        // is the highest price among them, as the standard check takes the highest estimate.
        // With no platform checked it stays unset.
        for (int i = 0; i < mPlatformLists.size(); i++) {
            PlatformInfoModel platformInfoModel = mPlatformLists.get(i);
            if (platformInfoModel.isCheck) {
                hasMorePlatForm++;
                if (hasMorePlatForm == 1 || mPlatformLists.get(i).price > cCCostCheckRequest.currentMoney) {
                    cCCostCheckRequest.currentMoney = mPlatformLists.get(i).price;
                }
            }
        }
        // The cost-center list is whatever the presenter collected from the cost-center picker
        // result.
        cCCostCheckRequest.costCenterList = mFillCarInfoPresent.getCostCenterInfoVos();
        return cCCostCheckRequest;
    }

    @Override
    public void notifyCheckeResult(boolean isPass, boolean isInsure, String errorMessage) {
        // A passing check goes straight to order creation, carrying the insure flag; a failing
        // check only shows the server's message and creates no order.
        if (isPass) {
            mFillCarInfoPresent.createOrder(isInsure);
        } else {
            ToastUtils.showMessage(errorMessage);
        }
    }

    // 防止重复点击
    private boolean confirmReClick(long diffMillTimes) {
        // For example, with lastClickTime at 1000 a call at 1300 with a window of 500 gives a gap
        // of 300, so it returns false and leaves lastClickTime at 1000; a call at 1600 gives 600,
        // returns true and stores 1600.
        boolean ret = true;
        long curTimes = System.currentTimeMillis();
        long diffTimes = curTimes - lastClickTime;
        // A gap of 0 or less, such as from a clock that moved back, is treated as a new tap rather
        // than a repeat.
        if (0 < diffTimes && diffTimes < diffMillTimes) {
            ret = false;
        } else // 把最晚点击的焦点给抢过来
        {
            lastClickTime = curTimes;
        }
        return ret;
    }

    /***
     * 实例化各种变量
     */
    private void initVariable() {
        // mContext must be set here, before initEvent, because the listeners and dialogs use it.
        mContext = this;
        mFillCarInfoPresent = new FillCarInfoPersenter(this, this);
        mFillCarInfoPresent.start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PoiAddressModel poiAddressModel;
        // Request 2001 carries a start address in the poi_model extra; both type branches update
        // the two start fields, recompute recommendations around the point and hand the model to
        // the presenter.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {//出发地点备选
            poiAddressModel = (PoiAddressModel) data.getSerializableExtra("poi_model");
            // The recommendation list is replaced even when no address came back, so it can become
            // null.
            mUpRecomendAddressLists = (List<PoiAddressModel>) data.getSerializableExtra("select_city");
            if (poiAddressModel != null) {
                // Marks the start as settled, so the next map move does not overwrite it with the
                // locating placeholder.
                startLocationFinish = true;
                if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR) {
                    mTvShuttleToStartAddr.setText(poiAddressModel.getPoiname());
                    mTvStartAddr.setText(poiAddressModel.getPoiname());
                    mFillCarInfoPresent.calRecommendAddress(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()));
                    mFillCarInfoPresent.setStartPoiAddressModel(poiAddressModel);
                } else {
                    mTvStartAddr.setText(poiAddressModel.getPoiname());
                    mTvShuttleToStartAddr.setText(poiAddressModel.getPoiname());
                    mFillCarInfoPresent.calRecommendAddress(new LatLngModel(poiAddressModel.getPoilat(), poiAddressModel.getPoilng()));
                    mFillCarInfoPresent.setStartPoiAddressModel(poiAddressModel);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 2002
                || requestCode == 2008)) {//到达地点备选
            poiAddressModel = (PoiAddressModel) data.getSerializableExtra("poi_model");
            // Requests 2002 and 2008 both deliver an arrival address; the start text to compare
            // against comes from whichever field the current call-car type shows.
            mOffRecomendAddressLists = (List<PoiAddressModel>) data.getSerializableExtra("select_city");
            if (poiAddressModel != null) {
                String startAdress;
                if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                    // Start text is trimmed before the comparison, while the picked name is
                    // compared as it stands.
                    startAdress = mTvShuttleFromStartAddr.getText().toString().trim();
                } else if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR) {
                    startAdress = mTvShuttleToStartAddr.getText().toString().trim();
                } else {
                    startAdress = mTvStartAddr.getText().toString().trim();
                }
                //如果上下车地址一致，返回
                if (startAdress.equals(poiAddressModel.getPoiname())) {
                    ToastUtils.showMessage("到达地址与出发地址一致，请重新输入");
                    return;
                }
                if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_FROM_CALL_CAR) {
                    mTvShuttleFromEndAddr.setText(poiAddressModel.getPoiname());
                    // A manually picked shuttle-from arrival clears mIsShuttle, as accepting the
                    // shuttle-to recommendation does.
                    mFillCarInfoPresent.mIsShuttle = false;
                    mFillCarInfoPresent.setArrivePoiAddressModel(poiAddressModel);
                } else if (mFillCarInfoPresent.mCallCarType == FillCarInfoPersenter.SHUTTLE_TO_CALL_CAR) {
                    mTvShuttleToEndAddr.setText(poiAddressModel.getPoiname());
                    mFillCarInfoPresent.setArrivePoiAddressModel(poiAddressModel);
                } else {
                    mTvEndAddr.setText(poiAddressModel.getPoiname());
                    // Reads the poi_model extra a second time, so it is the same model held in
                    // poiAddressModel.
                    mFillCarInfoPresent.setArrivePoiAddressModel((PoiAddressModel) data
                            .getSerializableExtra("poi_model"));
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == 2006) {
            // Requests 2006 and 2007 are handled the same way: the returned ShuttleModel goes to
            // the presenter as flight information.
            ShuttleModel shuttleModel = (ShuttleModel) data.getSerializableExtra("mShuttleModel");
            mFillCarInfoPresent.setShuttleFlightInfo(shuttleModel);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2007) {
            ShuttleModel shuttleModel = (ShuttleModel) data.getSerializableExtra("mShuttleModel");
            mFillCarInfoPresent.setShuttleFlightInfo(shuttleModel);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // Request 1 is the cost-center picker; a missing checkResult or isHaveSubject extra
            // counts as false.
            ArrayList<CCBusinessCostCenter> bcostLists = (ArrayList<CCBusinessCostCenter>) data
                    .getSerializableExtra("costLists");
            ArrayList<CCCostInfoModel> costLists = (ArrayList<CCCostInfoModel>) data
                    .getSerializableExtra("costModelLists");
            mFillCarInfoPresent.setCCBusinessCostCenter(data.getBooleanExtra("checkResult", false), bcostLists,
                    costLists, data.getBooleanExtra("isHaveSubject", false));
        }
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());

        super.onResume();
        // Resumes the map and its location marker before the bottom layout is shown again.
        mNa517MapView.onResume();
        mMapEventManage.resumeLocationMarker();
        // Brings back the bottom layout in case setFillCarLayoutVisible(false) hid it before the
        // screen went to the background.
        findViewById(R.id.ll_fill_car_layout).setVisibility(View.VISIBLE);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mNa517MapView.onPause();
        //页面切换至后台时停止定位
        mFillCarInfoPresent.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initEvent, so no AddressUpdateEvent is delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Releases the map's sensor and the map view itself; the map is not used after this point.
        mMapEventManage.clearSensor();
        mNa517MapView.onDestory();
    }

    @Override
    public void showErrorTip(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void openGpsTip() {
        // The prompt appears only while GPS is off; its left button does nothing and its right
        // button opens the GPS settings.
        if (!IntentUtils.isGPSOAvailable(this)) {

            new Na517ConfirmDialog(this.mContext, "", "是否打开GPS定位", "取消", "打开", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.openGPS(YCFillCarInfoActivity.this.mContext);
                }
            }).show();

        }
    }

    @Override
    public void showQueryDialog(List<OrderInfoReturnVo> msg) {
        // Shows the orders the presenter found; the dialog takes the list as given.
        Na517TowAppointmentsDialog dialog = new Na517TowAppointmentsDialog(this, msg);
        dialog.show();
    }

    @Override
    public void setStartAddress(String startAddress, boolean isShowTip) {
        // When the shift flag is set, a second smaller line in orange is added under the address
        // and the field is switched to multi-line. The flag is cleared, so only this one update
        // carries the warning.
        if (isShowLocationShiftTip) {
            SpannableStringBuilder builder = new SpannableStringBuilder(startAddress + "\n");
            builder.append(SpannableStringUtils.setColorAndSize("当前定位可能偏移，请确认您的上车位置",
                    getResources().getColor(R.color.color_ff9133), (int) (10 * DisplayUtil.DENSITY)));
            isShowLocationShiftTip = false;
            mTvStartAddr.setSingleLine(false);
            mTvStartAddr.setText(builder);
        } else {
            mTvStartAddr.setText(startAddress);
            // Every update without the warning sets the field back to a single line.
            mTvStartAddr.setSingleLine(true);
        }

        // While mIsShuttle is true, the shuttle-to start field and the recommendation row are left
        // as they are, so the located address does not replace a pending recommendation.
        if (!mFillCarInfoPresent.mIsShuttle) {
            mTvShuttleToStartAddr.setText(startAddress);
            findViewById(R.id.rl_shuttle_start_history).setVisibility(View.GONE);
        }

        // If the recommendation row is visible, its text follows the latest located address.
        if (findViewById(R.id.history_shuttle_start_address).getVisibility() == View.VISIBLE) {
            TextView mShuttleRecAddr = (TextView) findViewById(R.id.history_shuttle_start_address);
            mShuttleRecAddr.setText(startAddress);
        }

        // The pin only jumps in the address step; in the platform step the pin image is hidden.
        if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.FIRST_STEP_SELECT_ADDRESS) {
            startJumpAnimation(isShowTip);
        }
        startLocationFinish = true;
    }

    private void startJumpAnimation(boolean isShowTip) {
        // Runs only when the pin image is visible and the caller asks for the tip. clearAnimation
        // stops any jump still running, so quick updates do not stack animations.
        if (findViewById(com.na517.R.id.iv_location_img).getVisibility() == View.VISIBLE && isShowTip) {
            findViewById(com.na517.R.id.iv_location_img).clearAnimation();
            Animation JumpUp = AnimationUtils.loadAnimation(this, R.anim.view_jump_anim);
            JumpUp.setFillBefore(true);
            JumpUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After the jump the tip comes back only while the start or the arrival is
                    // still empty, prompting the user to finish.
                    if (TextUtils.isEmpty(mTvEndAddr.getText()) || TextUtils.isEmpty(mTvStartAddr.getText())) {
                        findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            findViewById(com.na517.R.id.iv_location_img).startAnimation(JumpUp);
        }
    }


    @Override
    public void setArriveAddress(String shuttleStartAddr) {
        // Fills the ride-now and appointment arrival field; the shuttle arrival fields are set
        // elsewhere.
        mTvEndAddr.setText(shuttleStartAddr);
        //如果已经选中了地址，不显示推荐地址
        if (!TextUtils.isEmpty(mRecomendArriveAddressTv.getText()))
            findViewById(R.id.rl_history).setVisibility(View.GONE);
    }

    @Override
    public void setPassengerName(String name) {
        mTvSelectPassenger.setText(name);
    }

    @Override
    public void setTravelStandard(String standardName) {
        // The presenter's placeholder text is ignored, so the field keeps its default look until a
        // real standard is chosen.
        if (!"请选择差旅标准".equals(standardName)) {
            mTvTravelStandard.setTextColor(getResources().getColor(R.color.color_1e1e1e));
            mTvTravelStandard.setText(standardName);
        }
    }

    @Override
    public void backToFirstStep() {
        // Restores the address panel and the pin, hides the platform panel and the submit button,
        // and clears the route markers added for the platform step.
        findViewById(R.id.layout_address_info).setVisibility(View.VISIBLE);
        mTvStartTravel.setVisibility(View.GONE);
        findViewById(com.na517.flight.R.id.layout_seat_info).setVisibility(View.GONE);
        findViewById(com.na517.R.id.iv_location_img).setVisibility(View.VISIBLE);
        findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.VISIBLE);
        mMapEventManage.clearMarker();//清楚手动添加的图片marker
    }

    @Override
    public void backToPreviousActivity() {
        this.finish();
    }

    @Override
    public void goToSecondStep() {
        // Swaps to the platform panel, spreads in the submit button and hides the pin and tip,
        // since in this step the map shows markers instead.
        findViewById(R.id.layout_address_info).setVisibility(View.GONE);
        findViewById(com.na517.flight.R.id.layout_seat_info).setVisibility(View.VISIBLE);
        mTvStartTravel.setVisibility(View.VISIBLE);
        ViewLayoutAnimationUtils.startSpreadAnim(mContext, mTvStartTravel, true);
        findViewById(com.na517.R.id.iv_location_img).setVisibility(View.GONE);
        findViewById(com.na517.R.id.iv_location_img).clearAnimation();
        findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);

        // Each entry into the platform step starts with the overflow collapsed, matching the down
        // arrow that showPlatformLists sets.
        isPartPlatFormShow = false;
    }

    @Override
    public void setMapCenterPoint(LatLngModel latLngModel) {
        mMapEventManage.setMapCenter(latLngModel);
    }

    @Override
    public void addMarker(ArrayList<MarkerModel> markerModelArrayList) {
        // The bottom panel's measured height is passed along with the markers, so the map can fit
        // them around the panel; that height is 0 before the panel has been laid out.
        mMapEventManage.addMarkerToMap(markerModelArrayList, mCreateOrderArea.getMeasuredHeight(), 0f);
    }

    @Override
    public void addMarkerNoHeight(ArrayList<MarkerModel> markerModelArrayList, boolean centerCar) {
        // The variant without a panel height; centerCar is passed to the map manager unchanged.
        mMapEventManage.addMarkerToMap(markerModelArrayList, centerCar);
    }

    @Override
    public void clearMarkers() {
        mMapEventManage.clearMarker();
    }

    @Override
    public void showPlatformLists(ArrayList<PlatformInfoModel> models) {
        // With no platforms, the platform views are hidden and the submit button turns into a
        // disabled notice.
        if (models == null || models.isEmpty()) {
            findViewById(R.id.tv_platform_info).setVisibility(View.GONE);
            findViewById(R.id.lv_platform_list).setVisibility(View.GONE);
            setStopService(true);
            return;
        }
        setStopService(false);
        findViewById(R.id.lv_platform_list).setVisibility(View.VISIBLE);
        mPlatformLists.clear();
        mPlatformPartLists.clear();
        //超过图看剩下的
        if (models.size() == PLATFORM_VISIBLE_COUNT) {
            // Exactly six platforms fill the visible area, so there is no expand row and no
            // padding.
            findViewById(R.id.ll_show_all_platform).setVisibility(View.GONE);
            mPlatformLists.addAll(models);
            mLvPlatform.setAdapter(mPlatformAdapter);
        } else if (models.size() > 0 && models.size() < PLATFORM_VISIBLE_COUNT) {
            // Fewer than six are shown in full; an odd count gets a padding entry with platformID
            // -1 so the count is even. For example, 3 platforms give 4 rows, and the click handler
            // ignores the fourth.
            mPlatformLists.addAll(models);
            if (models.size() % 2 != 0) {
                PlatformInfoModel platFormInfo = new PlatformInfoModel();
                platFormInfo.platformID = -1;
                mPlatformLists.add(platFormInfo);
            }
            findViewById(R.id.tv_platform_info).setVisibility(View.VISIBLE);
            // A single platform also sets the waiting text to its low-supply message through the
            // -2 case of setCarMindurationText.
            if (models.size() == 1) {
                setCarMindurationText(-2);
            }
            findViewById(R.id.ll_show_all_platform).setVisibility(View.GONE);
            mLvPlatform.setAdapter(mPlatformAdapter);
        } else if (models.size() > PLATFORM_VISIBLE_COUNT) {
            // More than six: the first six go to the visible list and the rest to the overflow
            // list, shown only after expanding.
            for (int i = 0; i < models.size(); i++) {
                if (i < PLATFORM_VISIBLE_COUNT) {
                    mPlatformLists.add(models.get(i));
                } else {
                    mPlatformPartLists.add(models.get(i));
                }
            }
            // Padding goes to the overflow list when the total is odd. For example, 7 platforms
            // give 6 visible rows and an overflow of 1 plus padding.
            if (models.size() % 2 != 0) {
                PlatformInfoModel platFormInfo = new PlatformInfoModel();
                platFormInfo.platformID = -1;
                mPlatformPartLists.add(platFormInfo);
            }
            findViewById(R.id.ll_show_all_platform).setVisibility(View.VISIBLE);
            mIvShowPlatForm.setImageResource(R.drawable.platform_down_arrow);
            mLvPlatform.setAdapter(mPlatformAdapter);
        }
    }

    /**
     * true表示当前城市暂无法提供服务，叫车按钮不可用
     */
    private void setStopService(boolean isBlackUser) {
        // Passing true disables the submit button with a grey background and a no-service message;
        // passing false enables it and takes its label from the presenter.
        if (isBlackUser) {
            mTvStartTravel.setBackground(getResources().getDrawable(com.na517.R.drawable.shape_corner_a1a1a1_no_btn));
            mTvStartTravel.setEnabled(false);
            mTvStartTravel.setText("该城市暂无法提供服务");
        } else {
            mTvStartTravel.setEnabled(true);
            mTvStartTravel.setBackground(getResources().getDrawable(com.tools.R.drawable.shape_primary_auxiliary_color_small));
            mTvStartTravel.setText(mFillCarInfoPresent.getStartTravelStr());

        }
    }

    @Override
    public void showTravelStandard(boolean isShow) {
        // Mirrors showCostCenter with the two rows swapped, so the separator rules hold whichever
        // method runs last.
        if (isShow) {
            findViewById(R.id.ll_select_travel).setVisibility(View.VISIBLE);
            findViewById(R.id.view_standard_line).setVisibility(View.VISIBLE);
            if (findViewById(R.id.ll_select_cost_center).getVisibility() == View.VISIBLE) {
                findViewById(R.id.view_space_line).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.ll_select_travel).setVisibility(View.GONE);
            findViewById(R.id.view_space_line).setVisibility(View.GONE);
            if (findViewById(R.id.ll_select_cost_center).getVisibility() == View.GONE) {
                findViewById(R.id.view_standard_line).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUseCarType(String name) {
        mTvCarModel.setText(name);
    }

    @Override
    public void showCarTypeList(ArrayList<String> carTypeList) {
        // A null or empty list keeps the previous car types, so the picker keeps offering them.
        if (carTypeList == null || carTypeList.isEmpty()) {
            return;
        } else {
            mPlatformTipLists.clear();
            mPlatformTipLists.addAll(carTypeList);
        }
    }

    @Override
    public void showConfirmRuleDialog(final int type, List<MessageVo> content) {
        // Rule-check outcome types: 1 continues at once, and 2 to 5 ask the user first. The button
        // that continues calls setRuleResult with the same type; the other only dismisses the
        // loading dialog. Any other type does nothing.
        switch (type) {
            case 1:
                mFillCarInfoPresent.setRuleResult(type);
                break;
            // Type 2 leaves the loading dialog up while asking; its right button ("继续用车", continue
            // the ride) continues.
            case 2:
                Na517CarRuleDialog dialog2 = new Na517CarRuleDialog(mContext, content);
                dialog2.show();
                dialog2.setOnConfirmDialogListener("重新选择", "继续用车", new Na517CarRuleDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        mFillCarInfoPresent.setRuleResult(type);
                    }
                });
                break;
            // Type 3 continues from its left button ("查看标准", view the standard).
            case 3:
                dismissLoadingDialog();
                Na517CarRuleDialog dialog3 = new Na517CarRuleDialog(mContext, content);
                dialog3.show();
                dialog3.setOnConfirmDialogListener("查看标准", "重新选择",
                        new Na517CarRuleDialog.OnConfirmDialogListener() {

                            @Override
                            public void onLeftClick() {

                                mFillCarInfoPresent.setRuleResult(type);
                            }

                            @Override
                            public void onRightClick() {
                                dismissLoadingDialog();
                            }
                        });
                break;
            // Type 4 continues from its right button ("提交申请", submit an application).
            case 4:
                dismissLoadingDialog();
                Na517CarRuleDialog dialog4 = new Na517CarRuleDialog(mContext, content);
                dialog4.show();
                dialog4.setOnConfirmDialogListener("重新选择", "提交申请", new Na517CarRuleDialog.OnConfirmDialogListener() {

                    @Override
                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        mFillCarInfoPresent.setRuleResult(type);
                    }

                });
                break;
            // Type 5 is a plain confirm dialog about a pending over-standard approval; its right
            // button ("查看审核进度", view approval progress) continues.
            case 5:
                dismissLoadingDialog();
                Na517ConfirmDialog dialog5 = new Na517ConfirmDialog(mContext, "提示", "您的超标用车申请正在审核中，请在审核通过后重新叫车",
                        "重新选择", "查看审核进度", new Na517ConfirmDialog.OnConfirmDialogListener() {

                    @Override
                    public void onLeftClick() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onRightClick() {
                        mFillCarInfoPresent.setRuleResult(type);
                    }
                });
                dialog5.show();
                break;
        }
    }

    @Override
    public void setStartTravelStr(String message) {
        mTvStartTravel.setText(message);
    }

    @Override
    public void setStartTime(String startTime) {
        mTvSelectTime.setText(startTime);
    }

    @Override
    public void setMapLevel(int level, boolean isAnimate) {
        mMapEventManage.setMapLevel(level, isAnimate);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as leftBtnClick and never reaches super.onKeyDown, so
        // the presenter decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFillCarInfoPresent.haveNoPayOrder) {
                finishActivity();
            } else {
                mFillCarInfoPresent.onBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTouchMap(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch records its start point and clears isMapMove, so only a completed
                // up event can mark a drag.
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                isMapMove = false;

                // Two downs within 500 ms, after at least one earlier touch has ended, count as a
                // double tap. The repeat check runs first, so every down updates or tests
                // lastClickTime.
                if (!confirmReClick(500) && endX != 0 && endY != 0) {
                    isMapDoubleClick = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any movement in the address step marks the start as unsettled again, so the next
                // map change start shows the locating placeholder.
                startLocationFinish = mFillCarInfoPresent.mStepType == FillCarInfoPersenter.SECOND_STEP_SELECT_PLATFORM;
                // Uses the same test as onMapChangeFinish, with a threshold of
                // distance=5 px. Small jitter below that keeps the location tip visible.
                if (Math.max(Math.abs(motionEvent.getX() - startX), Math.abs(motionEvent.getY() - startY)) >= distance) {//有位移
                    // Once the finger has moved 5 px or more along either axis, the tip is hidden
                    // for the rest of the gesture.
                    findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);
                } else {
                    if (mFillCarInfoPresent.mStepType == FillCarInfoPersenter.FIRST_STEP_SELECT_ADDRESS &&
                            mTvStartAddr.getText() != getResources().getString(R.string.start_location)) {
                        findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(com.na517.R.id.tv_loction_tip_value).setVisibility(View.GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Marks that a touch ended on the map; onMapChangeFinish then compares these end
                // coordinates with the start point to decide whether the change was a drag.
                isMapMove = true;
                endX = motionEvent.getX();
                endY = motionEvent.getY();
                break;
        }
    }

    @Override
    public void showsHistoryAddress(String address) {
        // The recommended arrival is offered only while no arrival has been entered; an empty
        // recommendation hides the row.
        if (TextUtils.isEmpty(mTvEndAddr.getText())) {
            if (StringUtils.isEmpty(address)) {
                findViewById(R.id.rl_history).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rl_history).setVisibility(View.VISIBLE);
                mRecomendArriveAddressTv.setText(address);
            }
        }
    }

    @Override
    public int getMapLevel() {
        return mMapEventManage.getMapLevel();
    }

    @Override
    public void clearRecommendMarkers(boolean isLoaded) {
        mMapEventManage.clearRecommedMarker(isLoaded);
    }

    @Override
    public void showShuttleSelect(boolean isShow, int type) {
        // Showing the shuttle selector hides the wait-time row. Hiding it clears the shuttle
        // arrival text for type 2 and brings the wait-time row back, or clears the shuttle-to
        // arrival text for type 4.
        if (isShow) {
            findViewById(R.id.layout_shuttle_select).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_wait_time_info).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_shuttle_select).setVisibility(View.GONE);
            if (type == 2) {
                mTvShuttleFromEndAddr.setText("");
                findViewById(R.id.ll_wait_time_info).setVisibility(View.VISIBLE);
            } else if (type == 4) {
                mTvShuttleToEndAddr.setText("");
            }
        }
    }

    @Override
    public void setShuttleStartAddr(SpannableStringBuilder simpleModel, boolean isStart) {
        // Sets the flight line and unlocks the arrival picker. The map center is saved only for
        // non-empty text, so reGetStartPosition can later re-resolve the start from the same
        // point.
        mTvShuttleFromStartAddr.setText(simpleModel);
        isSelectFlight = true;
        if (!TextUtils.isEmpty(simpleModel)) {
            mShuttleCenterPosition = mMapEventManage.getCenterPosition().toString();//暂存地图中心点信息，切换用车类型后据此重新获取上车地点
        }
        startJumpAnimation(isStart);
    }

    @Override
    public void setShuttleArrAddr(String simpleModel) {
        mTvShuttleToEndAddr.setText(simpleModel);
    }

    @Override
    public void setShuttleChecked(int type) {
        // check() fires the group listener when the selection changes, so the shuttle branch of
        // initEvent runs first and leaves the from sub-mode active. The lines below then lay the
        // panel out for the type given.
        mOrderTypeRG.check(R.id.rb_order_type_shuttle);
        mBtnCommonAddr.setVisibility(View.GONE);
        findViewById(R.id.include_now_book_layout).setVisibility(View.GONE);
        findViewById(R.id.include_shuttle_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_shuttle_select).setVisibility(View.VISIBLE);
        if (type == 2) {
            mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            findViewById(R.id.layout_time_info).setVisibility(View.GONE);
            mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            findViewById(R.id.rl_shuttle_to_start_address).setVisibility(View.GONE);
        }
        // For type 4, the flight and arrival fields are cleared and isSelectFlight goes back to
        // false, as a tap on the to-tab does.
        if (type == 4) {
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            isSelectFlight = false;
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_shuttle_to_start_address).setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.car_address_start),
                    null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.car_address_end),
                    null, null, null);
            findViewById(R.id.layout_time_info).setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
        }
    }

    @Override
    public void reverseShuttle() {
        // Shows the waiting text in whichever start field the checked order type uses, then asks
        // the presenter to resolve the start from the current map center.
        if (mOrderTypeRG.getCheckedRadioButtonId() == R.id.rb_order_type_shuttle) {
            mTvShuttleToStartAddr.setText("正在获取上车地点...");
            mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), false);
        } else {
            mTvStartAddr.setText("正在获取上车地点...");
            mFillCarInfoPresent.mapStatusChange(mMapEventManage.getCenterPosition(), false);
        }
        mShuttleCenterPosition = null;//置null，在切回机场送机时需重新定位
    }

    @Override
    public void setShuttleToTimeTv(long time) {
        mTvSelectTime.setText(DateUtil.getTimeStrByDateE(time));
        mFillCarInfoPresent.setStartTime(time);//更新后如果已经定位上车地址变更等待时间
    }

    @Override
    public void setShuttleFromTimeTv(String simpleModel) {
        mTvWaitTime.setText(simpleModel);
    }

    /**
     * 机场送机时显示推荐的上车地址
     */
    @Override
    public void setShuttleToRecStartAddr(String address) {
        // The start field is emptied and the suggestion is shown in its own row; the user accepts
        // it with rl_shuttle_start_history or dismisses it with the delete button.
        mTvShuttleToStartAddr.setText("");
        findViewById(R.id.rl_shuttle_start_history).setVisibility(View.VISIBLE);
        TextView mShuttleRecAddr = (TextView) findViewById(R.id.history_shuttle_start_address);
        mShuttleRecAddr.setText(address);
    }

    @Override
    public boolean getShuttleFromArrive() {
        // The presenter treats a non-empty shuttle-from arrival field as an arrival that has been
        // chosen.
        return !TextUtils.isEmpty(mTvShuttleFromEndAddr.getText());
    }

    @Override
    public boolean getShuttleFromStart() {
        return isSelectFlight;
    }

    @Override
    public void setFillCarLayoutVisible(boolean type) {
        if (type) {
            findViewById(R.id.ll_fill_car_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_fill_car_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void showLocaitonShiftTip(boolean isShowtip) {
        isShowLocationShiftTip = isShowtip;
    }

    public void setLocationText() {
        // Sets the locating placeholder in both start fields; other code compares the start field
        // with this same string resource to tell whether a real address is shown.
        mTvShuttleToStartAddr.setText(R.string.start_location);
        mTvStartAddr.setText(R.string.start_location);

    }

    @Override
    public void notifyPlatformPrice(ArrayList<PlatformInfoModel> platformInfoModelArrayList, int platformId, boolean IsTimeOut) {

        // Updates at most one row: the id must appear in the incoming list and in mPlatformLists.
        // Collapsed overflow platforms are not in mPlatformLists, so their rows are not refreshed.
        // The adapter gets the model it already holds at that position and the IsTimeOut flag.
        if (platformInfoModelArrayList != null && !platformInfoModelArrayList.isEmpty()) {
            PlatformInfoModel platformInfoModel = null;
            int pos = -1;
            for (int i = 0; i < platformInfoModelArrayList.size(); i++) {
                PlatformInfoModel item = platformInfoModelArrayList.get(i);
                if (item.platformID == platformId) {
                    for (int y = 0; y < mPlatformLists.size(); y++) {
                        PlatformInfoModel currentPlatForm = mPlatformLists.get(y);
                        if (currentPlatForm.platformID == platformId) {
                            platformInfoModel = platformInfoModelArrayList.get(i);
                            pos = y;
                            break;
                        }
                    }
                }
            }
            if (pos != -1) {
                mPlatformAdapter.updatePlatformView(pos, mPlatformLists.get(pos), mLvPlatform, IsTimeOut);
            }
        }
    }

    @Override
    public void setCarMindurationText(int mind) {
        // -1 and -2 are special codes from the presenter; 1 to 3 minutes gives a highlighted
        // estimate, and anything else, including 0, gives the low-supply text.
        TextView mTvPlatFormInfo = (TextView) findViewById(R.id.tv_platform_info);

        final SpannableStringBuilder tipContent = SpannableStringUtils.setTextColor("预计等待", Color.rgb(148, 148, 148));
        if (-1 == mind) {//没有获取到该城市的数据
            mTvPlatFormInfo.setText(getResources().getString(R.string.lot_platform_call_car));
        } else if (-2 == mind) {
            mTvPlatFormInfo.setText("附近车辆较少，请耐心等待");
        } else if (mind > 0 && mind <= 3) {//等待时间在三分钟以内
            tipContent.append(mind + "分钟," + getResources().getString(R.string.lot_platform_call_car));
            // The highlight covers positions 4 to 7, directly after the four-character prefix,
            // where a one-digit minute count and its suffix begin. For example, mind = 2 produces
            // the prefix followed by "2分钟," and the service text.
            SpannableStringUtils.setStyle(tipContent, -1, Color.rgb(255, 126, 21), false, 4, 7);
            mTvPlatFormInfo.setText(tipContent);
        } else {
            mTvPlatFormInfo.setText("附近车辆较少," + getResources().getString(R.string.lot_platform_call_car));
        }
    }

    @Override
    public void setOrderTimeMargin(int margin) {
        LinearLayout mTimeLayout = (LinearLayout) findViewById(R.id.layout_time_info);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTimeLayout.getLayoutParams();
        params.leftMargin = margin;
        mTimeLayout.setLayoutParams(params);
    }

    @Override
    public void onRefreshPlatform(int platformID) {
        // Called by the platform adapter when a row asks for a fresh price; the result returns
        // through notifyPlatformPrice.
        mFillCarInfoPresent.getPriceAgain(platformID);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAddressEvent(AddressUpdateEvent addressUpdateEvent) {
        // The presenter is checked for null before the new arrival recommendations are passed on
        // to it.
        if (mFillCarInfoPresent != null) {
            mFillCarInfoPresent.setOffRecommendAddressList(addressUpdateEvent.getUpdateAddressModel());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finish() is overridden only to report the close to the activity tracing agent after the
        // normal finish.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
