/*
 * Loads recommended pick-up and drop-off addresses and hands them to an IHotAddressInfo view as
 * PoiAddressModel lists. getData serves drop-off suggestions from a per-city value stored through
 * SPUtils when one exists, and otherwise calls the address service. Pick-up suggestions in getData
 * always come from the network. getManualRecomendData fetches manually curated pick-up points and
 * converts their Mars coordinates with ConvertPointUtil, and getManualStartAddress runs it only
 * when the cache switch read at construction is 0. Every result or failure goes back through the
 * view's callbacks, and the view also supplies the request parameters through getHotAddressParam.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.model.HotAddressModel;
import com.lanvedor.model.HotAddressParam;
import com.lanvedor.utils.CarFileUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 热门地址推荐
 */

public class HotAddressInfoPresent {


    /**
     * View that supplies the request parameters and receives every result list and every
     * loading-dialog call.
     */
    IHotAddressInfo mIQueryAddressInfo;
    /**
     * Preference store built from the activity in the constructor; getData reads cached drop-off
     * lists from it.
     */
    SPUtils mSpUtils;
    /**
     * 本地缓存开关
     */
    final private int startAddrCacheSwitch;

    public HotAddressInfoPresent(ParentActivity mContext, IHotAddressInfo queryAddressInfo) {
        this.mIQueryAddressInfo = queryAddressInfo;
        mSpUtils = new SPUtils(mContext);
        // Read once here, so changing the stored switch later has no effect on this instance; 0 is
        // passed as the default value.
        startAddrCacheSwitch = mSpUtils.getValue("car_addr_recomend_cache_switch",0);
    }

