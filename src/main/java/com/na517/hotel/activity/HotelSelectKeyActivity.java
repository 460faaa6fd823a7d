/*
 * Lets the user pick a hotel search keyword for one city and returns it to the caller as an
 * RESULT_OK result, with the chosen HSearchOutKeyRes under INPUT_KEY. On start it reads keyword
 * groups cached for the city from SPUtils, and asks the presenter for them only when that cache
 * yields no groups; either way showKeyList puts the stored history group in front. Typing clears
 * the accumulated suggestions and asks the presenter for matches, whose replies arrive in
 * showSearchKeyList and are merged into searchOutKeyRes. The enter key, confirm button, grid items
 * and suggestion items all store the key in the per-city history before finishing, while a subway
 * pick from the subway screen is returned as is.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.SearchKeyDividerLine;
import com.na517.hotel.adapter.SearchKeySectionAdapter;
import com.na517.hotel.adapter.SearchOutKeyAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.na517.hotel.presenter.impl.HotelSelectKeyActivityPresenter;
import com.na517.hotel.widget.EditTextWithDelete;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SoftKeyboardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店搜索关键词
 */
@Instrumented
public class HotelSelectKeyActivity extends TitleBarMVPActivity<HotelSelectKeyActivityContract.Presenter> implements
        HotelSelectKeyActivityContract.View, EditTextWithDelete.OnEditTextListener, View.OnClickListener, SearchKeySectionAdapter.OnSearchKeyListener,
        View.OnTouchListener, SearchOutKeyAdapter.OnItemClickListener {
    /**
     * Extra name under which the selected key is returned to the caller, both here and in
     * onActivityResult.
     */
    public static final String INPUT_KEY = "input_key";

    private LinearLayout mNoResultLayout;
    private EditTextWithDelete mEditTextWithDelete;
    private TextView mDetermineTv;

    private RecyclerView mFixedListRv;
    private SearchKeySectionAdapter mFixedListAdapter;

    private RecyclerView mSearchListRv;
    private SearchOutKeyAdapter mSearchOutKeyAdapter;
    private View mGaussianView;
    private SPUtils mSpUtils;
    /**
     * Prefix of the preference key for cached keyword groups; the full key is this prefix joined
     * with mCityCode, so each city has its own cache.
     */
    public static final String PRELOAD_DATA = "preload_data";

    /**
     * True only when the cache parsed to at least one group; initData then skips the network
     * request.
     */
    private boolean isPreLoad = false;

    private String mCityCode;   //城市编码

    /**
     * Chooses which analytics event name is logged on submit and is also handed to the fixed-list
     * adapter.
     */
    private boolean mIsFromList;

    /**
     * Request code of the subway screen, matched again in onActivityResult.
     */
    public static final int SUBWAY_TO_SELECT_KEY = 8888;
    private List<SearchKeyGroup> mPreSearchKeyGroupList;
    /**
     * Suggestions gathered over all replies for the current text; onTextChange resets it to null,
     * and the confirm button searches it for a landmark with the typed name.
     */
    private List<HSearchOutKeyRes> searchOutKeyRes; //临时保存搜索返回的关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_select_key);
        // The preference helper must exist before initIntentData reads the cache, and
        // initIntentData must run before initViewAndData because initFixedList uses mCityCode and
        // the preloaded groups.
        mSpUtils = new SPUtils(mContext);
        initIntentData();
        initViewAndData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getExtras();
            if (bundleExtra != null) {
                mIsFromList = bundleExtra.getBoolean("isFromList", false);
                mCityCode = bundleExtra.getString("code");
                String preLoadJson = mSpUtils.getValue(PRELOAD_DATA + mCityCode, "");

                mPreSearchKeyGroupList = JSON.parseArray(preLoadJson, SearchKeyGroup.class);
                // A null or empty parse result leaves isPreLoad false, so the groups are fetched
                // from the presenter instead.
                if (mPreSearchKeyGroupList != null && mPreSearchKeyGroupList.size() > 0) {
                    isPreLoad = true;
                }
            }
        }
    }

    private void initViewAndData() {
        initTitlebar();

        initAllWidget();

        initData();
    }

    private void initTitlebar() {
        setTitle(getString(R.string.title_keywords));
    }

    private void initAllWidget() {
        mEditTextWithDelete = findViewById(R.id.etwd_input_key);
        mDetermineTv = findViewById(R.id.tv_select_key_determine);
        mFixedListRv = findViewById(R.id.rv_fixed_keywords_list);
        mSearchListRv = findViewById(R.id.rv_search_key_list);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mNoResultLayout = findViewById(R.id.ll_search_no_result);
        mEditTextWithDelete.setOnEditTextListener(this);
        mDetermineTv.setOnClickListener(this);
        mGaussianView.setOnClickListener(this);
        // Touching either list hides the keyboard and clears focus through onTouch.
        mFixedListRv.setOnTouchListener(this);
        mSearchListRv.setOnTouchListener(this);

        initFixedList();

        initSearchOutList();


    }

    private void initFixedList() {

        String selectKeyHistory = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");

        // The adapter is told up front whether a history entry exists, judged by whether the
        // stored history string is non-empty.
        mFixedListAdapter = new SearchKeySectionAdapter(mContext, !TextUtils.isEmpty(selectKeyHistory), this);
        mFixedListAdapter.setFromList(mIsFromList);
        mFixedListAdapter.setCityCode(mCityCode);
        // Four-column grid whose span sizes come from SectionedSpanSizeLookup, which is given both
        // the adapter and this manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mFixedListAdapter, gridLayoutManager));
        mFixedListRv.setLayoutManager(gridLayoutManager);
        mFixedListRv.setAdapter(mFixedListAdapter);

        // Cached groups are shown at once; without them the list is filled later when the
        // presenter calls showKeyList.
        if (mPreSearchKeyGroupList != null && mPreSearchKeyGroupList.size() > 0) {
            showKeyList(mPreSearchKeyGroupList);
        }

        SearchKeyDividerLine searchKeyDividerLine = new SearchKeyDividerLine(PixelUtil.dp2px(mContext, 1.0F), mContext.getResources().getColor(R.color.color_00000000));
        mFixedListRv.addItemDecoration(searchKeyDividerLine);

        mFixedListAdapter.setOnSectionItemClickListener(this);
    }

    private void initSearchOutList() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mSearchListRv.setLayoutManager(linearLayoutManager);

        // Starts with no data; the colour is passed to the adapter with the suggestion rows.
        mSearchOutKeyAdapter = new SearchOutKeyAdapter(mContext, null, mContext.getResources().getColor(R.color.color_ff9133));
        mSearchListRv.setAdapter(mSearchOutKeyAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mSearchListRv.getContext(), linearLayoutManager.getOrientation());
        mSearchListRv.addItemDecoration(dividerItemDecoration);

        mSearchOutKeyAdapter.setItemClickListener(this);


    }

    private void initData() {
        // Only asks the presenter when nothing was preloaded for this city.
        if (!isPreLoad) {
            presenter.reqKeysData(mCityCode);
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
    public void showKeyList(List<SearchKeyGroup> searchKeyGroups) {
        // A null reply becomes an empty list so the history group can still be inserted.
        if (searchKeyGroups == null) {
            searchKeyGroups = new ArrayList<>();
        }

        String selectKeyHistory = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
        LogUtils.e("读取:" + selectKeyHistory);
        if (!TextUtils.isEmpty(selectKeyHistory)) {
            // The stored history group is inserted at index 0 so it is the first section, and the
            // adapter's history flag is set to match.
            SearchKeyGroup searchKeyGroup = JSON.parseObject(selectKeyHistory, SearchKeyGroup.class);
            searchKeyGroups.add(0, searchKeyGroup);
            mFixedListAdapter.setHasHistory(true);
        } else {
            mFixedListAdapter.setHasHistory(false);
        }
        mFixedListAdapter.setData(searchKeyGroups);
    }

    @Override
    public void showSearchKeyList(List<HSearchOutKeyRes> hSearchOutKeyRes, boolean isHotel) {
        // An empty or null server reply switches to the no-result view only when text is entered
        // and no results from earlier are shown.
        if(hSearchOutKeyRes == null || hSearchOutKeyRes.size() == 0){//服务端给的数据还有可能为空
            // An empty reply shows the no-result view only when text is present and nothing has
            // been gathered yet, so an empty reply arriving after a filled one leaves the earlier
            // results on screen.
            if (!TextUtils.isEmpty(mEditTextWithDelete.getText()) && (searchOutKeyRes == null || searchOutKeyRes.size() == 0)) {
                searchKeyNoResult();
            }
        }else {
            LogUtils.e(hSearchOutKeyRes.toString());
            mNoResultLayout.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.VISIBLE);
            // Hotel replies replace the adapter contents with setData; the reply list itself
            // becomes searchOutKeyRes when none is held, or is appended to it.
            if (isHotel) {
                mSearchOutKeyAdapter.setData(hSearchOutKeyRes, mEditTextWithDelete.getText());
                if(searchOutKeyRes == null){
                    searchOutKeyRes = hSearchOutKeyRes;
                }else {
                    searchOutKeyRes.addAll(hSearchOutKeyRes);
                }
            } else{
                // Other replies keep only items with a non-null keyName and append them; for
                // example a reply of three items with one null keyName adds two rows.
                List<HSearchOutKeyRes> hSearchOutKeyResTmp = null;
                if (!TextUtils.isEmpty(mEditTextWithDelete.getText())) {
                    if (hSearchOutKeyRes != null) {
                        hSearchOutKeyResTmp = new ArrayList<>();
                        for (HSearchOutKeyRes hSearchOutKeyRes1 : hSearchOutKeyRes) {
                            if (hSearchOutKeyRes1.keyName != null) {
                                hSearchOutKeyResTmp.add(hSearchOutKeyRes1);
                            }
                        }
                        mSearchOutKeyAdapter.addData(hSearchOutKeyResTmp, mEditTextWithDelete.getText());
                    }
                } else {
                    // Text was cleared before the reply came back, so the view returns to the
                    // fixed list with the overlay instead of showing stale rows.
                    mSearchOutKeyAdapter.clearData();
                    mFixedListRv.setVisibility(View.VISIBLE);
                    mGaussianView.setVisibility(View.VISIBLE);
                    mSearchListRv.setVisibility(View.GONE);
                    mNoResultLayout.setVisibility(View.GONE);
                }
                // When the text is empty the filtered list stays null, so searchOutKeyRes is left
                // as it was.
                if (searchOutKeyRes == null) {
                    searchOutKeyRes = hSearchOutKeyResTmp;
                } else if (hSearchOutKeyResTmp != null) {
                    searchOutKeyRes.addAll(hSearchOutKeyResTmp);
                }
            }
        }
    }

    @Override
    public void searchKeyNoResult() {
        // The confirm button stays visible on the no-result view so the typed text can still be
        // submitted as a plain keyword.
        mNoResultLayout.setVisibility(View.VISIBLE);
        mDetermineTv.setVisibility(View.VISIBLE);
        mGaussianView.setVisibility(View.GONE);
        mSearchListRv.setVisibility(View.GONE);
        mFixedListRv.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {
        if (isShowDialog) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void StartActivity() {
        // Opens the subway screen for this city under "hotel_stay_city_code"; its pick comes back
        // through onActivityResult with SUBWAY_TO_SELECT_KEY.
        Bundle bundle = new Bundle();
        bundle.putString("hotel_stay_city_code", mCityCode);
        IntentUtils.startActivityForResult(mContext, HotelSelectSubwayActivity.class, bundle, SUBWAY_TO_SELECT_KEY);
    }

    @Override
    public void leftBtnClick() {
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        // Back closes the screen only when the input is empty and the overlay hidden; otherwise
        // the first press resets to the fixed-list state without finishing.
        if (TextUtils.isEmpty(mEditTextWithDelete.getText()) && mGaussianView.getVisibility() != View.VISIBLE) {
            finish();
        } else {
            mEditTextWithDelete.clearText();
            mEditTextWithDelete.clearFocus();
            mDetermineTv.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.GONE);
            mFixedListRv.setVisibility(View.VISIBLE);
            mGaussianView.setVisibility(View.GONE);
            mNoResultLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterClick(String key) {
        if (mIsFromList) {
            MobclickAgent.onEvent(mContext, "JDLB_GJC_SR");
        } else {
            MobclickAgent.onEvent(mContext, "JD_GJC_SS");
        }
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        mDetermineTv.setVisibility(View.VISIBLE);
        // The enter key always submits the typed text as a plain keyword of type "关键词", without
        // the landmark lookup done by the confirm button.
        HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
        hSearchOutKeyRes.keyName = mEditTextWithDelete.getText();
        hSearchOutKeyRes.keyWordType = "关键词";
        putInputKeyToSP(hSearchOutKeyRes);
        handleKeyToBackResult(hSearchOutKeyRes);
    }


    @Override
    public void onTopBarFocusChange(View v, boolean hasFocus) {
        mDetermineTv.setVisibility(View.VISIBLE);
        if (hasFocus) {
            // With focus, the overlay covers the fixed list if that list is showing; otherwise
            // suggestions are shown when text is present, or the overlay when it is not.
            if (mFixedListRv.getVisibility() == View.VISIBLE) {
                mGaussianView.setVisibility(View.VISIBLE);
            } else {
                if (mEditTextWithDelete.getText().length() > 0) {
                    mSearchListRv.setVisibility(View.VISIBLE);
                    mGaussianView.setVisibility(View.GONE);
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mGaussianView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChange(String textContent) {

        // Dropping the gathered suggestions keeps results for the previous text from mixing with
        // replies for the new text.
        searchOutKeyRes = null;
        mSearchOutKeyAdapter.clearData();

        // Empty text returns to the fixed list with the overlay; any other text hides the fixed
        // list and requests suggestions for this city.
        if (textContent.length() == 0) {
            mFixedListRv.setVisibility(View.VISIBLE);
            mGaussianView.setVisibility(View.VISIBLE);
            mSearchListRv.setVisibility(View.GONE);
            mNoResultLayout.setVisibility(View.GONE);
        } else {
            mFixedListRv.setVisibility(View.GONE);
            mGaussianView.setVisibility(View.GONE);
            mSearchListRv.setVisibility(View.VISIBLE);
            presenter.reqSearchKeyFromNet(textContent, mCityCode);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelSelectKeyActivity.class);
        switch (v.getId()) {
            case R.id.tv_select_key_determine:
                if (mIsFromList) {
                    MobclickAgent.onEvent(mContext, "JDLB_GJC_SR");
                } else {
                    MobclickAgent.onEvent(mContext, "JD_GJC_SS");
                }
                HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
                hSearchOutKeyRes.keyName = mEditTextWithDelete.getText();
                hSearchOutKeyRes.keyWordType = "关键词";
                // If the typed text equals, case-sensitively, the keyName of a gathered suggestion
                // whose type is "地标", that suggestion is returned in place of the plain keyword;
                // for example typing a name listed as a landmark returns the landmark entry with
                // all its fields.
                if (searchOutKeyRes != null && searchOutKeyRes.size() > 0) {
                    for (HSearchOutKeyRes data : searchOutKeyRes) {
                        // 输入内容与搜索结果中的地标同名时，按地标返回
                        if (hSearchOutKeyRes.keyName.equals(data.keyName) && "地标".equals(data.keyWordType)) {
                            hSearchOutKeyRes = data;
                            break;
                        }
                    }
                }
                putInputKeyToSP(hSearchOutKeyRes);
                handleKeyToBackResult(hSearchOutKeyRes);
                break;
            case R.id.view_gaussian_layer:
                // Tapping the overlay dismisses the keyboard, focus, overlay and confirm button,
                // leaving the fixed list usable.
                SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
                mEditTextWithDelete.clearFocus();
                mGaussianView.setVisibility(View.GONE);
                mDetermineTv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onSectionItemClick(HSearchOutKeyRes key) {
        // A grid item, including a history item, is stored again in the history and returned.
        putInputKeyToSP(key);
        handleKeyToBackResult(key);
    }

    private void putInputKeyToSP(HSearchOutKeyRes key) {
        // Keys that are null or have an empty keyName are not stored.
        if (key != null && !key.keyName.isEmpty()) {
            String selectKeyHistory = mSpUtils.getValue("hotel_select_key_history_new" + mCityCode, "");
            SearchKeyGroup searchKeyGroup;
            LogUtils.e("读取:" + selectKeyHistory);
            if (!TextUtils.isEmpty(selectKeyHistory)) {
                searchKeyGroup = JSON.parseObject(selectKeyHistory, SearchKeyGroup.class);
                // The size is taken before the new key is added, so the trim below depends on the
                // earlier count.
                int historySize = searchKeyGroup.normalList.size();
                boolean hasContain = false;
                for (HSearchOutKeyRes hSearchOutKeyRes : searchKeyGroup.normalList) {
                    // Duplicates are matched ignoring case; an existing entry keeps its position
                    // and is not moved.
                    if (hSearchOutKeyRes.keyName.equalsIgnoreCase(key.keyName)) {
                        hasContain = true;
                        break;
                    }
                }

                if (!hasContain) {
                    searchKeyGroup.normalList.add(key);
                }
                // With six stored entries and a new key the list grows to seven, then index 0 (the
                // oldest) is removed and the loop stops at six.
                if (historySize >= 6) {
                    for (int i = 0; i < historySize; i++) {
                        searchKeyGroup.normalList.remove(i);
                        if (searchKeyGroup.normalList.size() <= 6) {
                            break;
                        }
                    }
                }
            } else {
                // The first stored key creates the group with the localized history header text.
                searchKeyGroup = new SearchKeyGroup();
                searchKeyGroup.headerText = getString(R.string.history);
                searchKeyGroup.normalList = new ArrayList<>();
                searchKeyGroup.normalList.add(key);
            }

            String searchKeyGroupStr = JSON.toJSONString(searchKeyGroup);
            LogUtils.e("保存:" + searchKeyGroupStr);
            // History is saved as JSON per city under the same key that initFixedList and
            // showKeyList read.
            mSpUtils.setValue("hotel_select_key_history_new" + mCityCode, searchKeyGroupStr);
        }
    }

    /**
     * 清除历史记录
     */
    @Override
    public void onClearHistory() {
        // Removes only the stored group for this city, so later calls to showKeyList and
        // putInputKeyToSP start with no history.
        mSpUtils.remove("hotel_select_key_history_new" + mCityCode);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SoftKeyboardUtil.hideSoftInput(mContext, mEditTextWithDelete);
        mEditTextWithDelete.clearFocus();
        // Returning false lets the list still handle the touch for scrolling and item clicks.
        return false;
    }

    @Override
    public void onClick(HSearchOutKeyRes hSearchOutKeyRes, int position) {
        putInputKeyToSP(hSearchOutKeyRes);
        handleKeyToBackResult(hSearchOutKeyRes);

        // Choosing a landmark suggestion also stores "4公里以内" under "hotel_filter_distance" for the
        // caller to read.
        if ("地标".equals(hSearchOutKeyRes.keyWordType)) {
            new SPUtils(mContext).setValue("hotel_filter_distance", "4公里以内");
        }
    }

    private void handleKeyToBackResult(HSearchOutKeyRes key) {
        Intent intent = new Intent();
        // The key is put in the result intent, and the screen then finishes.
        intent.putExtra(INPUT_KEY, key);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        presenter.onDestroy();
    }

    /**
     * 处理选择地铁站的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SUBWAY_TO_SELECT_KEY) {
                // A subway chosen on the subway screen is passed straight back as this screen's
                // result, without being added to the history.
                HSearchOutKeyRes hSearchOutKeyRes = (HSearchOutKeyRes) data
                        .getSerializableExtra("selectSubway");
                Intent intent = new Intent();
                intent.putExtra(INPUT_KEY, hSearchOutKeyRes);
                setResult(RESULT_OK, intent);
                finish();
            }
            // Only reached when the result is RESULT_OK, for any request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
