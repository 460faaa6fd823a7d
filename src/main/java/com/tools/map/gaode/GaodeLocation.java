/*
 * Wraps an AMap location client that reports each fix to a single LocationResultListener.
 * startLocation and stopLocation attach and detach the internal callback and start or stop the
 * client. mIsLocating guards both, so repeated calls do nothing. On a successful fix, the fields
 * are copied into a LocationResultModel, the trailing 市 is removed from the city, and the
 * coordinates pass through ConvertPointUtil.gaodeConvertToBaidu. Any error code only triggers
 * locationFail.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 当前位置获取
 */

public class GaodeLocation implements ILocationManage {
    //声明mlocationClient对象
    private AMapLocationClient mLocationClient;
    //位置返回结果
    private LocationResultListener mLocationResultListener;
    /**
     * True between startLocation and stopLocation; keeps the callback from being registered twice
     * or unregistered when it never was.
     */
    private boolean mIsLocating = false;

    /**
     * 高德定位回调
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Zero is the only error code treated as success.
            if (location.getErrorCode() == 0) {
                LocationResultModel locationResultModel = new LocationResultModel();
                //获取国家
                locationResultModel.setCountry(location.getCountry());
                //获取省份
                locationResultModel.setProvince(location.getProvince());
                //获取城市，去掉末尾的“市”
                String city = location.getCity();
                // A name ending in 市 loses just that last character, so "X市" becomes "X"; other
                // names are kept unchanged.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }

                locationResultModel.setCity(city);
                //获取定位的精度
                locationResultModel.setAccuracy(location.getAccuracy());
                //获取定位类型
                locationResultModel.setLocationType(location.getLocationType());

                // ===========语义化地址信息=====================
                //获取区县
                locationResultModel.setDistrict(location.getDistrict());
                //设置详细地址
                locationResultModel.setAddress(location.getAddress());
                //设置街道信息
                locationResultModel.setStreet(location.getStreet());
                //获取街道编号
                locationResultModel.setStreetNum(location.getStreetNum());
                //获取POI名称
                locationResultModel.setAoiname(location.getPoiName());

                LatLngModel latLngModel = new LatLngModel(location.getLatitude(), location.getLongitude());
                //坐标系转换
                latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);

                //设置转换后的经度
                locationResultModel.setLongitude(latLngModel.getLongitude());
                //设置转换后的纬度
                locationResultModel.setLatitude(latLngModel.getLatitude());

                // If no listener has been set yet, the fix is built and then dropped.
                if (null != mLocationResultListener) {
                    mLocationResultListener.locationSuccess(locationResultModel);
                }

            } else {
                //定位错误
                if (null != mLocationResultListener) {
                    mLocationResultListener.locationFail();
                }
            }
        }
    };

    private static final String TAG = "GaodeLocation";

    public GaodeLocation(Context context) {
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = getLocationOption();
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void setLocationListener(LocationResultListener locationResultListener) {
        // Can be set or replaced at any time, even while locating, since the callback reads this
        // field on every fix.
        mLocationResultListener = locationResultListener;
    }

    @Override
    public void startLocation() {
        if (!mIsLocating) {
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.startLocation();
        }
        // Set even when already locating, so a second start neither re-registers nor restarts the
        // client.
        mIsLocating = true;
    }

    @Override
    public void stopLocation() {
        if (mIsLocating) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
        }
        mIsLocating = false;
    }

    //定位参数配置
    private AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        // High accuracy with GPS first, address data for the model's address fields, and a 2000 ms
        // interval, so a started client keeps delivering fixes until stopLocation.
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //GPS优先
        mOption.setGpsFirst(true);
        //是否返回地址信息
        mOption.setNeedAddress(true);
        //设置定位时间间隔，单位毫秒
        mOption.setInterval(2000);

        return mOption;
    }
}
