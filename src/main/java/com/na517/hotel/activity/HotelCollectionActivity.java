/*
 * Shows the user's favorite hotels, with a city filter strip above them and a popup listing all
 * cities. On creation, views and adapters are built first. The presenter then prepares its data,
 * requests the favorite list for the current user and time, and builds the top and full city
 * filters. Its results come back through refreshFavorHotel, refreshTopFilter and
 * refreshAllCityFilter, which fill the list adapter, the strip adapter and the popup. Choosing or
 * removing a city in the strip or the popup is forwarded to the presenter as a filter change.
 * Deleting a row asks the presenter to cancel that favorite, and deleteHotelThroughPosition then
 * updates the rows.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.hotel.activity.interfaces.ICitySelectFilter;
import com.na517.hotel.adapter.CityFilterRecylerViewAdapter;
import com.na517.hotel.adapter.HotelListAdapter;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.presenter.HotelFavorContract;
import com.na517.hotel.presenter.impl.HotelFavorContractPresenter;
import com.na517.hotel.widget.AppinfoiItemDecoration;
import com.na517.hotel.widget.CustomHotelRecyclerView;
import com.na517.hotel.widget.SelectCityItemGridPopWindow;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.util.IntentUtils;

import java.util.Date;
import java.util.List;

/**
 * Desc    : 收藏酒店界面
 */
