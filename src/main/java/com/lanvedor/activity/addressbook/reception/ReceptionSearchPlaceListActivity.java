/*
 * Lets the user type a place keyword and pick one match, handing the chosen PoiAddressModel back
 * to the caller as the screen's result. Each text change strips the input, then posts a POI
 * request through NetWorkUtils.start, passing the current default city and the keyword. The JSON
 * reply is parsed into mSearchLists and shown by the adapter, which highlights the typed text in
 * each name. A suggestion-search manager is also registered and fills the same list through
 * searchResultSuccess. A sequence counter lets only the latest request's reply update the list.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.request.SearchPoiReq;
import com.lanvedor.utils.ConfigUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;

/**
 * <p/>
 * 地点检索结果列表
 */
@Instrumented
public class ReceptionSearchPlaceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SuggestSearchResultListener {

    private EditText mEdtSearchPlace; // 搜索源
    private ListView mLvResult; // 搜索结果列表
    private BaseListAdapter<PoiAddressModel> mSearchAdapter; // 搜索结果适配器
    private ArrayList<PoiAddressModel> mSearchLists; // 搜索结果集合
    private ISuggestSearchManage mSuggestionSearch; // 地址检索
    /**
     * Starts empty and is re-read from ConfigUtils on every keystroke, so a changed default city
     * takes effect without reopening the screen.
     */
    private String mLocationCity = ""; //本地城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_seach_place_list);
        initView();
        initEvent();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setTitleBarVisible(View.GONE);

        mEdtSearchPlace = (EditText) findViewById(R.id.edt_search_place_target);
        mLvResult = (ListView) findViewById(R.id.lv_search_place_list);

        // Keeps the keyboard open on entry, since typing is the only way to start a search.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        mLocationCity = ConfigUtils.getDefaultCity(mContext);
        // The manager reports to this activity through searchResultSuccess, and onDestroy must
        // release it.
        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(mContext);
        mSuggestionSearch.setSuggestSearchResultListener(this);
        mSearchLists = new ArrayList<>();
        // The adapter starts with no data and gets its rows only when notityAdapter is called with
        // mSearchLists.
        mSearchAdapter = new BaseListAdapter<PoiAddressModel>(mContext, null, R.layout.item_reception_seach_place_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {

                TextView tvPlaceName = (TextView) holder.getView(R.id.tv_place_name);
                TextView tvPlaceAddress = (TextView) holder.getView(R.id.tv_place_address);

                // Matches against the raw field text, not the stripped keyword, so a query holding
                // removed symbols may find no match and show the name unhighlighted.
                showTextView(poiAddressModel.getPoiname(), mEdtSearchPlace.getText().toString(), tvPlaceName);
                tvPlaceAddress.setText(poiAddressModel.getPoiaddress());
            }
        };

        mLvResult.setAdapter(mSearchAdapter);

