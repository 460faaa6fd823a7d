/*
 * Fetches an enterprise's ad banner settings over the network and returns them as a list of
 * AdvRes. getAdvList sends the AdvReq to getEntAdsSetting under the user root path. The callback
 * then either reports an error string or parses the reply's entAdsSettingList array. Every outcome
 * goes through the HotelDataResponse, and nothing is delivered when that callback is null.
 */
package com.na517.hotel.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.interfaces.IAdvRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class AdvListImpl implements IAdvRepository{

    @Override
    public void getAdvList(AdvReq req, final HotelDataResponse response) {

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getEntAdsSetting", req, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A body that StringUtils judges null or empty is reported with a fixed message
                // instead of being parsed.
                if (StringUtils.isNullOrEmpty(result)) {
                    if(response != null){
                        response.onError("数据返回异常");
                    }
                } else {

                    // Parsing happens only when someone is listening. A reply without
                    // "entAdsSettingList" yields an empty list.
                    if(response != null){
                        JSONArray arrays = (JSON.parseObject(result)).getJSONArray("entAdsSettingList");
                        int size = arrays == null ? 0 : arrays.size();
                        ArrayList<AdvRes> advResArrayList = new ArrayList<AdvRes>();

                        for(int i = 0; i < size; i++){
                            // Each element is re-read as a JSON string and bound to AdvRes by key
                            // name. A three-item array yields three AdvRes in the same order.
                            advResArrayList.add(JSON.parseObject(arrays.getString(i), AdvRes.class));
                        }
                        response.onSuccess(advResArrayList);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network-level failures pass on only the ErrorInfo message text.
                if(response != null){
                    response.onError(error.getMessage());
                }
            }
        });
    }

}
