/*
 * Supplies the domestic car-booking screens with data from two sources. Most methods are thin
 * relays: each passes a request object and a method name to NetWorkUtils.start and forwards
 * onLoading, onSuccess and onError unchanged to the caller's callback. The two local lookups
 * instead query CityCarInfoTable in the current user's database on a new thread. They serialize
 * the rows to a JSON string and post the outcome back through a main-looper Handler, so their
 * callback runs on the UI thread. The class keeps no state of its own, so one instance can serve
 * any number of calls.
 */
package com.lanvedor.business.car.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.PlatformInfoModel;
import com.lanvedor.business.car.request.CallOrderDetailReq;
import com.lanvedor.business.car.request.CarFeeReq;
import com.lanvedor.business.car.request.CarTypeReq;
import com.lanvedor.business.car.request.QueryNoPaySaleOrderReq;
import com.lanvedor.business.car.request.QueryUseCarStandardReq;
import com.lanvedor.business.car.request.RegeocodeReq;
import com.lanvedor.business.car.request.ValidateUseCarRuleReq;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 国内用车界面显示数据实体类
 */

public class FillInfoCarBean {
    /**
     * 查询用车标准
     */
    public void getUseCarStandard(Context context, QueryUseCarStandardReq queryUseCarStandardReq, final ResponseCallback callback) {
        // The callback is invoked without a null check in every branch, so callers of this and the
        // other network relays must pass a non-null one.
        NetWorkUtils.start(context, "http://cars.example/transport/api", "queryUseCarStandardNew", queryUseCarStandardReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 从本地获取用车平台列表
     */
    public void getLocalCarPlatform(final String cityName, final ResponseCallback callback) {
        // An empty name fails at once, before any thread starts; unlike the network relays, a null
        // callback is tolerated here and in the worker below.
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        // If the name contains 市 anywhere, its last character is dropped: "成都市" becomes "成都",
        // which the query below then matches as the prefix "成都%". A name without 市 passes through
        // unchanged.
        final String city = cityName.indexOf("市") != -1 ? cityName.substring(0, cityName.length() - 1) : cityName;

        // The database read runs off the calling thread, and its outcome comes back only through
        // the handler below, so this method returns before the callback fires.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bound to the main looper, so handleMessage and with it the callback run on the
                // UI thread even though the handler is created on the worker. A what of 1 carries
                // the JSON string in obj, and a what of 0 reports an error with an empty message.
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (callback != null) {
                            if (msg.what == 1) {
                                callback.onSuccess(msg.obj.toString());
                            } else if (msg.what == 0) {
                                callback.onError(new ErrorInfo(""));
                            }
                        }
                    }
                };

                Message msg = Message.obtain();
                // The database is read only when the cache component reports the cityCarLevel item
                // with the innerCarLevelID sub-key as valid; otherwise the caller gets the error
                // without a query.
                boolean isValid = CacheCompont.isSubCacheItemValid("cityCarLevel", "innerCarLevelID");
                if (isValid) {
                    try {
                        // The connector is keyed by the current account's user number, so the rows
                        // come from that user's database.
                        final DBConnector mConnector = new DBConnector(Na517Application.getInstance().getAccountInfo().getmUserNo());
                        android.database.sqlite.SQLiteDatabase db = mConnector.getDatabase(true); //true是只读权限
                        String sql = "select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ";
                        // The city is bound as a parameter with a trailing %, making this a prefix
                        // match. Rows arrive sorted by innerCarLevelID and then platformID, and
                        // the JSON array keeps that order.
                        Cursor cursor = db.rawQuery(sql, new String[]{city + "%"});

                        ArrayList<PlatformInfoModel> platformInfoModels = new ArrayList<>();
                        // Each row becomes one PlatformInfoModel, filled from seven columns looked
                        // up by name.
                        while (cursor.moveToNext()) {
                            PlatformInfoModel platformInfoModel = new PlatformInfoModel();
                            platformInfoModel.innerRuleID = cursor.getInt(cursor.getColumnIndex("innerRuleID"));
                            platformInfoModel.innerRuleName = cursor.getString(cursor.getColumnIndex("innerRuleName"));
                            platformInfoModel.innerCarLevelName = cursor.getString(cursor.getColumnIndex("innerCarLevelName"));
                            platformInfoModel.innerCarLevelID = cursor.getInt(cursor.getColumnIndex("innerCarLevelID"));
                            platformInfoModel.platformID = cursor.getInt(cursor.getColumnIndex("platformID"));
                            platformInfoModel.platformName = cursor.getString(cursor.getColumnIndex("platformName"));
                            platformInfoModel.useType = cursor.getInt(cursor.getColumnIndex("useType"));
                            platformInfoModels.add(platformInfoModel);
                        }
                        cursor.close();
                        // No matching rows counts as a failure: the caller gets onError with an
                        // empty message, not an empty JSON array.
                        if (platformInfoModels.size() != 0) {
                            msg.obj = JSON.toJSONString(platformInfoModels);
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (Exception eM) {
                        msg.what = 0;
                    }
                } else {
                    msg.what = 0;
                }
                // Every branch above has set what before this single send, so a non-null callback
                // gets one onSuccess or one onError.
                handler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * 从网络获取用车平台列表
     */
    public void getNetCarPlatform(Context context, String cityName, final ResponseCallback callback) {
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        // The name is sent as given, so a trailing 市 is kept here, unlike in the local lookups.
        CarTypeReq carTypeReq = new CarTypeReq();
        carTypeReq.formcity = cityName;
        NetWorkUtils.start(context, "http://gateway.example/transport/api", "getCarLevels", carTypeReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });

    }

    /**
     * 获取费用预算  从平台获取
     */
    public void getPriceFeeFromPlatform(Context context, CarFeeReq carFeeReq, final ResponseCallback responseCallback) {
        // The connect timeout is set to 5 * 1000 = 5000 just before this request and is not reset
        // anywhere in this class.
        NetWorkUtils.setConnectTimeOut(5 * 1000);
        NetWorkUtils.start(context, "http://gateway.example/transport/api", "getPredictFee", carFeeReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                responseCallback.onLoading();
            }

            @Override
            public void onSuccess(String jsonData) {

                responseCallback.onSuccess(jsonData);
            }

            @Override
            public void onError(ErrorInfo error) {
                responseCallback.onError(error);
            }
        });
    }

