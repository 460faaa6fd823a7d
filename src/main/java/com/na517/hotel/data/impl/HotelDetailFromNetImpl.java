/*
 * Sends four kinds of request to the hotel service, all under the same root path with their own
 * method names: hotel details, add to favourites, remove from favourites, and whether the hotel is
 * a favourite. Each request is asynchronous. The method returns at once, and the outcome arrives
 * later in an anonymous ResponseCallback, which forwards it to the caller's HotelDataResponse. An
 * empty reply becomes an error with a fixed message. A non-empty reply is parsed with fastjson,
 * and when parsing gives null or the favourite status is not one of its two expected values, the
 * caller gets no callback. The class keeps no state, so its methods can be called in any order.
 */
package com.na517.hotel.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.CollectionHotelRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.interfaces.IHotelDetail;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

/**
 * 类描述：从网络接口获取酒店详情数据
 */
public class HotelDetailFromNetImpl implements IHotelDetail {
    /**
     * Detail lookup with an untyped HotelDataResponse, so the caller receives the HotelDetailRes
     * through the raw type and must cast it.
     */
    @Override
    public void queryHotelDetailInfo(HotelDetailReq queryReq, final HotelDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryHotelDetailInfo", queryReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // Logs the whole raw reply before any check, so empty replies also show up in the
                // log.
                LogUtils.e(result);
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        LogUtils.e("response success");
                        // Parsing only happens inside the listener check, so with a null response
                        // the reply is never parsed.
                        HotelDetailRes hotelDetailRes = JSON.parseObject(result, HotelDetailRes.class);
                        // If fastjson returns null for the reply, neither onSuccess nor onError is
                        // called, and the caller must not wait on a result.
                        if (response != null && hotelDetailRes != null) {
                            response.onSuccess(hotelDetailRes);
                        }
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network failures pass the ErrorInfo message through unchanged, unlike the two
                // favourite calls below, which replace it with fixed text.
                LogUtils.e("response fail");
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }

    /**
     * Adds the hotel described by the request to the favourites through the collectHotel method
     * and returns the parsed CollectionHotelRes.
     */
    @Override
    public void collectionHotel(CollectionHotelReq collectionHotelReq, final HotelDataResponse<CollectionHotelRes> response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "collectHotel", collectionHotelReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // This call has no logging, unlike the detail query, so only the callbacks
                        // show its outcome.
                        CollectionHotelRes collectionHotelRes = JSON.parseObject(result, CollectionHotelRes.class);
                        if (collectionHotelRes != null) {
                            response.onSuccess(collectionHotelRes);
                        }
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // Every network failure reaches the caller as the same fixed "collect failed"
                    // text, and the ErrorInfo detail is dropped.
                    response.onError("收藏酒店失败");
                }
            }
        });
    }

    /**
     * Counterpart of collectionHotel that targets cancelCollectHotel with the same request and
     * result types, so one screen can toggle a favourite with a single request object.
     */
    @Override
    public void cancelCollectionHotel(CollectionHotelReq collectionHotelReq, final HotelDataResponse<CollectionHotelRes> response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "cancelCollectHotel", collectionHotelReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // Same rule as the collect call: a null parse result ends the request with
                        // no callback.
                        CollectionHotelRes collectionHotelRes = JSON.parseObject(result, CollectionHotelRes.class);
                        if (collectionHotelRes != null) {
                            response.onSuccess(collectionHotelRes);
                        }
                    }

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // As with collecting, the failure cause is replaced by a fixed "cancel failed"
                    // message.
                    response.onError("取消收藏失败");
                }
            }
        });
    }

    /**
     * Asks whether the hotel is already a favourite and reports the answer as an Integer, 0 or 1.
     */
    @Override
    public void queryIsCollctedHotel(CollectionHotelReq collectionHotelReq, final HotelDataResponse<Integer> response) {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "isCollectHotel", collectionHotelReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        LogUtils.e("response success");
                        // Reads the reply as a generic JSON object rather than a bean because only
                        // the single "resu" field is used.
                        JSONObject body = (JSONObject) JSONObject.parse(result);
                        String resu = body.getString("resu");

                        // Only "0" (not saved) and "1" (saved) reach the caller. For example "1"
                        // becomes Integer 1, while "2" or a missing field gives no callback at
                        // all.
                        if ("0".equals(resu) || "1".equals(resu)) {//0-未收藏 1-收藏过
                            response.onSuccess(Integer.parseInt(resu));
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // Unlike the collect and cancel calls, status-check failures forward the
                    // ErrorInfo message.
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
