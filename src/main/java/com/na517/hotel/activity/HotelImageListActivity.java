/*
 * Shows grouped hotel pictures in a three-column grid under a single-choice category bar. The
 * groups come from the intent under "pics_key". getFiltermKeys turns each group into a key
 * labelled with its header and picture count, and puts an "all" key first. Choosing a key runs
 * onChangeSelect, which shows either one group or all groups and copies what is shown into
 * mHotelImagesDetail. A tap on a grid item passes that copy and the adapter position to
 * HotelImageDetailsActivity. initIntentData must run before initView, because the key list is
 * built there.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.na517.R;
import com.na517.hotel.adapter.ImageListSectionAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.model.HotelImage;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.publiccomponent.common.TitleBarActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelImageListActivity extends TitleBarActivity implements ImageListSectionAdapter.OnImageItemListener {
    /**
     * 类型：控件成员变量
     */
    private FilterKeyView mCategoryFKV;

    /**
     * 类型：Bean类成员变量
     */
    private ArrayList<HotelImage> mHotelImages = new ArrayList<>();
    /**
     * Mirrors the groups currently shown in the grid; it is the list handed to the detail screen.
     */
    private ArrayList<HotelImage> mHotelImagesDetail = new ArrayList<>();
    /**
     * One key per group, plus the "all" key at index 0, so key i refers to group i - 1.
     */
    private List<FilterKeyModel> mKeys;

    /**
     * 类型：代码片段成员变量
     */
    private ImageListSectionAdapter mImageListAdapter;

    /**
     * 需求点：生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_image_list);
        initViewAndData();
    }

    /**
     * 需求点：View和数据的初始化
     */
    private void initViewAndData() {
        initTitlebar();
        initIntentData();
        initView();
    }

    /**
     * 需求点：Titlebar初始化
     */
    private void initTitlebar() {
        setTitle("酒店图片");
    }

    /**
     * 需求点：View
     */
    private void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_hotel_image_list);
        RecyclerView mPictureRV = (RecyclerView) findViewById(R.id.rv_hotel_image_list);
        mCategoryFKV = (FilterKeyView) findViewById(R.id.fkv_more_select);
        mCategoryFKV.setRadioSelect(true);
        mCategoryFKV.initKeyList(mKeys);

        mImageListAdapter = new ImageListSectionAdapter(this, linearLayout);
        // Three spans per row. SectionedSpanSizeLookup takes the adapter, so it can size cells by
        // the adapter's sections.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mImageListAdapter, gridLayoutManager));
        mPictureRV.setLayoutManager(gridLayoutManager);
        mPictureRV.setAdapter(mImageListAdapter);


        mCategoryFKV.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys) {
                if (selectedKeys.size() > 0) {
                    onChangeSelect(selectedKeys.get(0));

                }
            }
        });
        // Checks the first key, the "all" entry.
        mCategoryFKV.setPositionChecked(0, true);


        // Gives the adapter the full list directly, so the grid starts with all groups shown.
        mImageListAdapter.setData(mHotelImages);
        mImageListAdapter.setOnImageItemListener(this);
    }

    @Override
    public void onBackPressed() {
        leftBtnClick();
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    /**
     * Maps the chosen key label to a group index by subtracting 1 for the leading "all" key. With
     * keys ["全部 5", "外观 3", "客房 2"], choosing "客房 2" matches at i = 2, which gives group 1.
     * Choosing "全部 5" matches at i = 0, which gives -1, the show-all branch. A label that matches
     * nothing also ends at -1. Matching uses the full label with its count, so the first equal
     * label wins.
     */
    private void onChangeSelect(String selectKey) {
        int position = 0;
        List<HotelImage> hotelImages = new ArrayList<>();
        for (int i = 0; i < mKeys.size(); i++) {
            FilterKeyModel fkm = mKeys.get(i);
            if (selectKey.equals(fkm.keyName)) {
                position = i - 1;
                break;
            } else {
                position = -1;
            }
        }
        if (position >= 0 && position < mHotelImages.size()) {
            hotelImages.add(mHotelImages.get(position));
            mImageListAdapter.setData(hotelImages);

            mHotelImagesDetail.clear();
            mHotelImagesDetail.addAll(hotelImages);
        } else {
            // Falls back to the "all" key: the bar is re-checked at 0 and the grid and the detail
            // list go back to every group.
            mCategoryFKV.setPositionChecked(0, true);
            mImageListAdapter.setData(mHotelImages);

            mHotelImagesDetail.clear();
            mHotelImagesDetail.addAll(mHotelImages);
        }
    }

    /**
     * 需求点：上个页面关联的数据获取
     */
    private void initIntentData() {
        mHotelImages = (ArrayList<HotelImage>) getIntent().getSerializableExtra("pics_key");
        if (mHotelImages != null) {
            mKeys = getFiltermKeys();
        }
    }

    /**
     * Labels are the group header, a space and the group's picture count. The total is added up in
     * the same pass for the "all" label. Groups "外观" (3) and "客房" (2) give "全部 5", "外观 3", "客房 2".
     */
    private List<FilterKeyModel> getFiltermKeys() {
        List<FilterKeyModel> mFilterKeyModels = new ArrayList<>();
        int imgCount = 0;
        for (HotelImage hi : mHotelImages) {
            int imgC = hi.pictureInfos.size();
            FilterKeyModel filterKeyModel = new FilterKeyModel();
            filterKeyModel.keyName = hi.headerText + " " + imgC;
            mFilterKeyModels.add(filterKeyModel);
            imgCount += imgC;
        }
        FilterKeyModel allKeyModel = new FilterKeyModel();
        allKeyModel.keyName = "全部 " + imgCount;
        mFilterKeyModels.add(0, allKeyModel);
        return mFilterKeyModels;
    }

    /**
     * 需求点：Adapter的点击事件的监听
     */
    @Override
    public void onItemClick(int position) {
        // The clicked adapter position and the list currently shown are passed unchanged to the
        // detail screen.
        HotelImageDetailsActivity.entryImageDetails(mContext, mHotelImagesDetail, position);


    }
}
