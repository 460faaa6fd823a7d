/*
 * Shows a city picker: a RecyclerView of cities with a header of usual, hot and letter grids, plus
 * a side letter bar for jumping through the list. onCreateView reads the arguments, starts
 * location and asks the presenter for cities. The presenter then fills the views through the
 * render callbacks. Taps on grid cells, and CityClickEvents from EventBus, all go to
 * presenter.saveHistory through setResult. Letter jumps use moveToPosition, and
 * RecyclerViewListener shares mIndex and move with it to finish a scroll that lands short.
 */
package com.na517.publiccomponent.city.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.publiccomponent.city.CityListAdapter;
import com.na517.publiccomponent.city.event.CityClickEvent;
import com.na517.publiccomponent.city.presenter.SelectCityContract;
import com.na517.publiccomponent.city.presenter.SelectCityPresenter;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

public class CityBaseFragment extends BaseMvpFragment<SelectCityContract.Presenter> implements SelectCityContract.View, CharacterSideView.OnItemClickListener, LocationResultListener {

    /**
     * Key under which setIntentResult stores the chosen city in the result bundle.
     */
    public static final String RETURN_CITY_MODEL_PARAM = "cityModel";
    /**
     * Argument key for the BizType, read with getSerializable and passed to presenter.getCities on
     * the domestic path.
     */
    public static final String BIZ_TYPE = "requestType";
    /**
     * Argument flag; when true, the load in onCreateView is skipped and onResume loads cities as
     * BizType.HOTEL_INTERNATION instead.
     */
    public static final String BIZ_TYPE_INTERNATION = "isInternation";

    private RecyclerView mCityListView;
    private InScrollGridView mUsualGV;//常用
    private InScrollGridView mHotGV;// 热门

    /**
     * Used both to lay out the list and to query visible positions in moveToPosition and the
     * scroll listener.
     */
    private LinearLayoutManager manager;

    // 城市索引
    private InScrollGridView mCharGV;
    private CharacterSideView mCharView; // 索引

    // 数据
    private List<MiddleWareCity> mHotCityLists;
    /**
     * Backing list of the letter grid adapter; created in initViewFirst just before the adapter
     * that wraps it.
     */
    private List<String> mCharGridLists;

    private BaseListAdapter<MiddleWareCity> mUsualAdapter;
    private BaseListAdapter<MiddleWareCity> mHotAdapter;
    private BaseListAdapter<String> mCharAdapter;

    private CityListAdapter mCityModelAdapter;

    // 定位
    private ILocationManage mLocationUtils;

