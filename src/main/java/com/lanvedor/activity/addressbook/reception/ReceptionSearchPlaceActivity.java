/*
 * Map screen for choosing a dining or hotel place: a "type" extra of "2" picks the dining title,
 * and any other value picks the hotel title. A top search fragment is added at once, and the map
 * recentres on each location fix. When a search result comes back through onActivityResult, the
 * map centres on the chosen POI and reverse geocoding fills in its address. The top fragment then
 * switches to show the place name, and a bottom fragment carrying the chosen model is added.
 * removeFragment, the top fragment's IRemoveBottomView callback, takes that bottom fragment away
 * again.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.car.BaseMapActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.fragment.addressBook.SeachPlaceBottomViewFragment;
import com.lanvedor.fragment.addressBook.SeachPlaceTopViewFragment;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

@Instrumented
public class ReceptionSearchPlaceActivity extends BaseMapActivity
        implements SeachPlaceTopViewFragment.IRemoveBottomView, LocationResultListener {
    public SeachPlaceBottomViewFragment mBottomSearchFragment;
    private SeachPlaceTopViewFragment mTopSeachFragment;
    private PoiAddressModel mChooseModel;
    /**
     * Static, so it is readable without an instance; it is overwritten from the "type" extra on
     * every onCreate.
     */
    public static String mBuinessType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mBuinessType = getIntent().getStringExtra("type");
        setTitle(mBuinessType.equals("2") ? "用餐地点" : "酒店地点");
        // 顶部搜索条
        if (null == mTopSeachFragment) {
            mTopSeachFragment = new SeachPlaceTopViewFragment();
        }

        addTopFrag(mTopSeachFragment);
        setCenterImageVisible(false);
        mLocationUtils.startLocation();

        // Location fixes reach locationSuccess, which recentres the map.
        mLocationUtils.setLocationListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The request code is not checked, so any OK result carrying a "searchResult" model is
            // handled here.
            mChooseModel = (PoiAddressModel) data.getSerializableExtra("searchResult");
            if (mChooseModel != null) {
                LatLngModel latlng = new LatLngModel();
                latlng.setLatitude(mChooseModel.getPoilat());
                latlng.setLongitude(mChooseModel.getPoilng());
                mImapEventManage.setMapCenter(latlng);
                // Reverse geocoding turns the chosen coordinates into a district, street and
                // number for the address.
                IGeocodeManage mReverseGeocode = MapManageFactory.getGeocodeManage(mContext);
                mReverseGeocode.reverseGeocode(latlng);
                mReverseGeocode.setReverseGeocodeListener(new ReverseGeocodeListener() {

                    @Override
                    public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResult) {
                        if (reverseGeoCodeResult != null) {
                            // The parts are joined with no separator, so district "A", street "B"
                            // and number "3" give "AB3".
                            mChooseModel.setPoiaddress(
                                    reverseGeoCodeResult.getDistrict() + reverseGeoCodeResult.getStreet() + reverseGeoCodeResult.getStreetNo());
                            mTopSeachFragment.mTvSeachPlace.setVisibility(View.GONE);
                            mTopSeachFragment.mLinearLayotResult.setVisibility(View.VISIBLE);
                            mTopSeachFragment.mTvShowSearchResult.setText(mChooseModel.getPoiname());
                            // One bottom fragment is created once and then reused, with
                            // getInstance handing it each newly chosen model.
                            if (null == mBottomSearchFragment) {
                                mBottomSearchFragment = new SeachPlaceBottomViewFragment();
                            }
                            addBottomFrag(mBottomSearchFragment.getInstance(mChooseModel));
                        }
                    }

                    // On failure nothing changes: the top fragment keeps its search prompt and no
                    // bottom fragment is added.
                    @Override
                    public void onGetReverseGeoCodeFail(LatLngModel latLng) {
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        mLocationUtils.stopLocation();
    }

    @Override
    public void removeFragment() {
        if (null != mBottomSearchFragment) {
            FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
            tra.remove(mBottomSearchFragment);
            // commitAllowingStateLoss lets the removal run even after state has been saved, where
            // commit would throw IllegalStateException.
            tra.commitAllowingStateLoss();
            hideBottomFrag();
        }
    }


    /**
     * 重写返回键，交给左侧按钮处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to leftBtnClick, and super.onKeyDown is not called for it; all
        // other keys get the default handling.
        boolean isBack = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isBack = false;
                leftBtnClick();
                break;
            default:
                isBack = super.onKeyDown(keyCode, event);
                break;
        }
        return isBack;
    }

    @Override
    public void locationSuccess(LocationResultModel resultModel) {
        // The map is recentred on every fix until location stops in onPause.
        LatLngModel latlng = new LatLngModel();
        latlng.setLatitude(resultModel.getLatitude());
        latlng.setLongitude(resultModel.getLongitude());
        mImapEventManage.setMapCenter(latlng);
    }

    @Override
    public void locationFail() {

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
