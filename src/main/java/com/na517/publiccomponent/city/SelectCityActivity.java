/*
 * Lets the user pick a city, either by browsing fragment pages in a ViewPager or by typing a name
 * into a search box whose matches appear in a ListView over the pages. Typed or submitted text
 * goes to the presenter's searchCity, results come back through renderSearchResultView, and
 * choosing a result calls saveHistory. The BizType passed to entrySelectCity decides the pages:
 * one page for every type, plus an international page and a visible tab strip for HOTEL. initView
 * must run before initBussinessData, because the latter writes into the adapter and tab layout
 * that initView creates.
 */
package com.na517.publiccomponent.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.city.fragment.CityBaseFragment;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
@Instrumented
public class SelectCityActivity extends BaseMvpActivity<SelectCityContract.Presenter> implements View.OnClickListener, AdapterView.OnItemClickListener, SelectCityContract.View {

    /**
     * Starts this screen for a result, passing bizType under the key requestType.
     * initBussinessData reads it back and forwards it to each fragment.
     */
    public static void entrySelectCity(Activity context, BizType bizType, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestType", bizType);
        IntentUtils.startActivityForResult(context, SelectCityActivity.class, bundle, requestCode);
    }

    private EditText mSearchEdt;
    private ListView mSearchListView;
    /**
     * Backs the search ListView. onItemClick indexes into it, so it is replaced by each new result
     * list.
     */
    private List<MiddleWareCity> mSearCityResultLists;
    private BaseListAdapter<MiddleWareCity> mSearchCityAdapter;
    private ArrayList<CityBaseFragment> cityBaseFragments;
    private CityFragmentAdapter cityFragmentAdapter;
    private ViewPager nationSelect;
    private TabLayout tl_cityselect;
    private ArrayList<String> cityFragmentsName;