    /**
     * Relays the reverse-geocode request; the response string reaches the callback unparsed.
     */
    public void reverseGeocodeLocation(Context context, RegeocodeReq regeocodeReq, final ResponseCallback callback) {
        NetWorkUtils.start(context, "http://gateway.example/transport/api", "getReGeoAddress", regeocodeReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String jsonData) {
                callback.onSuccess(jsonData);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 用车
     */
    public void createOrder(Context context, CallOrderDetailReq callOrderDetailReq, final ResponseCallback callback) {
        // Places the ride order through callOrderDetail; the response is handed on unparsed, so
        // any status check is left to the callback.
        NetWorkUtils.start(context, "http://gateway.example/transport/api", "callOrderDetail", callOrderDetailReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 校验用车标准
     */
    public void confirmStandard(Context context, ValidateUseCarRuleReq standardReq, final ResponseCallback callback) {
        // Like getUseCarStandard, this posts to a base address different from the one the other
        // relays use; only these two methods go there.
        NetWorkUtils.start(context, "http://cars.example/transport/api", "validateUseCarRuleNew", standardReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });
    }

    /**
     * 获取航班信息
     */
    public void getFlightInfo(JSONObject jsonObject, final ResponseCallback callback) {
        // No Context parameter here: the application instance is passed instead, and the body is a
        // fastjson JSONObject rather than a request class.
        NetWorkUtils.start(Na517Application.getInstance(), "http://gateway.example/transport/api", "queryFlightInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });

    }

    /**
     * 查询未支付订单
     */

    public void lodeNoPaySaleOrderListRequest(Context context, QueryNoPaySaleOrderReq queryNoPaySaleOrderReq, final ResponseCallback callback) {
        // The unpaid-order list comes back as the raw response string for the callback to parse.
        NetWorkUtils.start(context, "http://gateway.example/transport/api", "queryNoPaySaleOrder", queryNoPaySaleOrderReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                callback.onLoading();
            }

            @Override
            public void onSuccess(String content) {
                callback.onSuccess(content);
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onError(error);
            }
        });

    }


    /**
     * 从本地获取上车位置预设列表
     */
    public void getLocalCarStartAddress(final String cityName, final ResponseCallback callback) {
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        // Same 市 trimming as getLocalCarPlatform: "成都市" is queried as "成都%".
        final String city = cityName.indexOf("市") != -1 ? cityName.substring(0, cityName.length() - 1) : cityName;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (callback != null) {
                            if (msg.what == 1) {
                                callback.onSuccess(msg.obj.toString());
                            } else if (msg.what == 0) {
                                callback.onError(new ErrorInfo(""));
                            }
                        }
                    }
                };

                Message msg = Message.obtain();
                // Validity is checked with an empty sub-key here, while getLocalCarPlatform passes
                // innerCarLevelID.
                boolean isValid = CacheCompont.isSubCacheItemValid("cityCarLevel", "");
                if (isValid) {
                    try {
                        final DBConnector mConnector = new DBConnector(Na517Application.getInstance().getAccountInfo().getmUserNo());
                        SQLiteDatabase db = mConnector.getDatabase(true); //true是只读权限
                        String sql = "select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ";
                        // From here on, the query and the rows it builds match
                        // getLocalCarPlatform: the same table, the same prefix filter and the same
                        // ordering.
                        Cursor cursor = db.rawQuery(sql, new String[]{city + "%"});

                        ArrayList<PlatformInfoModel> platformInfoModels = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            PlatformInfoModel platformInfoModel = new PlatformInfoModel();
                            platformInfoModel.innerRuleID = cursor.getInt(cursor.getColumnIndex("innerRuleID"));
                            platformInfoModel.innerRuleName = cursor.getString(cursor.getColumnIndex("innerRuleName"));
                            platformInfoModel.innerCarLevelName = cursor.getString(cursor.getColumnIndex("innerCarLevelName"));
                            platformInfoModel.innerCarLevelID = cursor.getInt(cursor.getColumnIndex("innerCarLevelID"));
                            platformInfoModel.platformID = cursor.getInt(cursor.getColumnIndex("platformID"));
                            platformInfoModel.platformName = cursor.getString(cursor.getColumnIndex("platformName"));
                            platformInfoModel.useType = cursor.getInt(cursor.getColumnIndex("useType"));
                            platformInfoModels.add(platformInfoModel);
                        }
                        cursor.close();
                        // An empty result is again reported through onError rather than as an
                        // empty array.
                        if (platformInfoModels.size() != 0) {
                            msg.obj = JSON.toJSONString(platformInfoModels);
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (Exception eM) {
                        msg.what = 0;
                    }
                } else {
                    msg.what = 0;
                }
                // Posting through the handler rather than calling the callback directly keeps the
                // callback on the main thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

}
