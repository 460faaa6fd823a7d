/*
 * Fetches a company's account-body list over the network and hands the parsed list, or an error
 * message, to a CCDataResponse. The request model is sent as the body, and each reply is checked
 * before it is parsed.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.data.interfaces.CCAccountBodyRepository;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

public class CCAccountBodyImpl implements CCAccountBodyRepository{
    @Override
    public void getAccountBodyList(CCAccountBodyModel ccAccountBodyModel, CCDataResponse response) {
        // The request model itself becomes the body, and the anonymous callback handles whatever
        // NetWorkUtils delivers.
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH, CCUrlPath.QUERY_COMPANY_ACCOUNT_BODY, ccAccountBodyModel, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(final String result) {
                // A null or empty body is reported through onError rather than as an empty list.
                if (StringUtils.isNullOrEmpty(result)) {
                    // Every delivery checks response for null, so a caller may pass no callback at
                    // all.
                    if (response != null) {
                        response.onError("数据返回为空");
                    }
                } else if (response != null) {
                    // Here the body itself is the JSON array; the configuration and
                    // default-cost-center replies instead wrap their data in an outList field.
                    response.onSuccess(JSON.parseArray(result,CCAccountBodyInfoVo.class));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    // Only the error's message text reaches the caller.
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