    //头部列表布局
    private TextView mTvHotTitle;
    private BizType bizType;
    /**
     * Letter to list position, set only by renderPinyinListIndexView; lookups assign into an int,
     * so every clicked letter must be a key here.
     */
    private Map<String, Integer> listCharMap;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.public_fragment_city_select, container, false);
        // The manager is started with this fragment as listener; it stops in onPause or on the
        // first non-null location.
        mLocationUtils = MapManageFactory.getLocationManage(getActivity());
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(this);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        bizType = (BizType) getArguments().getSerializable(BIZ_TYPE);
        boolean isInternation = getArguments().getBoolean(BIZ_TYPE_INTERNATION, false);
        // Must exist before initViewFirst, because the hot adapter is built around this list.
        mHotCityLists = new ArrayList<>();

        initViewFirst(view);

        // Domestic cities load once here, behind a loading dialog that the render or error
        // callbacks dismiss.
        if (!isInternation) {
            showLoadingDialog();
            presenter.getCities(mContext, bizType);
        }
        // The check avoids a second registration when the view is rebuilt while the instance
        // survives; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // International cities reload on every resume, with a fixed BizType and no loading dialog.
        if (getArguments().getBoolean(BIZ_TYPE_INTERNATION, false)) {
            presenter.getCities(mContext, BizType.HOTEL_INTERNATION);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing in onResume restarts location, so it runs only from view creation until the
        // first pause.
        mLocationUtils.stopLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 预处理初始化
     */
    protected void initViewFirst(View view) {

        // The header is inflated without a parent and handed to the list adapter, so it scrolls as
        // list position 0.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.public_item_select_city_head_view, null);
        mUsualGV = (InScrollGridView) headView.findViewById(R.id.gv_usual_city_list);
        mHotGV = (InScrollGridView) headView.findViewById(R.id.gv_hot_city_list);
        mTvHotTitle = (TextView) headView.findViewById(R.id.tv_hot_city_title);

        mCharGV = (InScrollGridView) headView.findViewById(R.id.gv_char_sort_list);
        mCityListView = (RecyclerView) view.findViewById(R.id.lv_city);
        // The listener completes the second scroll step that moveToPosition sets up for targets
        // below the screen.
        mCityListView.addOnScrollListener(new RecyclerViewListener());
        manager = new LinearLayoutManager(getContext());
        mCityListView.setLayoutManager(manager);
        mCharView = (CharacterSideView) view.findViewById(R.id.citys_bladeview);
        mCityModelAdapter = new CityListAdapter(mContext);
        mCityModelAdapter.setHeaderView(headView);


        mCityListView.setAdapter(mCityModelAdapter);
        // Starts with its own empty list; renderUsualCitiesView fills it. The pin drawable is
        // cleared for non-located cities because item views are reused.
        mUsualAdapter = new BaseListAdapter<MiddleWareCity>(mContext, new ArrayList<MiddleWareCity>(), R.layout.public_item_hot_usual_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, final MiddleWareCity city) {
                SVGTextView usualCityTv = (SVGTextView) holder.getView(R.id.tv_item_city_name);
                usualCityTv.setText(city.chineseName);
                if (city.isLocation) {
                    usualCityTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_blue_city_img, 0, 0, 0);
                } else {
                    usualCityTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }


            }
        };
        mUsualGV.setAdapter(mUsualAdapter);

        mUsualGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CityBaseFragment.class);
                // Usual and hot grids both index their adapter data by the tapped position and
                // pass the city to setResult.
                setResult(mUsualAdapter.getItem(position));
            }
        });

        // Wraps mHotCityLists, so renderHotCitiesView fills this adapter.
        mHotAdapter = new BaseListAdapter<MiddleWareCity>(getContext(), mHotCityLists, R.layout.public_item_hot_usual_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, MiddleWareCity city) {
                holder.setText(R.id.tv_item_city_name, city.chineseName);
            }
        };

        mHotGV.setAdapter(mHotAdapter);
        mHotGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CityBaseFragment.class);
                setResult(mHotAdapter.getDatas().get(position));
            }
        });

        mCharGridLists = new ArrayList<>();
        // Grid letters come from renderPinyinGridIndexView, but the positions they jump to come
        // from listCharMap, which a different callback fills.
        mCharAdapter = new BaseListAdapter<String>(getContext(), mCharGridLists, R.layout.public_item_city_grid_list) {
            @Override
            public void getView(BaseViewHolder holder, final String letter) {
                holder.setText(R.id.tv_item_grid_city_name, letter);
                holder.getView(R.id.tv_item_grid_city_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, CityBaseFragment.class);
                        int count = listCharMap.get(letter);
                        moveToPosition(count);
                    }
                });
            }
        };
        mCharGV.setAdapter(mCharAdapter);
        // mCharView注册获取索引字母事件
        mCharView.setOnItemClickListener(this);
    }

    /**
     * usual grid, hot grid and EventBus selections all go through here to presenter.saveHistory.
     */
    private void setResult(MiddleWareCity cityModel) {
        presenter.saveHistory(cityModel);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Only clears the loading dialog; the message is not shown.
        dismissLoadingDialog();
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void initPresenter() {
        presenter = new SelectCityPresenter();
    }

    /**
     * 搜索城市
     * @param cities
     */
    @Override
    public void renderSearchResultView(List<MiddleWareCity> cities) {
    }

    @Override
    public void renderUsualCitiesView(List<MiddleWareCity> cities) {
        mUsualAdapter.notityAdapter(cities);
    }

    @Override
    public void renderHotCitiesView(List<MiddleWareCity> cities) {
        mHotAdapter.notityAdapter(cities);
    }

    @Override
    public void renderCommonCitiesView(List<MiddleWareCity> cities) {
        dismissLoadingDialog();
        // Common and overseas results both replace the main list's data and close the loading
        // dialog.
        mCityModelAdapter.setDataList(cities);
    }

    @Override
    public void renderOverseaCitiesView(List<MiddleWareCity> cities) {
        dismissLoadingDialog();
        mCityModelAdapter.setDataList(cities);
    }

    @Override
    public void renderPinyinListIndexView(Map<String, Integer> pyIndex) {
        listCharMap = pyIndex;
        // The side bar's letter order follows the key iteration order of the map the presenter
        // supplies.
        mCharView.setTypeList(new ArrayList<>(pyIndex.keySet()));
    }

    @Override
    public void renderPinyinGridIndexView(Map<String, Integer> pyIndex) {
        // Only the keys are used; jumps use listCharMap positions, not this map's values.
        mCharAdapter.notityAdapter(new ArrayList<>(pyIndex.keySet()));
    }

    @Override
    public void setIntentResult(MiddleWareCity city) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RETURN_CITY_MODEL_PARAM, city);
        // The city goes back to the host activity in a bundle under RETURN_CITY_MODEL_PARAM.
        IntentUtils.setResult(getActivity(), bundle);
    }

    @Override
    public void renderAllCitiesView(List<MiddleWareCity> cities) {

    }

    @Subscribe
    public void onCityClickEvent(CityClickEvent event) {
        // Cities picked outside the header grids arrive here and take the same save path.
        setResult(event.getCity());
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // A null result is ignored and locating continues; the first real result stops updates and
        // passes the city to the presenter.
        if (locationResultModel != null) {
            mLocationUtils.stopLocation();
            presenter.setLBSCity(locationResultModel.getCity());
        }
    }

    @Override
    public void locationFail() {

    }

    @Override
    public void onItemClick(String letter, int index) {
        // The first three side-bar entries scroll to position 0, the header, without consulting
        // listCharMap.
        if (index < 3) {
            manager.scrollToPosition(0);
        } else {
            int count = listCharMap.get(letter);
            moveToPosition(count);
        }
    }

    /**
     * Target position and pending flag shared between moveToPosition and RecyclerViewListener.
     */
    private int mIndex = 0;
    private boolean move = false;

    /**
     * Brings position n to the top of the list; e.g., with items 10 to 20 visible, n=5 scrolls
     * directly, n=15 scrolls by the top of child 5, n=40 scrolls and then waits for the listener.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        //先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mCityListView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mCityListView.getChildAt(n - firstItem).getTop();
            mCityListView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mCityListView.scrollToPosition(n);
            //这里这个变量是用在RecycerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Runs after each scroll; acts only once per pending jump because move is cleared first.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - manager.findFirstVisibleItemPosition();
                // Skips the adjustment if the target still is not among the attached children.
                if (0 <= n && n < mCityListView.getChildCount()) {
                    //获取要置顶的项顶部离RecyclerView顶部的距离
                    int top = mCityListView.getChildAt(n).getTop();
                    //最后的移动
                    mCityListView.scrollBy(0, top);
                }
            }
        }
    }



}