    private BizType bizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_city_select);
        initView();
        initBussinessData();
    }

    private void initView() {
        nationSelect = (ViewPager) findViewById(R.id.nationSelect);
        mSearchListView = (ListView) findViewById(R.id.lv_search_result);
        // The adapter starts empty and is filled by initBussinessData once the business type is
        // known.
        cityFragmentAdapter = new CityFragmentAdapter(getSupportFragmentManager());
        nationSelect.setAdapter(cityFragmentAdapter);
        nationSelect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                CrashTrail.getInstance().onPageSelectedEnter(i, SelectCityActivity.class);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mSearchEdt = (EditText) findViewById(R.id.et_search_city);
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tl_cityselect = (TabLayout) findViewById(R.id.tl_cityselect);
        // Binding the tab strip to the pager makes its tabs use the adapter's page titles.
        tl_cityselect.setupWithViewPager(nationSelect);
        mSearchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean ishandled = false;
                // Only the keyboard search action is consumed. Other actions return false, so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 判断是否搜索
                    String cityName = mSearchEdt.getText().toString().trim(); // 搜索文字
                    // An empty or whitespace-only query hides the result list instead of
                    // searching.
                    if (StringUtils.isEmpty(cityName)) { // 输入为空
                        mSearchListView.setVisibility(View.GONE);
						ishandled = true;
                    } else {
                        presenter.searchCity(cityName);
						ishandled = true;
                    }

                }
				return ishandled;
            }
        });

        mSearchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, SelectCityActivity.class);
                // Tapping the box enters search mode: the mask shows and the back button gives way
                // to a cancel button.
                findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_back).setVisibility(View.GONE);
                findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
            }
        });

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text searches on every keystroke and swaps the city pages for the
                // result list. Clearing the text empties the current results but does not hide the
                // list view.
                if (null != s && s.length() > 0){
                    mSearchListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_city_layout).setVisibility(View.GONE);
                    findViewById(R.id.view_mask).setVisibility(View.GONE);
                    presenter.searchCity(s.toString());
                }else{
                    mSearCityResultLists.clear();
                    mSearchCityAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearCityResultLists = new ArrayList<>();
        mSearchCityAdapter = new BaseListAdapter<MiddleWareCity>(this, mSearCityResultLists, R.layout.public_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, MiddleWareCity city) {
                holder.setText(R.id.tv_guage_reason_value, city.realmGet$chineseName());
            }
        };
        mSearchListView.setAdapter(mSearchCityAdapter);
        mSearchListView.setOnItemClickListener(this);

    }

    public void initTabName() {
        // Titles are listed in page order, so the first goes to the default page and the second to
        // the page flagged isInternation.
        cityFragmentsName = new ArrayList<String>() {
        {
            add(getString(R.string.inland_name));
            add(getString(R.string.outland_name));
        }
        };
    }

    public void initBussinessData(){
        initTabName();
        bizType = ((BizType) getIntent().getSerializableExtra("requestType"));
        showLoadingDialog();
        CityBaseFragment cityBaseFragment = new CityBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestType", bizType);
        cityBaseFragment.setArguments(bundle);
        cityBaseFragments = new ArrayList<>();
        cityBaseFragments.add(cityBaseFragment);
        ((SelectCityPresenter)presenter).setBusinessType(bizType);
        // Example: HOTEL yields two fragments, the second with isInternation set to true, and
        // shows the tabs. Any other type keeps a single page and leaves the tab strip's visibility
        // as the layout sets it.
        switch (bizType){
            case HOTEL:{
                tl_cityselect.setVisibility(View.VISIBLE);
                Bundle hotelBundle = new Bundle();
                hotelBundle.putSerializable("requestType", bizType);
                hotelBundle.putBoolean("isInternation",true);
                CityBaseFragment hotelFragment = new CityBaseFragment();
                hotelFragment.setArguments(hotelBundle);
                cityBaseFragments.add(hotelFragment);
            }
                break;
        }
        // Titles go in first because setTitleName does not refresh the pager while
        // setCityBaseFragments does, so both reach the tabs in one update.
        cityFragmentAdapter.setTitleName(cityFragmentsName);
        cityFragmentAdapter.setCityBaseFragments(cityBaseFragments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
        presenter = new SelectCityPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, SelectCityActivity.class);
        if (view.getId() == R.id.layout_back) {
            this.finish();
        } else if (view.getId() == R.id.tv_cancel) {
            // Cancel leaves search mode by reversing what tapping the box showed, restores the
            // city pages and toggles the soft keyboard. Clearing the text then also empties the
            // results through the TextWatcher.
            mSearchListView.setVisibility(View.GONE);
            findViewById(R.id.view_mask).setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
            findViewById(R.id.rl_city_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_back).setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mSearchEdt.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> view, View view1, int i, long l) {
        CrashTrail.getInstance().onItemClickEnter(view1, i, SelectCityActivity.class);
        // Position i indexes the current result list, which renderSearchResultView also hands to
        // the list adapter.
        setResult(mSearCityResultLists.get(i));
    }

    private void setResult(MiddleWareCity cityModel) {
        // Picking a search result is forwarded to the presenter's saveHistory. The activity result
        // itself is written by setIntentResult.
        presenter.saveHistory(cityModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void renderSearchResultView(List<MiddleWareCity> data) {
        // The field is reassigned so onItemClick and the TextWatcher work on the list now shown.
        mSearCityResultLists = data;
        mSearchCityAdapter.notityAdapter(data);
    }

    @Override
    public void renderUsualCitiesView(List<MiddleWareCity> data) {

    }

    @Override
    public void renderHotCitiesView(List<MiddleWareCity> data) {

    }

    @Override
    public void renderCommonCitiesView(List<MiddleWareCity> data) {

    }

    @Override
    public void renderOverseaCitiesView(List<MiddleWareCity> data) {

    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> map) {

    }

    @Override
    public void renderPinyinGridIndexView(Map<String, Integer> map) {

    }

    @Override
    public void setIntentResult(MiddleWareCity middleWareCity) {
        Bundle bundle = new Bundle();
        // The chosen city is returned under the key cityModel, the name a caller of
        // entrySelectCity must read it by.
        bundle.putSerializable("cityModel", middleWareCity);
        IntentUtils.setResult(this, bundle);
    }

    @Override
    public void renderAllCitiesView(List<MiddleWareCity> data) {

    }
}