public class HotelCollectionActivity extends TitleBarMVPActivity<HotelFavorContract.Presenter>
        implements PopupWindow.OnDismissListener, ICitySelectFilter, HotelFavorContract.View {
    private HotelListQueryReq mHotelListQueryReq;
    private RecyclerView.LayoutManager mLayoutManager;// 列表的布局器
    private HotelListAdapter mHotelListAdapter;// 行程界面酒店列表的adapter
    private RecyclerView cityFilterReceyclerView;//城市片选列表
    private CityFilterRecylerViewAdapter mCityFilterAdapter;//城市筛选adapter
    private View decorView;// 隐形的蒙版,弹窗关闭后会消失
    private CustomHotelRecyclerView hotelFavorRecyclerView;
    /**
     * Assigned only in refreshAllCityFilter, which replaces it with a new window on each call;
     * selectMore2Filter shows and dismisses it.
     */
    private SelectCityItemGridPopWindow moreSelectWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_collection);

        init();
    }

    /**
     * Views and adapters are created before any presenter call, so decorView, mHotelListAdapter
     * and mCityFilterAdapter are already set by the time the refresh callbacks use them.
     */
    private void init() {
        initTitleBar();
        initFavorHotelReclyView();
        initFilterViewWitheCity();
        refreshHotelFilterData();
        initMoreCityFilterWindow();
    }

    private void initTitleBar() {
        setTitle(getString(R.string.favor_hotel));
    }

    @Override
    public void initPresenter() {
        presenter = new HotelFavorContractPresenter();
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {
        // The argument acts as a loading switch rather than a message: "1" shows the loading
        // dialog, and any other value, including null, hides it.
        if ("1".equals(errorMsg)) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void selectMore2Filter(boolean isOpen) {
        // The root layout is asked to lay out again on every call, both when opening and when
        // closing.
        LinearLayout rootView = (LinearLayout) findViewById(R.id.mainLayout);
        rootView.requestLayout();
        // Opening shows the mask before the popup; closing only dismisses the popup, and the
        // popup's dismiss listener then fades the mask out.
        if (isOpen) {
            decorView.setVisibility(View.VISIBLE);
            moreSelectWindow.showWindow();
        } else {
            moreSelectWindow.dismiss();
        }
    }

    /**
     * 刷新行程界面酒店筛选数据并请求收藏酒店列表
     */
    public void refreshHotelFilterData() {
        ((HotelFavorContractPresenter) presenter).constructData();
        // The favorite list is requested for the stored account's userNo, or for an empty string
        // when no account is stored, and for the current time.
        String userNo = "";
        if (AccountInfo.getAccountInfo(this) != null) {
            userNo = AccountInfo.getAccountInfo(this).userNo;
        }
        presenter.reqFavorHotelListFromNet(this, userNo, new Date(System.currentTimeMillis()));
    }

    /**
     * 初始化收藏的酒店列表控件
     */
    public void initFavorHotelReclyView() {
        decorView = findViewById(R.id.docorview);
        mHotelListAdapter = new HotelListAdapter();// 酒店Adapter
        mHotelListAdapter.setNeedSwipeMenu(true);//设置有滑动删除菜单
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        hotelFavorRecyclerView = (CustomHotelRecyclerView) findViewById(R.id.hotel_favor);
        hotelFavorRecyclerView.setAdapter(mHotelListAdapter);
        hotelFavorRecyclerView.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own size,
        // so it can skip a full relayout on item updates.
        hotelFavorRecyclerView.setHasFixedSize(true);
        hotelFavorRecyclerView.setFooterViewVisible(false);//隐藏

        // 列表项点击回调
        mHotelListAdapter.setOnItemClickCallBackLister(new HotelListAdapter.OnItemClickCallBackLister() {
            @Override
            public void onItemClickCallBack(final HotelListInfoRes hotelListInfoRes, String content) {
                // The content string is written onto the clicked item, which goes to the detail
                // screen as its "hotel_list_item" extra, as the hotel list passes it.
                hotelListInfoRes.content = content;
                Bundle bundle = new Bundle();
                bundle.putSerializable("hotel_list_item", hotelListInfoRes);
                // 跳转至详情界面
                IntentUtils.startActivity(HotelCollectionActivity.this,
                        HotelProductDetailActivity.class, bundle);
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Uses the same empty-string fallback for userNo as refreshHotelFilterData and
                // passes on the adapter position of the row to cancel.
                String userNo = "";
                if (AccountInfo.getAccountInfo(HotelCollectionActivity.this) != null) {
                    userNo = AccountInfo.getAccountInfo(HotelCollectionActivity.this).userNo;
                }
                presenter.cancleFavorHotelToNet(HotelCollectionActivity.this, userNo,
                        new Date(System.currentTimeMillis()), position);
            }
        });
    }

    /**
     * 初始化行程界面城市片选列表
     */
    public void initFilterViewWitheCity() {
        AppinfoiItemDecoration decor = new AppinfoiItemDecoration();
        cityFilterReceyclerView = (RecyclerView) findViewById(R.id.city_filter);
        cityFilterReceyclerView.addItemDecoration(decor);
        mCityFilterAdapter = new CityFilterRecylerViewAdapter(this);
        // The strip adapter reports chosen and removed cities back through this activity's
        // ICitySelectFilter methods.
        mCityFilterAdapter.setiCityFilter(this);

        cityFilterReceyclerView.setAdapter(mCityFilterAdapter);
        // The strip is horizontal, but its layout manager refuses horizontal scrolling, so it
        // cannot be swiped and only the items that fit across the screen are visible.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false) {


            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        cityFilterReceyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * 初始化行程界面全城市筛选的弹出窗口
     */
    public void initMoreCityFilterWindow() {
        ((HotelFavorContractPresenter) presenter).constructMoreCityfilter();
        ((HotelFavorContractPresenter) presenter).constructTopFilterCity();
    }

    /**
     * Called back by the strip adapter and by the popup, because both receive this activity as
     * their ICitySelectFilter.
     */
    @Override
    public void onChooseItem(String city) {
        //添加过滤条件
        presenter.filterFavorHotelAdd(city);

    }

    @Override
    public void onRemoveItem(String city) {
        //删除过滤条件
        presenter.filterFavorHotelSub(city);

    }

    @Override
    public void refreshFavorHotel(List<HotelListInfoRes> data) {
        notifyDataChange(data);
    }

    @Override
    public void refreshTopFilter(List<String> data) {
        // Replaces the strip's items and redraws every cell, since the whole list may differ.
        mCityFilterAdapter.setmDefaultData(data);
        mCityFilterAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAllCityFilter(List<String> cities) {
        // Builds a new popup on each call, anchored to the filterline view, with this activity as
        // its ICitySelectFilter. On dismiss, the mask is set GONE only when the fade-out ends, so
        // it stays visible during the animation, and then the last strip item is unchecked.
        moreSelectWindow = new SelectCityItemGridPopWindow(this, findViewById(R.id.filterline), cities, null, this,
                new android.widget.PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                decorView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        decorView.startAnimation(animation);
                        changeFilterViewLastItem();
                    }
                });
    }

    @Override
    public void deleteHotelThroughPosition(int position) {
        // The removal is animated first, and then the rows after the removed one are rebound so
        // their positions stay current. For example, position 2 with a presenter list of size 5
        // rebinds rows 2 to 4 (count 3), while position 5 with size 5 skips the second call.
        mHotelListAdapter.notifyItemRemoved(position);
        //如果移除的是最后一个，忽略
        if (position != ((HotelFavorContractPresenter) presenter).getList().size()) {
            mHotelListAdapter.notifyItemRangeChanged(position, ((HotelFavorContractPresenter) presenter).getList().size() - position);
        }
    }

    /**
     * 刷新数据
     *
     * @param moreData 列表数据
     */
    public void notifyDataChange(List<HotelListInfoRes> moreData) {
        // Swaps in the whole list and redraws everything, with no per-item change animation.
        mHotelListAdapter.setDataList(moreData);
        mHotelListAdapter.notifyDataSetChanged();
    }

    /**
     * 修改最后一个筛选城市view的选中状态
     */
    public void changeFilterViewLastItem() {
        mCityFilterAdapter.setFromOutChange(true);
        // getChildAt counts only the children currently attached, so the last attached cell is the
        // one unchecked, and its item view must be a CheckBox for the cast to succeed.
        View lastVIew = cityFilterReceyclerView.getChildAt(cityFilterReceyclerView.getChildCount() - 1);
        CheckBox itemView = (CheckBox) cityFilterReceyclerView.getChildViewHolder(lastVIew).itemView;
        itemView.setChecked(false);
    }
}
