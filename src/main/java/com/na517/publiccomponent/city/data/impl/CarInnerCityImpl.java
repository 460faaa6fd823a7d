/*
 * Fetches car city data from a configured endpoint and, when the caller supplies no callback,
 * replaces the locally stored CarInnerCity records with the parsed response. A static singleton
 * holds the endpoint URL and action; newInstance must run before getInstance returns anything, and
 * the fetch does nothing until then. With the default callback, parsing and the delete-then-insert
 * run on a new background thread, after which the fetch time is stored through SPUtils under
 * "city_operation_time".
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/***
 * 城市文件工具类
 */
 public class CarInnerCityImpl {

    /**
     * Stays empty until the first newInstance call; the fetch never reads it earlier because it
     * returns while no instance exists.
     */
    private static String carRootUrl = "";

    private static String carCityAction = "";

    private static CarInnerCityImpl carStationInnerCityImpl;


    /**
     * 获取CarInnerCityImpl实例
     *
     * @param action
     * @return
     */
    public static CarInnerCityImpl newInstance(String url,String action) {
        // Only the first call stores url and action; later calls return the existing instance and
        // ignore their arguments, e.g. newInstance("a","x") then newInstance("b","y") still
        // requests "a" with "x".
        if (carStationInnerCityImpl == null) {

            CarInnerCityImpl.carRootUrl = url;

            CarInnerCityImpl.carCityAction = action;

            carStationInnerCityImpl = new CarInnerCityImpl();
        }
        return carStationInnerCityImpl;
    }


    public static CarInnerCityImpl getInstance() {
        return carStationInnerCityImpl;
    }

    /**
     * 获取城市站
     *
     * @param context
     */
    public void fetchCarCitysFromNet(final Context context, ResponseCallback responseCallback) {
        // Without a prior newInstance call this returns silently, and neither a request nor any
        // callback happens.
        if (getInstance() == null) {
            return;
        }
        // The request body is an empty JSON object, so the endpoint is chosen only by URL and
        // action.
        JSONObject jsonObject = new JSONObject();
        // A caller-supplied callback receives the raw response and nothing is stored; only this
        // default callback writes to the database.
        if (responseCallback == null) {
            responseCallback = new ResponseCallback() {
                @Override
                public void onLoading() {
                }

                @Override
                public void onSuccess(final String result) {
                    try {
                        if (!StringUtils.isEmpty(result)) {
                            // Parsing and writing run on a new thread rather than the one
                            // delivering onSuccess; the outer try only covers starting that
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final ArrayList<CarInnerCity> innerCities;
                                    try {
                                        innerCities = (ArrayList<CarInnerCity>) JSON.parseArray(result, CarInnerCity.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                    // A parse failure, a null list or an empty list ends before
                                    // the delete, so the cities already stored survive a bad
                                    // response.
                                    if (innerCities != null && !innerCities.isEmpty()) {
                                        IDbHandle realmDBHandle = new RealmDBHandle<CarInnerCity>();
                                        // Every CarInnerCity row is removed before inserting, so
                                        // the table holds exactly the latest response rather than
                                        // a merge.
                                        realmDBHandle.deleteData(CarInnerCity.class);//删除所有
                                        realmDBHandle.insertData(innerCities);
                                        SPUtils spUtils = new SPUtils(context);
                                        //记录拉取文件的时间
                                        spUtils.setValue("city_operation_time", System.currentTimeMillis());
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
                    // Errors are only logged; stored data is left unchanged.
                    LogUtils.e("onSuccess", "city error!" + Thread.currentThread().getName());
                }
            };
        }
        NetWorkUtils.start(context.getApplicationContext(), CarInnerCityImpl.carRootUrl, CarInnerCityImpl.carCityAction, jsonObject, responseCallback);
    }


}
