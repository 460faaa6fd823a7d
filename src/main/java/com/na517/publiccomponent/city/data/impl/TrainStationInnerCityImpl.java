/*
 * Fetches train station city data from a configured endpoint and, when no callback is supplied,
 * replaces the stored TrainStationInnerCity records with the parsed response on a background
 * thread. The URL, action and current instance are static; newInstance sets them and
 * fetchTrainCitysFromNet reads them, returning early while no instance exists. Unlike the car
 * fetcher, no fetch time is recorded.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/***
 * TrainStation城市文件工具类
 */
public class TrainStationInnerCityImpl {



    /**
     * Overwritten on every newInstance call, so requests use the most recently supplied URL.
     */
    protected static String trainRootUrl = "";

    protected static String trainCityAction = "";

    public static TrainStationInnerCityImpl trainStationInnerCityImpl;

    /**
     * Every call replaces the instance and both settings, e.g. newInstance("a","x") then
     * newInstance("b","y") makes later fetches use "b" and "y".
     */
    public static TrainStationInnerCityImpl newInstance(String url, String action) {
        TrainStationInnerCityImpl.trainRootUrl = url;
        TrainStationInnerCityImpl.trainCityAction = action;
        trainStationInnerCityImpl = new TrainStationInnerCityImpl();
        return trainStationInnerCityImpl;
    }

    public static TrainStationInnerCityImpl getInstance() {
        return trainStationInnerCityImpl;
    }

    /**
     * 获取城市站
     *
     * @param context
     */
    public void fetchTrainCitysFromNet(final Context context, ResponseCallback responseCallback) {
        // Returns without a request or any callback when newInstance has never run.
        if (getInstance() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // Only this default callback stores data; a caller's own callback gets the raw response
        // and the database is left untouched.
        if (responseCallback == null) {
            responseCallback = new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(final String result) {
                    try {
                        if (!StringUtils.isEmpty(result)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // One try covers parsing and the database work, so a parse
                                    // failure or a failed delete or insert is printed and ends the
                                    // thread.
                                    try {
                                    final ArrayList<TrainStationInnerCity> innerCities = (ArrayList<TrainStationInnerCity>) JSON.parseArray(result, TrainStationInnerCity.class);
                                    // A null or empty parse result skips the delete, keeping the
                                    // rows stored earlier.
                                    if (innerCities != null && !innerCities.isEmpty()) {
                                        IDbHandle realmDBHandle = new RealmDBHandle<TrainStationInnerCity>();
                                        // All rows are cleared first, so the table mirrors exactly
                                        // the latest non-empty response.
                                        realmDBHandle.deleteData(TrainStationInnerCity.class);//删除所有
                                        realmDBHandle.insertData(innerCities);
                                    }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    LogUtils.e("onSuccess", "city error!" + Thread.currentThread().getName());
                }
            };
        }

        // Sends an empty JSON object to the configured URL and action, using the application
        // context.
        NetWorkUtils.start(context.getApplicationContext(), TrainStationInnerCityImpl.trainRootUrl, TrainStationInnerCityImpl.trainCityAction, jsonObject, responseCallback);
    }
}
