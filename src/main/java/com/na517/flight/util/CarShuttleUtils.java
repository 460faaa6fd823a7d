/*
 * Finds the map point for an arrival airport terminal by sending a keyword built from city,
 * airport and terminal names to the getGeoAddress gateway service. getArriverPoiModel builds the
 * keyword, and getSearchResultFromAPI sends it. It then walks the returned candidates and hands
 * the first one whose name contains the airport and 机场 or 航站楼 to the PoiModelCallBack. A network
 * error, an empty or unmatched list, or any exception while reading the reply is logged through
 * CarFileUtil and reported as onError with an empty ErrorInfo. When the reply's plat equals
 * Na517MapInit.GAODE_MAP, the coordinates are converted to Baidu coordinates before being stored.
 */
package com.na517.flight.util;

import com.lanvedor.utils.CarFileUtil;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.req.SearchPoiReq;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.model.PoiAddressModel;
import com.tools.common.BaseApplication;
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
     * Created on the first call and returned unchanged on every later one.
     */
    public static CarShuttleUtils getInstance(Context cx) {
        if (instance == null) {
            instance = new CarShuttleUtils();
        }
        return instance;
    }

    /**
     * Example: 上海市, 虹桥机场 and T2航站楼 give 上海 and 虹桥机场T2, so the keyword is 上海虹桥机场T2. Both replace
     * calls remove every occurrence in the string, not only a trailing one.
     */
    public void getArriverPoiModel(String cityName, String airport, String jetquayName,
                                   PoiModelCallBack poiModelCallBack) {
        // 去除"*市"
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        // 去除航站楼－－－－－-XXX航站楼
        String airPplusjetquay = airport + jetquayName;
        if (airPplusjetquay.endsWith("航站楼")) {
            airPplusjetquay = airPplusjetquay.replace("航站楼", "");
        }
        String mKeyWord = cityName + airPplusjetquay;
        getSearchResultFromAPI(mKeyWord, poiModelCallBack, airport);
    }

    private void getSearchResultFromAPI(final String mKeyWord, final PoiModelCallBack poiModelCallBack,
                                        final String airport) {
        SearchPoiReq searchPoireq = new SearchPoiReq();
        // Only the address carries the search text; city is sent empty.
        searchPoireq.city = "";
        searchPoireq.address = mKeyWord;
        NetWorkUtils.start(BaseApplication.getInstance(), "http://api-gateway.example/", "getGeoAddress",
                searchPoireq, new ResponseCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        try {
                            PoiAddressModel poiAddressModel = null;
                            JSONObject resobject = JSON.parseObject(result);
                            // plat tells which map system the coordinates use. A missing plat or
                            // data field throws here, and the catch below turns that into onError.
                            int mapId = resobject.getInteger("plat");
                            JSONArray jsonArray = resobject.getJSONArray("data");
                            int len = jsonArray.size();
                            // The first candidate that passes the filter wins: a match breaks out
                            // with poiAddressModel set, and each miss resets it to null. After the
                            // loop it is therefore non-null only on a match, and an empty data
                            // array leads straight to onError.
                            for (int i = 0; i < len; i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                poiAddressModel = new PoiAddressModel();
                                poiAddressModel.setCityname(object.getString("city"));
                                poiAddressModel.setDistrictname(object.getString("district"));
                                poiAddressModel.setPoiname(object.getString("poiname"));
                                poiAddressModel.setPoiaddress(object.getString("address"));
                                LatLngModel latLngModel = new LatLngModel(object.getDouble("latitude"), object.getDouble("longitude"));
                                // 根据接口返回 地图ID 静态全局变量 判断地图类型
                                if (mapId == Na517MapInit.GAODE_MAP) {
                                    latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                                }
                                poiAddressModel.setPoilat(latLngModel.getLatitude());
                                poiAddressModel.setPoilng(latLngModel.getLongitude());
                                // keyword is the text before 机场 in the search string, e.g. 上海虹桥
                                // for 上海虹桥机场T2. When airport itself contains 机场, keyword becomes
                                // the airport name without it, e.g. 虹桥, so the city part no longer
                                // has to appear in the name.
                                String keyword = mKeyWord.substring(0, mKeyWord.indexOf("机场"));
                                // 自动联想可能有错，起飞城市和到达城市不匹配。需要过滤
                                // 若联想查询的还是机场。需要过滤。//机场还是航站楼，只要满足一个就成功
                                if (airport.contains("机场")) {
                                    keyword = airport.replace("机场", "");
                                }
                                // A name like 虹桥国际机场 passes because it holds both 虹桥 and 机场. A
                                // name with the keyword but neither 机场 nor 航站楼, such as a hotel,
                                // is dropped.
                                if (poiAddressModel.getPoiname().contains(keyword)
                                        && (poiAddressModel.getPoiname().contains("机场") || poiAddressModel
                                        .getPoiname().contains("航站楼"))) {
                                    CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n"
                                            + JSON.toJSONString(poiAddressModel));
                                    break;
                                } else {
                                    poiAddressModel = null;
                                }
                            }
                            if (poiAddressModel != null) {
                                poiModelCallBack.onSuccess(poiAddressModel);
                            } else {
                                // 联想搜索也没结果
                                CarFileUtil.writeCarData("API联想搜索无结果");
                                poiModelCallBack.onError(new ErrorInfo(""));
                            }
                        } catch (Exception e) {
                            CarFileUtil.writeCarData("API联想搜索无结果");
                            poiModelCallBack.onError(new ErrorInfo(""));
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        poiModelCallBack.onError(new ErrorInfo(""));
                    }
                });
    }
}
