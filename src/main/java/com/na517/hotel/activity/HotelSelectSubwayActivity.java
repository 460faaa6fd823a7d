/*
 * Shows a city's subway stations as two linked lists, with line headers on the left and the
 * stations of the chosen header on the right, and returns the tapped station to the caller.
 * Station groups come from a JSON cache in SPUtils under "hotel_stay_city_subway", or, when that
 * cache is empty, from HotelDataManager, whose reply is converted to SearchKeyGroup objects and
 * cached. subwayLists is the list both adapters read. initAdapter runs in onCreate and again after
 * a network reply. A tapped station is also added to a per-city history group in SPUtils before
 * the activity finishes with RESULT_OK.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.adapter.SubwayInfoListAdapter;
import com.na517.hotel.adapter.SubwayTitleListAdapter;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.na517.hotel.presenter.impl.HotelSelectKeyActivityPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 酒店选择地铁站界面
 */
public class HotelSelectSubwayActivity extends TitleBarMVPActivity<HotelSelectKeyActivityContract.Presenter> implements HotelSelectKeyActivityContract.View, SubwayInfoListAdapter.OnSubInfoListener {

    private ListView mSubwayTitleLv;// 地铁列表title控件

    private ListView mSubwayInfoLv; // 地铁列表信息控件

    private SubwayTitleListAdapter mSubTitleAdapter;// 地铁title适配器

    private SubwayInfoListAdapter mSubInfoAdapter;// 地铁信息适配器

    private SPUtils mSpUtils;

    private String mCityCode;// 城市code

    /**
     * Groups the adapters display, filled either from the cache or by copying searchKeyGroupList
     * after a fetch.
     */
    private List<SearchKeyGroup> subwayLists = new ArrayList<>();