    /**
     * @param context
     * @param isArrAddress  true：目的,false:出发
     * @param isShowLoading 是否显示加载框
     */
    public void getData(final Context context, final boolean isArrAddress, final boolean isShowLoading) {
        // Fetched once per call and used both for the cache key (its cityName) and as the request
        // body.
        final HotAddressParam param = mIQueryAddressInfo.getHotAddressParam();
        // Pick-up action by default; it is switched to the drop-off action below when isArrAddress
        // is true.
        String action = "getUpRecommendAddress";
        if (isArrAddress) {
            action = "getOffRecommendAddress";
            //目的地：读取缓存不需要网络请求
            String offRecomendDatas = "";
            if (!StringUtils.isEmpty(param.cityName)) {
                // A trailing 市 is stripped, so 上海市 and 上海 both read the key offRecAddress_上海.
                if (param.cityName.endsWith("市")) {
                    offRecomendDatas = mSpUtils.getValue("offRecAddress_" + param.cityName.substring(0,
                            param.cityName.length() - 1), "");
                } else {
                    offRecomendDatas = mSpUtils.getValue("offRecAddress_" + param.cityName, "");
                }
            }
            // A cache hit returns without any network call or loading dialog, and a cached list
            // that parses to nothing still delivers an empty list.
            if (!offRecomendDatas.isEmpty()) {
                List<HotAddressModel> data = JSON.parseArray(offRecomendDatas, HotAddressModel.class);
                List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (HotAddressModel item : data) {
                        PoiAddressModel model = new PoiAddressModel();
                        model.setPoiname(item.getPoiAddress());
                        model.setPoiaddress(item.getPoiDetailAddress());
                        // The Baidu latitude and longitude fields are copied as they are, whereas
                        // getManualRecomendData converts its Mars fields first.
                        model.setPoilat(item.getPoiLatBaiDu());
                        model.setPoilng(item.getPoiLngBaiDu());
                        model.setCityname(item.getCityName());
                        model.setCityid(item.getCityID());
                        model.setPoitype(item.getLabelID());
                        model.setKeyid(item.getKeyID());
                        poiAddressModels.add(model);
                    }
                }
                mIQueryAddressInfo.hotAddressList(poiAddressModels);
                return;
            }
        }
        // Reached for every pick-up request and for drop-off requests with no cached list; action
        // selects which method the service runs.
        NetWorkUtils.start(context, "http://address.api.example/address/api", action, param, new ResponseCallback() {

            @Override
            public void onLoading() {
                // The dialog is shown only when requested, but onSuccess and onError both dismiss
                // it unconditionally.
                if (isShowLoading) {
                    mIQueryAddressInfo.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("TAG", "onSuccess recomend");
                mIQueryAddressInfo.dismissLoadingDialog();
                // The same parsed list feeds both branches, and only the callback differs.
                List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                if (isArrAddress) {
                    //目的界面
                    List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                    for (HotAddressModel item : data) {
                        PoiAddressModel model = new PoiAddressModel();
                        model.setPoiname(item.getPoiAddress());
                        model.setPoiaddress(item.getPoiDetailAddress());
                        model.setPoilat(item.getPoiLatBaiDu());
                        model.setPoilng(item.getPoiLngBaiDu());
                        model.setCityname(item.getCityName());
                        model.setCityid(item.getCityID());
                        model.setPoitype(item.getLabelID());
                        model.setKeyid(item.getKeyID());
                        poiAddressModels.add(model);
                    }
                    // Drop-off results go to hotAddressList, the same callback the cache path
                    // uses.
                    mIQueryAddressInfo.hotAddressList(poiAddressModels);
                } else {
                    //出发界面
                    List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                    for (HotAddressModel item : data) {
                        PoiAddressModel model = new PoiAddressModel();
                        model.setPoiname(item.getPoiAddress());
                        model.setPoiaddress(item.getPoiDetailAddress());
                        model.setPoilat(item.getPoiLatBaiDu());
                        model.setPoilng(item.getPoiLngBaiDu());
                        model.setCityname(item.getCityName());
                        model.setCityid(item.getCityID());
                        model.setPoitype(item.getLabelID());
                        model.setKeyid(item.getKeyID());
                        poiAddressModels.add(model);
                    }
                    // Pick-up results fill the first list of hotUpAddressList, the manual list
                    // slot stays null and the last flag is false.
                    mIQueryAddressInfo.hotUpAddressList(poiAddressModels, null, false);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mIQueryAddressInfo.dismissLoadingDialog();

                // A failure is reported through hotUpAddressList with both lists null, whichever
                // mode the call was made in.
                mIQueryAddressInfo.hotUpAddressList(null, null, false);
            }
        });
    }


    /**
     * 用于查询地图人工推荐上车地址
     *
     * @param context
     * @param cityName
     */
    public void getManualRecomendData(final Context context, final String cityName) {
        // The request body carries only the city name.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cityName", cityName);
        NetWorkUtils.start(context, "http://address.api.example/address/api", "getOnAddressInfos", jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {
                // The start, the raw result and any failure are each logged through CarFileUtil
                // with the city name; this request never touches the loading dialog.
                CarFileUtil.writeCarData("城市：" + cityName + "\n热门人工推荐上车地址查询开始\n");
            }

            @Override
            public void onSuccess(String result) {
                CarFileUtil.writeCarData("城市：" + cityName + "人工推荐上车地址结果：\n" + result + "\n");
                List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                List<PoiAddressModel> poiAddressModels = new ArrayList<>();
                if (data != null && !data.isEmpty()) {
                    for (HotAddressModel item : data) {
                        PoiAddressModel model = new PoiAddressModel();
                        model.setPoiname(item.getPoiAddress());
                        model.setPoiaddress(item.getPoiDetailAddress());
                        // Manual points carry Mars coordinates, which are converted here with
                        // gaodeConvertToBaidu so they match the Baidu values the other lists use.
                        LatLngModel mRecommednModel = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(item.getPoiLatMars(), item.getPoiLngMars()));
                        model.setPoilat(mRecommednModel.getLatitude());
                        model.setPoilng(mRecommednModel.getLongitude());
                        model.setCityname(item.getCityName());
                        model.setCityid(item.getCityID());
                        model.setPoitype(item.getLabelID());
                        model.setKeyid(item.getKeyID());
                        poiAddressModels.add(model);
                    }
                }
                // Manual points go in the second list with the first null, which keeps them apart
                // from getData's pick-up results in the first list.
                mIQueryAddressInfo.hotUpAddressList(null, poiAddressModels, false);
            }

            @Override
            public void onError(ErrorInfo error) {
                CarFileUtil.writeCarData("城市：" + cityName + "\n热门人工推荐上车地址查询失败\n");
                // A failure is reported the same way as in getData, with both lists null.
                mIQueryAddressInfo.hotUpAddressList(null, null, false);
            }
        });
    }


    /**
     * 获取出发地人工推荐地址（缓存开关关闭时）
     *
     * @param context
     * @param city
     */
    public void getManualStartAddress(Context context, String city) {
        // Any non-zero stored switch skips the query entirely, and no callback fires.
        if (startAddrCacheSwitch == 0) {
            getManualRecomendData(context, city);
        }
    }

}
