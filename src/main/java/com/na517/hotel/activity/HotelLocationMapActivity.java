/*
 * Shows hotel locations on a map inside a HotelMarkerMapFragment placed in the map container. The
 * locations come from the intent as the "location_map_key" list. The title bar's right text starts
 * navigation through the fragment. initData must run before loadMap, because a new fragment is
 * built from that list. loadMap keeps any fragment restored into the container instead of adding a
 * second one. onResume finds the fragment by container id and calls its setViewInVisible.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.fragment.HotelMarkerMapFragment;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Instrumented
public class HotelLocationMapActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * 类型：控件成员变量
     */

    private HotelMarkerMapFragment mFragment;

    /**
     * Read once in initData; it is passed only to a newly created fragment and ignored when one
     * was restored.
     */
    private ArrayList<HotelLocationMapModel> mHotelLocationMapModels;

    /**
     * 需求点：生命周期方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_location_map);
        setTitleBar();

        initData();

        loadMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HotelMarkerMapFragment fragment = (HotelMarkerMapFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        fragment.setViewInVisible();
    }

    private void initData() {
        mHotelLocationMapModels = (ArrayList<HotelLocationMapModel>) getIntent().getSerializableExtra("location_map_key");
    }

    private void setTitleBar() {
        setTitle(getString(R.string.hotel_location_map_nav));
        setRightTv(getString(R.string.hotel_location_nav));

        setRightTvClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelLocationMapActivity.class);
                // mFragment was set by loadMap during onCreate, so it is present by the time the
                // user can tap.
                mFragment.startNav();

            }
        });
    }

    /**
     * Reuses a fragment already in the container; otherwise it creates one from the location list
     * with the value 1 and adds it.
     */
    void loadMap() {
        HotelMarkerMapFragment restored = (HotelMarkerMapFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map_container);
        if (restored != null) {
            mFragment = restored;
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, 1);
        // The fragment is added only when none was restored into the container, so a restored
        // instance reuses its existing map fragment.
        transaction.add(R.id.fl_map_container, mFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelLocationMapActivity.class);

    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // Records the analytics event after the base class has handled the click.
        MobclickAgent.onEvent(mContext, "JDDT_DH");
    }

}