        findViewById(com.tools.R.id.iv_back).setOnClickListener(this);
        mLvResult.setOnItemClickListener(this);
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        mEdtSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked on every change, so each keystroke while offline shows the toast again
                // and sends nothing.
                if (!NetworkRequest.isNetworkConnected()) {
                    ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
                } else {
                    try {
                        // Removes every character outside ASCII letters, digits, underscore and
                        // the CJK ideograph range, e.g. "ab-c!" becomes "abc".
                        String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                        String searchStr = s.toString().replaceAll(reg, "");
                        // If only stripped characters remain, no request is sent and the earlier
                        // results stay on screen.
                        if (searchStr.length() >= 1) {
                            // An empty default city is sent as an empty string, leaving the server
                            // to search without a city.
                            if ("".equals(mLocationCity = ConfigUtils.getDefaultCity(mContext))) {
                                getSearchResultFromAPI("", searchStr);
                            } else {
                                getSearchResultFromAPI(mLocationCity, searchStr);
                            }
                            // The old results are cleared as soon as the request starts, so the
                            // list does not show matches for the previous keyword.
                            mSearchLists.clear();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Time of the last empty reply; used to space out the "no result" toast.
     */
    private long mExitTime = 0;
    /**
     * Raised once per request; a reply is used only while its own number is still the latest.
     */
    private int mSearchSeq = 0; // 最近一次检索请求序号

    /**
     * 获取API地址检索
     *
     * @param city
     * @param keyWords
     */
    private void getSearchResultFromAPI(String city, String keyWords) {
        // Captured in the callback, e.g. typing "a" then "ab" gives seq 1 and 2, so a late reply
        // for "a" is dropped.
        final int seq = ++mSearchSeq;
        SearchPoiReq searchPoireq = new SearchPoiReq();
        searchPoireq.city = city;
        searchPoireq.address = keyWords;
        NetWorkUtils.start(mContext, "http://api.travel-service.example/transport/api", "getGeoAddress", searchPoireq, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String str) {
                if (seq != mSearchSeq) {
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(str);
                    // Tells which map platform the coordinates use; a missing value or bad JSON
                    // ends in the empty catch, leaving the list as it was.
                    int mapId = jsonObject.getInteger("plat");
                    JSONArray jsonarr = jsonObject.getJSONArray("data");
                    if (jsonarr != null && jsonarr.size() != 0) {
                        int size = jsonarr.size();
                        // Cleared only once a non-empty array arrives, so an empty reply keeps
                        // whatever is shown.
                        mSearchLists.clear();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = jsonarr.getJSONObject(i);
                            PoiAddressModel model = new PoiAddressModel();
                            model.setCityname(json.getString("city"));//城市
                            model.setDistrictname(json.getString("district"));//区域
                            model.setPoiname(json.getString("poiname"));//名称
                            model.setPoiaddress(json.getString("address"));//地址

                            LatLngModel latLngModel = new LatLngModel(json.getDouble("latitude"), json.getDouble("longitude"));
                            // Coordinates from the GAODE_MAP platform are converted with
                            // ConvertPointUtil.gaodeConvertToBaidu before storing; other platforms
                            // are stored as received.
                            if (mapId == Na517MapInit.GAODE_MAP) {
                                latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                            }
                            model.setPoilat(latLngModel.getLatitude());
                            model.setPoilng(latLngModel.getLongitude());
                            mSearchLists.add(model);
                        }
                        mSearchAdapter.notityAdapter(mSearchLists);
                    } else {
                        // The toast shows only if more than 2000 ms passed since the previous
                        // empty reply, and the stamp is renewed every time, e.g. empty replies at
                        // 0 s, 1.5 s and 3 s show the toast only at 0 s.
                        if (System.currentTimeMillis() - mExitTime > 2000) {
                            ToastUtils.showMessage("暂无结果，换个词试试吧~~");
                        }
                        mExitTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case com.tools.R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // Positions index mSearchLists directly, since that list is what the adapter was given.
        PoiAddressModel model = mSearchLists.get(position);
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("searchResult", model);
            // The model goes back under the key "searchResult".
            IntentUtils.setResult(this, bundle);
        }
    }

    /**
     * 改变指定文字的样式
     *
     * @param name           原文字
     * @param containContent 需要改变的文字
     * @param textView       TextView
     */
    private void showTextView(String name, String containContent, TextView textView) {

        // Any null leaves the view untouched, so a recycled row may keep its previous text.
        if (name == null || containContent == null || textView == null) {
            return;
        }

        String firstStr = name.toLowerCase();
        String containStr = containContent.toLowerCase();
        // Comparison is case-insensitive, e.g. name "Grand Hotel" and query "hot" give index 6.
        int index = firstStr.indexOf(containStr);
        if (index < 0) {
            // 字符串中不包含指定的文字
            textView.setText(name);
        } else {
            int containLenth = containContent.length();
            // Colours characters index to index plus query length, e.g. 6 to 9 for "hot".
            textView.setText(SpannableStringUtils.setContainTextColor(name, getResources().getColor(com.tools.R.color.color_119dee), index, (index + containLenth)));
        }

    }

    /**
     * 地址检索结果
     *
     * @param result
     */
    @Override
    public void searchResultSuccess(SuggestSearchResult result) {
        // A null or empty result changes nothing.
        if (result != null && result.getSuggestResultInfoList() != null && result.getSuggestResultInfoList().size() != 0) {
            ArrayList<SuggestResultInfo> suggestResultInfoList = result.getSuggestResultInfoList();
            if (suggestResultInfoList != null && suggestResultInfoList.size() != 0) {
                mSearchLists.clear();
                for (SuggestResultInfo suggest : suggestResultInfoList) {
                    PoiAddressModel model = new PoiAddressModel();
                    model.setCityname(suggest.getCity());
                    model.setDistrictid(suggest.getDistrict());
                    model.setPoiname(suggest.getName());
                    // No street address comes with a suggestion, so city plus district stands in
                    // as the displayed address.
                    model.setPoiaddress(suggest.getCity() + suggest.getDistrict());
                    // Suggestions without coordinates are skipped, as a place without a position
                    // cannot be returned.
                    if (suggest.getLatLngModel() != null) {
                        model.setPoilat(suggest.getLatLngModel().getLatitude());
                        model.setPoilng(suggest.getLatLngModel().getLongitude());
                        mSearchLists.add(model);
                    }
                }
                mSearchAdapter.notityAdapter(mSearchLists);
            } else {
                if (System.currentTimeMillis() - mExitTime > 2000) {
                    ToastUtils.showMessage("暂无结果，换个词试试吧~~");
                }
                mExitTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the suggestion manager is released as the activity goes
        // away.
        mSuggestionSearch.onDestory();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    /**
     * The lifecycle overrides wrap each super call with ActivityInfo trace calls, timing that
     * stage under the class name.
     */
    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
