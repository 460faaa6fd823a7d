/*
 * Queries budget details for an application ID through NetWorkUtils, using the
 * "queryApplicationBudgetByAppID" endpoint under USER_ROOT_PATH, and hands the result to a
 * FlightApplicateResponse. The body is read as a JSON array of ApplicationBudgetDetailBo, and that
 * list is wrapped in a new ApplicationBudgetResponse before onSuccess is called. An empty body and
 * a network error reach onError as strings. With a null callback nothing is reported.
 */
package com.lanvedor.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.data.bean.ApplicationBudgetDetailBo;
import com.lanvedor.data.bean.ApplicationBudgetResponse;
import com.lanvedor.data.bean.QueryApplicationBudgetByAppIdReq;
import com.lanvedor.data.interfaces.FlightApplicateResponse;
import com.lanvedor.data.interfaces.IQueryApplicationBudgetByAppID;
import com.na517.costcenter.config.CCUrlPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.List;

public class QueryApplicationBudgetByAppIDImpl implements IQueryApplicationBudgetByAppID {
    @Override
    public void queryApplicationBudgetByAppID(QueryApplicationBudgetByAppIdReq applicationBudgetReq, final FlightApplicateResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, "queryApplicationBudgetByAppID", applicationBudgetReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A null or empty body is reported as an error instead of being parsed as an empty
                // list.
                if (TextUtils.isEmpty(result)) {
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else {
                    if (response != null) {
                        // This response is a bare array, so parseArray is used and the list is
                        // wrapped by hand rather than parsed straight into the response type.
                        List<ApplicationBudgetDetailBo> applicationBudgetDetailBoList = JSON.parseArray(result, ApplicationBudgetDetailBo.class);
                        ApplicationBudgetResponse applicationBudgetResponse = new ApplicationBudgetResponse();
                        // A body of "[]" gives an empty list, which still goes to onSuccess.
                        applicationBudgetResponse.mApplicationBudgetDetailBoList = applicationBudgetDetailBoList;
                        response.onSuccess(applicationBudgetResponse);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
