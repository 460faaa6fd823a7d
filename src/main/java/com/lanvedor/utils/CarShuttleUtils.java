/*
 * Finds an airport pickup point by sending a city-plus-airport keyword to a remote geocoding call
 * and picking the first result whose name names the airport and mentions 机场 or 航站楼. Results become
 * PoiAddressModel objects, with coordinates converted from Gaode to Baidu when the response's plat
 * field says Gaode. Each outcome is written to CarFileUtil and reported to the caller's
 * PoiModelCallBack, and every failure path sends an ErrorInfo with an empty message. A single
 * lazily created instance is shared.
 */
package com.lanvedor.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.lanvedor.business.car.request.SearchPoiReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

public class CarShuttleUtils {

    private static CarShuttleUtils instance;

    private CarShuttleUtils() {

    }

    /**
     * Creates the instance on first call; the context argument is not used.
     */
    public static CarShuttleUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CarShuttleUtils();
        }
        return instance;
    }

    /**
     * 根据城市名称 和 机场名称 和 航站楼信息 联想接机poi
     *
     * @param cityName
     * @param airportName
     * @param jetquay
     * @param callBack
     */
    public void getArriverPoiModel(String cityName, String airportName, final String jetquay, PoiModelCallBack callBack) {
        // replace removes every 市 in the name, not only a trailing one, e.g. 成都市 becomes 成都.
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        // Removes 航站楼 wherever it occurs, so an airport name plus "T2航站楼" becomes the airport name
        // plus "T2".
        String keyInfo = airportName + jetquay;
        if(keyInfo.endsWith("航站楼")){
            keyInfo = keyInfo.replace("航站楼","");
        }

        getSearchResultFromAPI(cityName+keyInfo, callBack, airportName);

    }
    /**
     * 车接机联想查询接口
     *
     * @param mKeyWord
     * @param poiRecivedCallBack
     * @param airport
     */
    private void getSearchResultFromAPI(String mKeyWord, final PoiModelCallBack poiRecivedCallBack,final String airport) {
        // The city field is left empty and the whole keyword goes in as the address.
        SearchPoiReq searchPoireq = new SearchPoiReq();
        searchPoireq.city = "";
        searchPoireq.address = mKeyWord;
        NetWorkUtils.start(Na517Application.getInstance(), "http://api.example/transport/api", "getGeoAddress",
                searchPoireq, new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {

                        try {
                            PoiAddressModel model = null;
                            JSONObject jsonObject = JSON.parseObject(result);
                            // getInteger returns an Integer, so a missing plat unboxes to a
                            // NullPointerException, which the catch below turns into onError.
                            int mapId = jsonObject.getInteger("plat");

                            JSONArray array = jsonObject.getJSONArray("data");
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject json = array.getJSONObject(i);
                                PoiAddressModel poiAddressModel = new PoiAddressModel();
                                poiAddressModel.setCityname(json.getString("city"));
                                poiAddressModel.setDistrictname(json.getString("district"));
                                poiAddressModel.setPoiname(json.getString("poiname"));
                                poiAddressModel.setPoiaddress(json.getString("address"));
                                // Gaode coordinates are converted to Baidu; any other platform's
                                // values are stored as received.
                                LatLngModel latLngModel = new LatLngModel(json.getDouble("latitude"), json.getDouble("longitude"));
                                if(mapId == Na517MapInit.GAODE_MAP){
                                    latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                                }
                                poiAddressModel.setPoilat(latLngModel.getLatitude());
                                poiAddressModel.setPoilng(latLngModel.getLongitude());
                                // This runs even when the airport name replaces it on the next
                                // line. A keyword without 机场 gives indexOf -1, and substring then
                                // throws into the catch. For example, airport 某某机场 becomes the
                                // filter 某某.
                                String keyInfo = mKeyWord.substring(0,mKeyWord.indexOf("机场"));
                                if(airport.contains("机场")){
                                    keyInfo = airport.replace("机场","");
                                }
                                // Only the first matching result is reported, and the break skips
                                // the rest.
                                if (poiAddressModel.getPoiname().contains(keyInfo)
                                        && (poiAddressModel.getPoiname().contains("机场") || poiAddressModel.getPoiname().contains("航站楼"))) {
                                    model = poiAddressModel;
                                    CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(model));
                                    poiRecivedCallBack.onSuccess(model);
                                    break;
                                }
                            }
                            // No matching name among the results is reported as an error.
                            if (model ==  null) {
                                CarFileUtil.writeCarData("API联想搜索无结果");
                                poiRecivedCallBack.onError(new ErrorInfo("") );
                            }
                        } catch (Exception e) {
                            // Parse failures, missing fields, a null data array and exceptions
                            // thrown from the callback's onSuccess all end here.
                            CarFileUtil.writeCarData("API联想搜索无结果");
                            poiRecivedCallBack.onError(new ErrorInfo("") );
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // The network error is discarded and replaced with an empty ErrorInfo, the
                        // same as in the other failure paths.
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        poiRecivedCallBack.onError(new ErrorInfo("") );
                    }
                });
    }
}
