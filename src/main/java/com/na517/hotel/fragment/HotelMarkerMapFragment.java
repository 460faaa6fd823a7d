/*
 * Shows hotels as price markers on a map with a swipeable card pager beneath it. It also keeps the
 * pager and the map selection in step, and handles device location, long-press reverse geocoding
 * and navigation to a hotel. The hotel list first comes from the fragment arguments and can later
 * be replaced through setMarkerList, which is the only place the pager adapter is built.
 * mFromType, read from the arguments, decides how markers are labelled and which gestures act.
 * mLocationType records why location was started, so the one location listener can just store the
 * fix, publish it and rebuild the location marker, or go on to navigation.
 */
package com.na517.hotel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.activity.HotelProductDetailActivity;
import com.na517.hotel.activity.interfaces.IFillHotelMapCallBack;
import com.na517.hotel.adapter.HotelViewPagerAdapter;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AddressInfoModel;
import com.lanvedor.utils.GpsPoint;
import com.na517.hotel.model.HotelLocationMapModel;
import com.lanvedor.utils.GpsPointUtils;
import com.tools.common.widget.CustomViewPager;
import com.na517.hotel.widget.NavigationDialog;
import com.na517.hotel.widget.ScaleTransformer;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.widget.Na517MapView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class HotelMarkerMapFragment extends BaseFragment implements View.OnClickListener, IFillHotelMapCallBack {

    private Na517MapView mMapView;
    private IMapEventManage mMapManage;

    private static final String MARKER_LIST = "markerList";
    /**
     * -1 means no relocation click has been accepted yet; the gap from -1 to the current time is
     * far above 3000 ms, so the first click always passes confirmReLocation.
     */
    private long lastClickTime = -1;
    /**
     * 定位相关参数
     */
    //搜索页面显示定位点
    public static final int SHOW_LOCATION = 1;

    //地图列表页面显示酒店列表
    public static final int SHOW_HOTEL = 2;

    //区分定位方法的类型,显示在地图上
    public static final int FRIST_INIT_LOCATION = 1;
    //重新定位
    public static final int START_LOCATION = 3;
    //开启导航
    public static final int NAV_LOCATION = 4;
    /**
     * Set just before each startLocation call and read in locationSuccess to pick what a fix
     * triggers: FRIST_INIT_LOCATION, START_LOCATION or NAV_LOCATION.
     */
    private int mLocationType;
    /**
     * Stays 0 when the fragment has no arguments; then getMarkerLists matches neither branch and
     * markers carry only a position.
     */
    private int mFromType;


    private ImageView mMapLocationIV;

    private ILocationManage mLocation;
    private LocationResultModel mLocationModel;
    /**
     * Shared by the map markers, the pager adapter, the marker-click title lookup and startNav,
     * which uses element 0 as the destination.
     */
    private ArrayList<HotelLocationMapModel> mHotelLocationMapModels = new ArrayList<>();

    /**
     * Extra marker for a located or long-pressed point; getMarkerLists appends it last when it is
     * not null, and onStart clears it.
     */
    private MarkerModel mLocationMarkerModel;
    private CustomViewPager mViewPager;
    private HotelViewPagerAdapter mHotelViewPagerAdapter;
    /**
     * Request code for the hotel detail screen opened from a pager card.
     */
    private static final int HOTEL_LIST_RETURN_RESULT = 1001;

    private TextView mToastInfoTv;
    private HotelListQueryReq mHotelListQueryReq;

    private Handler handler = new Handler();
    /**
     * Hides the tip text; setMarkerList posts it 2000 ms after showing the tip.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mToastInfoTv.setVisibility(View.GONE);
        }
    };


    /**
     * type is expected to be SHOW_LOCATION or SHOW_HOTEL; the list travels in the arguments as a
     * Serializable.
     */
    public static HotelMarkerMapFragment newInstance(ArrayList<HotelLocationMapModel> hotelLocationMapModels, int type) {
        HotelMarkerMapFragment fragment = new HotelMarkerMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(MARKER_LIST, hotelLocationMapModels);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Used only to hand the saved state to the map view's onCreate inside initView.
        Bundle bundle = savedInstanceState;
        View view = inflater.inflate(R.layout.hotel_fragment_hotel_marker_map, container, false);

        // Location starts before initView attaches its listener; with mLocationType set to
        // FRIST_INIT_LOCATION, the first fix is only stored, not drawn.
        mLocation = MapManageFactory.getLocationManage(getActivity());
        mLocation.startLocation();
        mLocationType = FRIST_INIT_LOCATION;

        // initView must run first because initIntentData draws markers through mMapManage, which
        // initView obtains from the map view.
        initView(view, bundle);
        initIntentData();

        // Registers the host activity, not this fragment, and only in SHOW_HOTEL mode; onDestroy
        // unregisters it.
        if (mFromType == SHOW_HOTEL && !EventBus.getDefault().isRegistered(getActivity())) {
            EventBus.getDefault().register(getActivity());
        }
        return view;
    }

    /**
     * Builds a fresh adapter over mHotelLocationMapModels and configures it from the last list
     * query, which is stored as JSON under "hotel_list_req" in shared preferences.
     */
    private void initAdapter() {
        String result = new SPUtils(mContext).getValue("hotel_list_req", "");
        mHotelViewPagerAdapter = new HotelViewPagerAdapter(mContext);
        mHotelViewPagerAdapter.setList(mHotelLocationMapModels);
        mHotelListQueryReq = JSON.parseObject(result, HotelListQueryReq.class);
        // Maps the saved query type to the adapter key type; for example, a query of type 5 passes
        // its key as the landmark and sets key type 3, and any unlisted type falls back to key
        // type 5, as type 6 does.
        switch (mHotelListQueryReq.type) {
            case 1:
                mHotelViewPagerAdapter.setKeyType(2);
                mHotelViewPagerAdapter.setBusiness(mHotelListQueryReq.busi);
                break;
            case 2:
                mHotelViewPagerAdapter.setKeyType(1);
                break;
            case 3:
                mHotelViewPagerAdapter.setKeyType(4);
                break;
            case 5:
                mHotelViewPagerAdapter.setLandmark(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(3);
                break;
            case 6:
                mHotelViewPagerAdapter.setKeyType(5);
                break;
            case 7:
                mHotelViewPagerAdapter.setAirPort(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(7);
                break;
            case 8:
                mHotelViewPagerAdapter.setMetro(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(6);
                break;
            default:
                mHotelViewPagerAdapter.setKeyType(5);
                break;
        }
        mViewPager.setAdapter(mHotelViewPagerAdapter);
        mViewPager.setCanScroll(true);
        mViewPager.setPageMargin(20);
        // Keeps up to 19 pages on each side of the current one alive, so cards are not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(0x13);
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        // Resets the map's selected index to 0 to match the new adapter's first page.
        mMapManage.setViewpagerPosition(0);
        mHotelViewPagerAdapter.setOnItemClickCallBackLister(new HotelViewPagerAdapter.OnItemClickCallBackLister() {
            @Override
            public void onItemClickCallBack(HotelListInfoRes hotelListInfoRes) {
                // Card taps open the detail screen for the hotel behind that card.
                startHotelProductDetailActivity(hotelListInfoRes);
            }
        });
    }

    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            mHotelLocationMapModels = new ArrayList<>();
        } else {
            // A missing "type" key defaults to SHOW_HOTEL.
            mFromType = bundle.getInt("type", SHOW_HOTEL);
            ArrayList<HotelLocationMapModel> mIntentData = (ArrayList<HotelLocationMapModel>) bundle.getSerializable(MARKER_LIST);
            if (mIntentData != null && mIntentData.size() > 0) {
                // Appends rather than replaces, so the list holds only the argument hotels on
                // first creation.
                mHotelLocationMapModels.addAll(mIntentData);
            }
        }

        if (mHotelLocationMapModels != null && !mHotelLocationMapModels.isEmpty()) {
            // Only markers are drawn here; the pager has no adapter until setMarkerList calls
            // initAdapter.
            mMapManage.addMarkerToMap(getMarkerLists(), 0, (float) 0.5);
        }
    }

    private void initView(View view, Bundle savedInstanceState) {
        mMapView = (Na517MapView) view.findViewById(R.id.mv_marker_list);
        ImageView mapExpandIV = (ImageView) view.findViewById(R.id.iv_map_expand);
        ImageView mapShrinkIV = (ImageView) view.findViewById(R.id.iv_map_shrink);
        mMapLocationIV = (ImageView) view.findViewById(R.id.iv_map_location);

        mToastInfoTv = (TextView) view.findViewById(R.id.tv_toast_info);


        mapExpandIV.setOnClickListener(this);
        mapShrinkIV.setOnClickListener(this);
        mMapLocationIV.setOnClickListener(this);

        mViewPager = (CustomViewPager) view.findViewById(R.id.viewpager);
        mViewPager.setVisibility(View.VISIBLE);

        // The map view gets its onCreate with the saved state before its event manager is fetched
        // and configured below.
        mMapView.onCreate(savedInstanceState);
        mMapManage = mMapView.getMapEventManage();

        mMapManage.setZoomControlsEnabled(false);
        //marker点击
        mMapManage.setMarkerListener(true, new MarkerClickListener() {
            @RequiresApi(api = 17)
            @Override
            public void onMarkerClickListener(String title) {

                // Every marker tap records an analytics event, even in SHOW_LOCATION mode, where
                // nothing else happens.
                MobclickAgent.onEvent(getContext(), "JD_DTCX_DJJD");

                if (mFromType == SHOW_LOCATION) {
                }
                else
                {
                    // Matches the tapped marker to a hotel by title and scrolls the pager to that
                    // hotel's card.
                    for (HotelLocationMapModel hotelLocationMapModel : mHotelLocationMapModels) {
                        if (hotelLocationMapModel.title.equals(title)){
                            int position = mHotelLocationMapModels.indexOf(hotelLocationMapModel);
                            mViewPager.setCurrentItem(position);
                        }
                    }

                }
            }
        });



        //长按地图
        mMapManage.setOnLongPressMap(new LongClickListener() {
            @Override
            public void onLongClick(LatLngModel latLngModel) {
                // Long press acts only in SHOW_HOTEL mode.
                if (mFromType == SHOW_HOTEL) {
                    IGeocodeManage geocodeManage = MapManageFactory.getGeocodeManage(getActivity());
                    geocodeManage.reverseGeocode(latLngModel);
                    geocodeManage.setReverseGeocodeListener(new ReverseGeocodeListener() {
                        @Override
                        public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
                            // Turns the geocode result into a location model, publishes it on the
                            // EventBus and builds the location marker, the same steps a
                            // START_LOCATION fix takes.
                            mLocationModel = new LocationResultModel();
                            mLocationModel.setCity(reverseGeoCodeResultModel.getCity());
                            mLocationModel.setLatitude(reverseGeoCodeResultModel.getLatitude());
                            mLocationModel.setLongitude(reverseGeoCodeResultModel.getLongitude());
                            mLocationModel.setAddress(reverseGeoCodeResultModel.getAddress());
                            EventBus.getDefault().post(new LocationSuccessNotify(mLocationModel));
                            initMarkerModel(mLocationModel);
                        }

                        // A failed lookup leaves mLocationModel and the markers unchanged.
                        @Override
                        public void onGetReverseGeoCodeFail(LatLngModel latLngModel) {

                        }
                    });
                }
            }
        });


        //定位监听
        mLocation.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel model) {
                mLocationModel = model;
                // Location is stopped after every result, so each relocation click or navigation
                // request starts it afresh.
                mLocation.stopLocation();
                // mHotelViewPagerAdapter is only created by initAdapter, through setMarkerList. A
                // fix that arrives before any list has been set finds no adapter here.
                if (mHotelViewPagerAdapter != null) {
                    // Tells the adapter a fix exists; the null check covers a fix that arrives
                    // before setMarkerList has built an adapter.
                    mHotelViewPagerAdapter.setLocationSuccess(true);
                }
                if (mLocationType == FRIST_INIT_LOCATION) {

                } else if (mLocationType == NAV_LOCATION) {
                    // startNav now finds mLocationModel set, so it opens the navigation dialog
                    // instead of starting location again.
                    startNav();
                } else if (mLocationType == START_LOCATION) {
                    EventBus.getDefault().post(new LocationSuccessNotify(mLocationModel));
                    // Rebuilds the location marker only; it shows on the map the next time
                    // getMarkerLists feeds addMarkerToMap.
                    initMarkerModel(model);
                }
            }

            @Override
            public void locationFail() {
                mLocation.stopLocation();
                ToastUtils.showMessage("定位失败，请重新定位");
            }
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HotelMarkerMapFragment.class);
                // Passes the selected card index to the map manager, the same call initAdapter
                // makes with 0 for a new list.
                mMapManage.setViewpagerPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * Builds the marker for a located point, using the address as its title; nothing is drawn
     * here.
     */
    private void initMarkerModel(LocationResultModel model) {
        mLocationMarkerModel = new MarkerModel();
        mLocationMarkerModel.markerType = 1;
        mLocationMarkerModel.title = model.getAddress();
        mLocationMarkerModel.latLngModel = new LatLngModel(model.getLatitude(), model.getLongitude());
        mLocationMarkerModel.resImg = R.drawable.icon_hotel_tip;
    }

    /**
     * Hides the relocate button and the card pager.
     */
    public void setViewInVisible() {
        mMapLocationIV.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the hotel list, redraws all markers and rebuilds the adapter; isLocation false also
     * shows the tip text.
     */
    public void setMarkerList(ArrayList<HotelLocationMapModel> hotelLocationMapModels, boolean isLocation) {

        if (!isLocation) {
            // The tip appears even when the list turns out empty, because the empty check comes
            // after it.
            mToastInfoTv.setVisibility(View.VISIBLE);
            // 提示显示2秒后隐藏
            handler.postDelayed(runnable, 2000);
        }


        // A null or empty list keeps the previous markers, list and adapter.
        if (hotelLocationMapModels == null || hotelLocationMapModels.isEmpty()) {
            return;
        }
        // Old markers are cleared before the list is replaced, so only the new hotels and any
        // location marker remain.
        this.mMapManage.clearMarker();

        this.mHotelLocationMapModels.clear();
        mHotelLocationMapModels.addAll(hotelLocationMapModels);
        if (mHotelLocationMapModels != null && !mHotelLocationMapModels.isEmpty()) {
            this.mMapManage.addMarkerToMap(getMarkerLists(), 0, (float) 0.5);
            // A new adapter is built on every call, which resets the pager to the first card.
            initAdapter();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The map view's lifecycle calls follow the fragment's own.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestory();
        // Removes the activity registration made in onCreateView.
        if (EventBus.getDefault().isRegistered(getActivity())) {
            EventBus.getDefault().unregister(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelMarkerMapFragment.class);
        int i = view.getId();
        if (i == R.id.iv_map_expand) {
            // Zoom buttons step the map level by one, with animation.
            mMapManage.setMapLevel(mMapManage.getMapLevel() + 1, true);

        } else if (i == R.id.iv_map_shrink) {
            mMapManage.setMapLevel(mMapManage.getMapLevel() - 1, true);

        } else if (i == R.id.iv_map_location) {
            // Relocation is rate-limited; an accepted click switches the listener to
            // START_LOCATION before starting location.
            if (confirmReLocation()) {
                mLocationType = START_LOCATION;
                mLocation.startLocation();
            } else {
                ToastUtils.showMessage("点击频率过高");
            }

        }
    }

    /**
     * 处理重定位频率
     */
    private boolean confirmReLocation() {
        // Example: clicks at t and at t+2000 ms, so the second is rejected and lastClickTime stays
        // t; a click at t+3500 is accepted. A gap of zero or less is also accepted.
        boolean flag = true;
        long curClickTime = System.currentTimeMillis();
        long minInterval = curClickTime - lastClickTime;
        if (0 < minInterval && minInterval < 3000) {
            flag = false;
        } else {
            lastClickTime = curClickTime;
        }
        return flag;
    }

    @Override
    public void setMapCenterPoint(LatLngModel latLngModel) {
        mMapManage.setMapCenter(latLngModel);
    }

    @Override
    public void setMapLevel(int level, boolean isAnim) {
        mMapManage.setMapLevel(level, isAnim);
    }

    @Override
    public void openGpsTip() {
        // The dialog is shown only when GPS is reported unavailable; the right button opens the
        // GPS settings and the left one just closes it.
        if (!IntentUtils.isGPSOAvailable(getContext())) {
            new Na517ConfirmDialog(getContext(), "", "是否打开GPS定位", "取消", "打开", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.openGPS(getContext());
                }
            }).show();
        }
    }

    /**
     * Needs a location fix and a non-empty hotel list, because hotel 0 is the destination. Without
     * a fix, it starts location in NAV_LOCATION mode, and the listener calls this method again
     * once a fix arrives.
     */
    public void startNav() {
        if (mLocationModel == null) {
            mLocationType = NAV_LOCATION;
            mLocation.startLocation();
        } else {
            AddressInfoModel addressInfoModel = new AddressInfoModel();
            // The destination is stored twice, as the hotel's own coordinates and as the pair
            // returned by GpsPointUtils.bd09Togcj02.
            GpsPoint endPoint = GpsPointUtils.bd09Togcj02(mHotelLocationMapModels.get(0).latLngModel.getLatitude(), mHotelLocationMapModels.get(0).latLngModel.getLongitude());
            addressInfoModel.poiLatBaiDu = mHotelLocationMapModels.get(0).latLngModel.getLatitude();
            addressInfoModel.poiLngBaiDu = mHotelLocationMapModels.get(0).latLngModel.getLongitude();
            addressInfoModel.poiLatMars = endPoint.getLat();
            addressInfoModel.poiLngMars = endPoint.getLon();
            addressInfoModel.poiAddress = mHotelLocationMapModels.get(0).title;

            NavigationDialog dialog = new NavigationDialog(getContext(), mLocationModel.getLatitude(), mLocationModel.getLongitude(), mLocationModel.getAoiname(), addressInfoModel);

            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams wlp = window.getAttributes();
                // The dialog sits at the bottom of the screen with the height it reports itself.
                wlp.height = dialog.getDialogHeight();
                window.setAttributes(wlp);
            }
            dialog.show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Drops any old location marker, so redraws show only hotels until a new fix or long press
        // builds one.
        mLocationMarkerModel = null;
    }

    /**
     * Turns each hotel into a type-4 marker labelled by mFromType and appends the location marker
     * last, if present.
     */
    public ArrayList<MarkerModel> getMarkerLists() {
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        // The pattern has no grouping and drops trailing zeros, so a lowest price of 299.0 prints
        // as "299" and 299.5 prints as "299.5".
        DecimalFormat df = new DecimalFormat("###################.###########");
        for (HotelLocationMapModel hotelLocationMapModel : mHotelLocationMapModels) {
            MarkerModel markerModel = new MarkerModel();
            markerModel.latLngModel = hotelLocationMapModel.latLngModel;
            if (mFromType == SHOW_LOCATION) {
                markerModel.markerType = 4;
                markerModel.title = hotelLocationMapModel.title;
                String priceStr = "\n¥" + df.format(hotelLocationMapModel.lowestPrice) + "起";
                // Titles longer than 8 characters are cut to 7 plus "..."; a 10-character title
                // shows its first 7 characters, "...", and the price with "起" on a new line.
                if (hotelLocationMapModel.title.length() > 8) {
                    markerModel.showContent = new SpannableStringBuilder(hotelLocationMapModel.title.substring(0, 7) + "..." + priceStr);
                } else {
                    markerModel.showContent = new SpannableStringBuilder(hotelLocationMapModel.title + priceStr);
                }
            } else if (mFromType == SHOW_HOTEL) {
                markerModel.markerType = 4;
                markerModel.title = hotelLocationMapModel.title;
                // In SHOW_HOTEL mode the marker shows only the price, with no title text.
                String priceStr = "¥" + df.format(hotelLocationMapModel.lowestPrice);
                markerModel.showContent = new SpannableStringBuilder(priceStr);
            }
            markerModels.add(markerModel);
        }

        if (mLocationMarkerModel != null) {
            markerModels.add(mLocationMarkerModel);
        }

        return markerModels;
    }

    public void startHotelProductDetailActivity(HotelListInfoRes hotelListInfoRes) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotel_list_item", hotelListInfoRes);
        // Opened for a result with request code 1001, carrying the card's hotel under
        // "hotel_list_item".
        IntentUtils.startActivityForResult(getActivity(), HotelProductDetailActivity.class, bundle, HOTEL_LIST_RETURN_RESULT);
    }
}
