/*
 * Shows up to 20 locally stored history routes and lets the user pick one or open navigation for
 * it. onCreate loads the routes and orients and orders them against the location passed in the
 * intent. It then shows the subset whose start city matches the chosen city and whose start or end
 * name contains the typed search text. A chosen route goes to the static IHistoryAddressActivity
 * listener before the activity finishes. getHistoryRouteLists is a separate static call that
 * fetches recent routes from the server and writes each one to local storage.
 */
package com.lanvedor.activity.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.HistoryRouteModel;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.utils.GpsPoint;
import com.lanvedor.utils.GpsPointUtils;
import com.lanvedor.widget.NavigationDialog;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史路线
 */
@Instrumented
public class HistoryAddressActivity extends BaseActivity {
    /**
     * Static listener set through setOnIHistoryAddressActivity. It must be set before this
     * activity opens, or a picked route is dropped, since both click paths skip it when null and
     * finish anyway.
     */
    private static IHistoryAddressActivity mIHistoryAddressActivity;
    private ListView mLvHistory;
    private TextView mEmptyTip;
    private BaseListAdapter<HistoryRouteModel> mBaseListAdapter;
    /**
     * Full, sorted route list; filterListByCity always builds filtered lists from it, so it is
     * never narrowed by a search.
     */
    private ArrayList<HistoryRouteModel> mRouteLists;
    private TextView mFootView;
    /**
     * Current position from the "locationCity" intent extra; used for the city label and as the
     * reference point for every distance calculation.
     */
    private PoiAddressModel location;
    /**
     * Cleaned search text shared by the TextWatcher and the row renderer, which highlights it; the
     * empty string means no search.
     */
    private String searchStr = "";
    /**
     * Start-city filter, first taken from the location and then replaced by the city chosen in
     * SelectCityActivity.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_address);
        setTitle("历史路线");
        //设置历史路线
        mRouteLists = HistoryRouteModel.findHistoryAddressModel(20);
        //当前定位的经纬度
        location = (PoiAddressModel) getIntent().getSerializableExtra("locationCity");
        // The extra is dereferenced directly, so callers must always supply "locationCity".
        city = location.getCityname();
        if (mRouteLists == null) {
            mRouteLists = new ArrayList<HistoryRouteModel>();
        }
        // Must run after the null check and after location is set, because it reads both
        // mRouteLists and location.
        sortRouteListByDistance();
        mEmptyTip = (TextView) findViewById(R.id.tv_empty_history);
        mLvHistory = (ListView) findViewById(com.na517.R.id.ll_content);
        // Empty header view at position 0; this is why the item click handler reads position - 1.
        mLvHistory.addHeaderView(new View(this));
        mFootView = new TextView(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        // DENSITY is cast to int before multiplying, so at a density of 2.75 the padding and text
        // size are 2 * 10 = 20 px, not 27.
        mFootView.setPadding(0, 0, 0, (int) DisplayUtil.DENSITY * 10);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setText("历史路线最多显示20条");
        mFootView.setTextColor(Color.parseColor("#ff949494"));
        mFootView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.DENSITY * 10);
        mFootView.setLayoutParams(new AbsListView.LayoutParams(params));
        // Footer is added as not selectable, so tapping the note never reaches onItemClick;
        // filterListByCity later removes and re-adds it depending on whether any route matches.
        mLvHistory.addFooterView(mFootView, null, false);

        // Row renderer: each row shows "city-name" for start and end, where name is the POI name
        // from the stored JSON object, falling back to the plain address string when that name is
        // empty.
        mBaseListAdapter = new BaseListAdapter<HistoryRouteModel>(this, mRouteLists, R.layout.item_history_address) {
            @Override
            public void getView(BaseViewHolder baseViewHolder,
                                final HistoryRouteModel historyAddressModel) {
                //终点
                PoiAddressModel endAddress = JSON.parseObject(historyAddressModel.getEndObj(), PoiAddressModel.class);
                // startObj and endObj are parsed again on every bind; a missing or empty JSON
                // string would leave these models null and fail on the getPoiname calls below.
                PoiAddressModel startAddress = JSON.parseObject(historyAddressModel.getStartObj(), PoiAddressModel.class);
                String poiEndAddress;
                if (StringUtils.isEmpty(endAddress.getPoiname())) {
                    poiEndAddress = historyAddressModel.getEndAddress();
                } else {
                    poiEndAddress = endAddress.getPoiname();
                }
                String poiStartAddress;
                if (StringUtils.isEmpty(startAddress.getPoiname())) {
                    poiStartAddress = historyAddressModel.getStartAddress();
                } else {
                    poiStartAddress = startAddress.getPoiname();
                }
                SpannableStringBuilder startBuilder = new SpannableStringBuilder("");
                SpannableStringBuilder endBuilder = new SpannableStringBuilder("");
                startBuilder.append(historyAddressModel.getStartCity() + "-");
                endBuilder.append(historyAddressModel.getEndCity() + "-");
                // With a search active, the matched name is passed to SpannableStringUtils with a
                // 16*density size and the blue colour so the key text stands out; with no search,
                // names are appended plainly.
                if (!searchStr.isEmpty()) {
                    if (poiStartAddress.contains(searchStr)) {
                        startBuilder.append(SpannableStringUtils.setSpecifyTextWithStyle(poiStartAddress, searchStr, false, false, (int) (16 * DisplayUtil.DENSITY), mContext.getResources().getColor(com.na517.R.color.blue)));
                    } else {
                        startBuilder.append(poiStartAddress);
                    }
                    if (poiEndAddress.contains(searchStr)) {
                        endBuilder.append(SpannableStringUtils.setSpecifyTextWithStyle(poiEndAddress, searchStr, false, false, (int) (16 * DisplayUtil.DENSITY), mContext.getResources().getColor(com.na517.R.color.blue)));
                    } else {
                        endBuilder.append(poiEndAddress);

                    }
                } else {
                    startBuilder.append(poiStartAddress);
                    endBuilder.append(poiEndAddress);
                }
                baseViewHolder.setText(R.id.tv_history_address_start, startBuilder);//设置起点
                baseViewHolder.setText(R.id.tv_history_address_end, endBuilder);//设置终点
                // Use-car button: hands this row's route to the listener and closes, matching a
                // tap on the whole row.
                baseViewHolder.getView(R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                        if (mIHistoryAddressActivity != null) {
                            mIHistoryAddressActivity.onHistoryAddressResult(historyAddressModel);
                        }
                        finish();
                    }
                });

                // Navigation button: opens a NavigationDialog from the start point to the end
                // point without closing this screen.
                baseViewHolder.getView(R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                        PoiAddressModel mStartPoiAddressModel = JSON.parseObject(historyAddressModel.getStartObj(),
                                PoiAddressModel.class);
                        PoiAddressModel mEndPoiAddressModel = JSON.parseObject(historyAddressModel.getEndObj(),
                                PoiAddressModel.class);

                        AddressInfoModel addressInfoModel = new AddressInfoModel();
                        // Only the end point is converted through GpsPointUtils.bd09Togcj02; its
                        // result fills the Mars fields, while the BaiDu and plain lat/lng fields
                        // both get the unconverted stored values.
                        GpsPoint endPoint = GpsPointUtils.bd09Togcj02(mEndPoiAddressModel.getPoilat(), mEndPoiAddressModel.getPoilng());
                        addressInfoModel.poiLatBaiDu = mEndPoiAddressModel.getPoilat();
                        addressInfoModel.poiLngBaiDu = mEndPoiAddressModel.getPoilng();
                        addressInfoModel.poiLat = mEndPoiAddressModel.getPoilat();
                        addressInfoModel.poiLng = mEndPoiAddressModel.getPoilng();
                        addressInfoModel.poiLatMars = endPoint.getLat();
                        addressInfoModel.poiLngMars = endPoint.getLon();
                        addressInfoModel.poiAddress = mEndPoiAddressModel.getPoiname();
                        // The start point is handed to the dialog as raw stored lat/lng and name,
                        // with no conversion.
                        NavigationDialog dialog = new NavigationDialog(mContext, mStartPoiAddressModel.getPoilat(),
                                mStartPoiAddressModel.getPoilng(),
                                mStartPoiAddressModel.getPoiname(), addressInfoModel);
                        dialog.show();
                    }
                });
            }
        };
        mLvHistory.setAdapter(mBaseListAdapter);
        mLvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, HistoryAddressActivity.class);
                if (mIHistoryAddressActivity != null) {
                    // position counts the header view, so position 1 is adapter item 0.
                    mIHistoryAddressActivity.onHistoryAddressResult(mBaseListAdapter.getItem(position - 1));
                }
                finish();
            }
        });
        TextView mLocationCity = (TextView) findViewById(R.id.tv_location_city_select);
        mLocationCity.setText(city);
        // Initial filter with no search text, so every route whose start city matches the location
        // city is shown.
        filterListByCity(city, "");
        findViewById(R.id.tv_location_city_select).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HistoryAddressActivity.class);
                // 8216 is the request code that onActivityResult checks to recognise the city
                // picker's result.
                SelectCityActivity.entrySelectCity(mContext, BizType.CAR, 8216);
            }
        });
        EditText searchAddressText = (EditText) findViewById(R.id.et_search_history_address);
        searchAddressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //正则表达式
                String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                // Removes every character outside ASCII letters, digits, underscore and the CJK
                // range U+4E00–U+9FA5, so "万达 广场!" becomes "万达广场"; an input made only of removed
                // characters yields "", which shows all routes of the city.
                searchStr = s.toString().replaceAll(reg, "");
                filterListByCity(city, searchStr);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    /**
     * 获取历史路线数据
     */
    public static void getHistoryRouteLists() {
        // Asks the "getLatestRoutes" endpoint for 20 rows for the logged-in booker; the current
        // account must already be available in Na517Application.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("rowNum", 20);
        jsonObject.put("bookpersonid", Na517Application.getInstance().getAccountInfo().getmUserNo());
        NetWorkUtils.start(Na517Application.getInstance(), "http://api.example/transport/api", "getLatestRoutes", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // Each array element becomes a start and an end PoiAddressModel and is stored
                // through insertHistoryAddressModel. The start and end city both come from the
                // single "cityname" field. A null or empty array stores nothing, and onError and
                // onLoading do nothing.
                JSONArray jsonArray = JSON.parseArray(response);
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        HistoryRouteModel routeModel = new HistoryRouteModel();
                        PoiAddressModel startAddress = new PoiAddressModel();
                        PoiAddressModel endAddress = new PoiAddressModel();
                        JSONObject json = jsonArray.getJSONObject(i);
                        routeModel.setStartCity(json.getString("cityname"));
                        routeModel.setStartAddress(json.getString("startpoiaddress"));
                        routeModel.setEndCity(json.getString("cityname"));
                        routeModel.setEndAddress(json.getString("endpoiaddress"));
                        startAddress.setBookpersonid(json.getString("bookpersonid"));
                        startAddress.setBookpersonname(json.getString("bookpersonname"));
                        startAddress.setCityname(json.getString("cityname"));
                        startAddress.setPoiaddress(json.getString("startpoiaddress"));
                        startAddress.setPoiname(json.getString("startpoiname"));
                        startAddress.setPoilat(json.getDouble("startpoilat"));
                        startAddress.setPoilng(json.getDouble("startpoilng"));
                        endAddress.setBookpersonid(json.getString("bookpersonid"));
                        endAddress.setBookpersonname(json.getString("bookpersonname"));
                        endAddress.setCityname(json.getString("cityname"));
                        endAddress.setPoiaddress(json.getString("endpoiaddress"));
                        endAddress.setPoiname(json.getString("endpoiname"));
                        endAddress.setPoilat(json.getDouble("endpoilat"));
                        endAddress.setPoilng(json.getDouble("endpoilng"));
                        // Storage happens here, inside the loop, so rows parsed before a failing
                        // element are already saved.
                        HistoryRouteModel.insertHistoryAddressModel(startAddress, endAddress);
                        routeModel.setStartObj(JSON.toJSONString(startAddress));
                        routeModel.setEndObj(JSON.toJSONString(endAddress));
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onLoading() {

            }
        });
    }


    /**
     * Receives the route the user picked, just before the activity finishes.
     */
    public interface IHistoryAddressActivity {
        void onHistoryAddressResult(HistoryRouteModel routeModel);
    }

    public static void setOnIHistoryAddressActivity(IHistoryAddressActivity iHistoryAddressActivity) {
        mIHistoryAddressActivity = iHistoryAddressActivity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful result of the city picker started with request code 8216; a
        // cancelled pick leaves the city and search unchanged.
        if (resultCode == RESULT_OK && requestCode == 8216) {
            MiddleWareCity cityModel = (MiddleWareCity) data.getExtras().getSerializable("cityModel");
            if (cityModel != null) {
                // Clears the stored search and the text box before switching city, so the new city
                // starts with its whole list. setText("") also fires afterTextChanged, which
                // filters once more with the old city before the new city is set below.
                searchStr = "";
                EditText searchAddressText = (EditText) findViewById(R.id.et_search_history_address);
                searchAddressText.setText("");
                city = cityModel.realmGet$chineseName();
                TextView mLocationCity = (TextView) findViewById(R.id.tv_location_city_select);
                mLocationCity.setText(city);
                filterListByCity(city, "");
            }
        }
    }

    /**
     * 按照出发城市过滤列表
     *
     * @param chineseName 城市中文名称
     */
    private void filterListByCity(String chineseName, String keyStr) {
        if (!mRouteLists.isEmpty()) {
            List<HistoryRouteModel> routes = new ArrayList<>();
            for (HistoryRouteModel routeModel : mRouteLists) {
                // Containment is checked in both directions so "北京市" and "北京" match either way
                // round. An empty chineseName is contained in every string and so lets all routes
                // through.
                if (routeModel.getStartCity().contains(chineseName) || chineseName.contains(routeModel.getStartCity())) {
                    if (keyStr.isEmpty()) {
                        routes.add(routeModel);
                    } else {
                        // Uses the same POI-name-then-address fallback as the row renderer, so the
                        // search matches exactly the names the user sees.
                        PoiAddressModel startModel = JSON.parseObject(routeModel.getStartObj(), PoiAddressModel.class);
                        PoiAddressModel endModel = JSON.parseObject(routeModel.getEndObj(), PoiAddressModel.class);
                        String startAddress;
                        if (StringUtils.isEmpty(startModel.getPoiname())) {
                            startAddress = routeModel.getStartAddress();
                        } else {
                            startAddress = startModel.getPoiname();
                        }
                        String endAddress;
                        if (StringUtils.isEmpty(endModel.getPoiname())) {
                            endAddress = routeModel.getEndAddress();
                        } else {
                            endAddress = endModel.getPoiname();
                        }
                        if (startAddress.contains(keyStr) || endAddress.contains(keyStr)) {
                            routes.add(routeModel);
                        }
                    }
                }
            }
            //校验集合
            if (!routes.isEmpty()) {
                mEmptyTip.setVisibility(View.GONE);
                if (mLvHistory.getFooterViewsCount() == 0) {
                    mLvHistory.addFooterView(mFootView, null, false);
                }
            } else {
                if (mLvHistory.getFooterViewsCount() != 0) {
                    mLvHistory.removeFooterView(mFootView);
                }
                mEmptyTip.setVisibility(View.VISIBLE);
            }
            // Replaces the adapter's rows with the filtered list.
            mBaseListAdapter.notityAdapter(routes);
        } else {
            if (mLvHistory.getFooterViewsCount() != 0) {
                mLvHistory.removeFooterView(mFootView);
            }
            mEmptyTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据距离规则排序
     */
    private void sortRouteListByDistance() {
        //去除重复的历史路线
        for (int i = 0; i < mRouteLists.size() - 1; i++) {
            for (int j = i + 1; j < mRouteLists.size(); j++) {
                if (mRouteLists.get(i).getStartAddress().equals(mRouteLists.get(j).getEndAddress()) && mRouteLists.get(i).getEndAddress().equals(mRouteLists.get(j).getStartAddress())) {
                    mRouteLists.remove(i);
                }
            }
        }
        //起点终点互换
        int length = mRouteLists.size();
        for (int i = 0; i < length; i++) {
            if (HistoryRouteModel.calculateDistance(mRouteLists.get(i), location, true) >
                    HistoryRouteModel.calculateDistance(mRouteLists.get(i), location, false)) {
                String startObj = mRouteLists.get(i).getStartObj();
                mRouteLists.get(i).setStartObj(mRouteLists.get(i).getEndObj());
                mRouteLists.get(i).setEndObj(startObj);
            }
        }
        //根据起点到地址的距离计算
        quickSort(mRouteLists, 0, mRouteLists.size() - 1);
    }

    /**
     * 快速排序
     *
     * @param arr  集合
     * @param low  小
     * @param high 大
     */
    public void quickSort(ArrayList<HistoryRouteModel> arr, int low, int high) {

        // Partition sort: the first element is the pivot, h moves left past values greater than or
        // equal to it, and l moves right past values less than or equal to it. Each stopping
        // element is copied into the other index's slot, and the pivot goes into the final slot
        // before both sides are sorted recursively.
        if (arr.size() > 0)        //查看数组是否为空
        {
            if (low < high) {
                int l = low;        //定义数组低位下标
                int h = high;        //定义数组高位下标
                HistoryRouteModel povitRearModel = arr.get(l);        //设置支点的数据(第一个数组元素)

                while (l < h) {
                    //如果数组高位下标的数据大于支点的数据，且数组的高位下标大于低位的下标
                    while ((l < h) && (HistoryRouteModel.calculateDistance(arr.get(h), location, true) >= HistoryRouteModel.calculateDistance(povitRearModel, location, true))) {
                        h--;        //高位下标向左移动
                    }

                    // When l == h this copies a slot onto itself, which is harmless, so the loop
                    // needs no extra check.
                    arr.set(l, arr.get(h));        //交换这两个数的位置

                    //如果数组低位下标的数据小于支点的数据，且数组的高位下标大于低位的下标
                    while ((l < h) && (HistoryRouteModel.calculateDistance(arr.get(l), location, true) <= HistoryRouteModel.calculateDistance(povitRearModel, location, true))) {
                        l++;        //数组低位下标向右移动
                    }
                    arr.set(h, arr.get(l));        //交换这个两个数的位置
                }
                // The pivot is written last because its original slot was overwritten by the first
                // copy into l.
                arr.set(l, povitRearModel);        //将支点的数放在已经排序好的位置上
                // Recursion depth grows with list length when the input is already ordered. With
                // the list capped at 20 items the depth stays small.
                quickSort(arr, low, l - 1);        //递归--数组前半部排序
                quickSort(arr, l + 1, high);
            }
        }
    }

    @Override
    public void finish() {
        // The finish trace is recorded after super.finish(), so it is also reached when a click
        // handler closes the screen.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Lifecycle overrides wrap the super calls with ActivityInfo tracing: pause is traced
        // before super, resume and start are bracketed on both sides, and stop is traced after
        // super.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