    /**
     * Scratch list that convertSubwayGroupModel rebuilds from a network reply before it is copied
     * into subwayLists.
     */
    private List<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_select_subway);

        // Order matters here: initSpData may fill subwayLists at once from the cache, and
        // initAdapter needs both that data and the ListViews found in initViewAndData.
        initSpData();

        initViewAndData();

        initAdapter();
    }

    /**
     * Reads the city code from the launching intent, then loads station groups from the cache or
     * requests them. mCityCode stays null if no extras were passed, and it is still handed to the
     * request.
     */
    private void initSpData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mCityCode = bundle.getString("hotel_stay_city_code");
            }
        }

        mSpUtils = new SPUtils(mContext);
        String subwayStation = mSpUtils.getValue("hotel_stay_city_subway", "");
        if (StringUtils.isEmpty(subwayStation)) {//如果地铁站文本为空则去后台请求

            showLoadingDialog();
            HotelDataManager.getInstance().getSubwayLists(mCityCode, new HotelDataResponse<HKeywordsRes>() {
                @Override
                public void onSuccess(HKeywordsRes response) {
                    dismissLoadingDialog();
                    // Rebuilds searchKeyGroupList and the cache, then clears subwayLists before
                    // copying, so a repeated reply does not append duplicates. initAdapter then
                    // builds the adapters that the onCreate call skipped while the list was empty.
                    convertSubwayGroupModel(response);
                    subwayLists.clear();
                    subwayLists.addAll(searchKeyGroupList);
                    initAdapter();
                }

                @Override
                public void onError(String errorEntity) {
                    dismissLoadingDialog();
                    // Leaves the cache empty so the next visit requests the stations again.
                    mSpUtils.setValue("hotel_stay_city_subway", "");
                }
            });
        } else {
            // Cached path: the JSON written by convertSubwayGroupModel is parsed back into groups,
            // so the initAdapter call in onCreate can show them at once.
            subwayLists.addAll(JSON.parseArray(subwayStation, SearchKeyGroup.class));
        }
    }

    /**
     * 将字符串转换为对象
     */
    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String keyType, List<String> list) {
        // A null station list is treated as empty, which gives a group with no entries instead of
        // a NullPointerException in the loop.
        if (list == null) {
            list = new ArrayList<>();
        }
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        // Each name becomes one HSearchOutKeyRes tagged with keyType, in input order; names A and
        // B with type 地铁站 give two entries, A then B.
        for (String item : list) {
            HSearchOutKeyRes mHSearchOutKeyRes = new HSearchOutKeyRes();
            mHSearchOutKeyRes.keyName = item;
            mHSearchOutKeyRes.keyWordType = keyType;
            des.add(mHSearchOutKeyRes);
        }

        return des;
    }

    /**
     * 将地铁数组转成ViewModel实体
     */
    private void convertSubwayGroupModel(HKeywordsRes hkeyRes) {
        // Each map entry becomes one group, with the key as header text and the list as station
        // entries. A map with two line names yields two groups, in the map's iteration order.
        searchKeyGroupList.clear();
        Iterator<Map.Entry<String, List<String>>> subWayItr = hkeyRes.regions.entrySet().iterator();
        while (subWayItr.hasNext()) {
            Map.Entry<String, List<String>> subwayEntry = subWayItr.next();
            SearchKeyGroup zonesGroup = new SearchKeyGroup();
            //标题
            zonesGroup.headerText = subwayEntry.getKey();
            zonesGroup.normalList = converKey2SearchObject("地铁站", subwayEntry.getValue());
            searchKeyGroupList.add(zonesGroup);
        }

        // A non-empty result is cached as JSON for later visits, while an empty one clears the
        // cache so the next visit fetches again.
        if (searchKeyGroupList != null && searchKeyGroupList.size() > 0) {
            mSpUtils.setValue("hotel_stay_city_subway", JSON.toJSONString(searchKeyGroupList));
        } else {
            mSpUtils.setValue("hotel_stay_city_subway", "");
        }
    }

    /**
     * 初始化view、数据
     */
    private void initViewAndData() {
        initTitlebar();
        initAllWidget();// 初始化所有控件
    }

    /**
     * 初始化titlebar
     */
    private void initTitlebar() {
        setTitle(getString(R.string.title_subway));
    }

    /**
     * 初始化所有控件
     */
    private void initAllWidget() {
        mSubwayTitleLv = (ListView) findViewById(R.id.lv_subway_title);
        mSubwayInfoLv = (ListView) findViewById(R.id.lv_subway_info);
    }

    /**
     * 初始化地铁列表adapter
     */
    private void initAdapter() {
        // With no groups nothing is bound, which is the case in onCreate while a fetch is pending.
        if (subwayLists != null && subwayLists.size() > 0) {
            mSubTitleAdapter = new SubwayTitleListAdapter(mContext, subwayLists, R.layout.subway_list_item);
            // The right-hand list starts out with the stations of the first group.
            mSubInfoAdapter = new SubwayInfoListAdapter(mContext, subwayLists.get(0).normalList,R.layout.subway_list_info_item);
            mSubInfoAdapter.setOnSubInfoListener(this);
            mSubwayTitleLv.setAdapter(mSubTitleAdapter);
            mSubwayInfoLv.setAdapter(mSubInfoAdapter);
            mSubwayTitleLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CrashTrail.getInstance().onItemClickEnter(view, position, HotelSelectSubwayActivity.class);
                        // Swaps the right-hand list to the tapped group's stations and marks that
                        // header as selected. The title adapter's positions match subwayLists
                        // indexes.
                        mSubInfoAdapter.notityAdapter(subwayLists.get(position).normalList);
                        mSubTitleAdapter.setLastSelection(position);
                }
            });
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void initPresenter() {
        presenter = new HotelSelectKeyActivityPresenter(this);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showKeyList(List<SearchKeyGroup> obj) {

    }

    @Override
    public void showSearchKeyList(List<HSearchOutKeyRes> obj, boolean isHotel) {

    }

    @Override
    public void searchKeyNoResult() {

    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {

    }

    @Override
    public void StartActivity() {

    }

    /**
     * 保存用户输入的历史SubwayList
     */
    private void putInputKeyToSP(HSearchOutKeyRes selKey) {
        // Null selections, and selections without a name, are not stored.
        if (selKey == null || TextUtils.isEmpty(selKey.keyName)) {
            return;
        }
        SearchKeyGroup searchKeyGroup = null;
        // History is kept per city by appending mCityCode to the key. It holds one group headed
        // with the history string.
        String inputKey = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
        LogUtils.e("读取:" + inputKey);
        if (TextUtils.isEmpty(inputKey)) {// 第一次输入
            searchKeyGroup = new SearchKeyGroup();
            searchKeyGroup.headerText = getString(R.string.history);
            searchKeyGroup.normalList = new ArrayList<>();
            searchKeyGroup.normalList.add(selKey);

        } else {
            searchKeyGroup = JSON.parseObject(inputKey, SearchKeyGroup.class);
            int lastSize = searchKeyGroup.normalList.size();
            // The key is added only if List.contains does not already find it.
            if (!searchKeyGroup.normalList.contains(selKey)) {
                searchKeyGroup.normalList.add(selKey);
            }

            // Trimming runs only when the list held six or more entries before this add. It stops
            // as soon as six or fewer remain.
            if (lastSize >= 6) {
                for (int cutCnt = 0; cutCnt < lastSize; cutCnt++) {
                    // 移除较早的数据，保持缓存最多6条
                    searchKeyGroup.normalList.remove(cutCnt);
                    if (searchKeyGroup.normalList.size() <= 6) {
                        break;
                    }
                }
            }
        }

        String resultInputKey = JSON.toJSONString(searchKeyGroup);
        LogUtils.e("保存:" + resultInputKey);
        mSpUtils.setValue("hotel_select_key_history_new" + mCityCode, resultInputKey);
    }

    @Override
    public void onSubItemClick(HSearchOutKeyRes selectKey) { // 点击地铁子项item
        // Saves the station to history, then returns it in the result intent under "selectSubway"
        // and closes.
        putInputKeyToSP(selectKey);
        Intent intent = new Intent();
        intent.putExtra("selectSubway", selectKey);
        setResult(RESULT_OK, intent);
        finish();
    }
}
