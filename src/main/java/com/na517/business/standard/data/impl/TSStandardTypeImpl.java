/*
 * Keeps the standard type configuration current for one tmc and company pair. The constructor
 * loads a built-in default into TSStandardTypeConfig. fetchStandardTypeInfo then asks the server
 * for fresh data; on success it replaces the configuration and saves a copy through SPUtils. On
 * failure it falls back to the last saved copy.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardTypeRepository;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;

import java.util.List;

/**
 * 标准类型实现类
 */
public class TSStandardTypeImpl implements TSStandardTypeRepository {
    /**
     * This is the prefix of the storage key; the full key is the prefix plus tmcNo, an underscore
     * and companyId, so tmcNo T1 and companyId C9 give standardType_T1_C9.
     */
    private static final String STANDARD_TYPE_PATH_HEAD = "standardType_";
    private String tmcNo;
    private String companyId;

    private final TSStandardTypeConfig tsStandardTypeConfig;
    private static final String defaultStandardTypeData = "{" +
            "    \"isEnabled\":1," +
            "    \"planName\":\"默认企业\"," +
            "    \"standardName\":\"出差|商务接待\"," +
            "    \"standardNickName\":\"出差|商务接待\"," +
            "    \"standardType\":\"1|2\"," +
            "    \"bussType\":\"1^2^3^4^5|1^2^3^4^5\"," +
            "    \"bussTypeName\":\"机票^火车票^酒店^用车^报销|机票^火车票^酒店^用车^报销\"," +
            "    \"isShowWhenBook\":\"1^1^1^1^1|1^1^1^1^1\"" +
            "}";

    public TSStandardTypeImpl(String tmcNo, String companyId) {
        this.tmcNo = tmcNo;
        this.companyId = companyId;

        tsStandardTypeConfig = TSStandardTypeConfig.newInstance();
        // The default is applied at construction, so the configuration already holds these types
        // before any fetch returns.
        List<TSBusStandardTypeInfo> standardTypeInfos = tsStandardTypeConfig.parseStandardType(defaultStandardTypeData);
        tsStandardTypeConfig.setStandardType(standardTypeInfos, false);
    }

    @Override
    public void fetchStandardTypeInfo() {
        // Created before the request so that both callbacks share it, one to write the saved copy
        // and one to read it.
        final SPUtils spUtil = new SPUtils(BaseApplication.getContext());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tmcID", tmcNo);
        jsonObject.put("companyID", companyId);
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.STANDARD_TYPE_PATH, TSUrlPath.GET_STANDARD_TYPE, jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {


            }

            @Override
            public void onSuccess(String result) {
                JSONArray rspArr = JSON.parseArray(result);
                if (rspArr != null && !rspArr.isEmpty()) {

                    // Only the first element of the reply array is parsed; any later elements are
                    // ignored.
                    List<TSBusStandardTypeInfo> standardTypeLists = tsStandardTypeConfig.parseStandardType(rspArr.getString(0));
                    if (standardTypeLists != null && !standardTypeLists.isEmpty()) {
                        //更新本地
                        tsStandardTypeConfig.setStandardType(standardTypeLists, false);

                        // The parsed list is saved instead of the raw reply, so onError can read
                        // it back directly as TSBusStandardTypeInfo items.
                        spUtil.setValue(STANDARD_TYPE_PATH_HEAD + tmcNo + "_" + companyId, JSON.toJSONString(standardTypeLists));
                    }

                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Any exception while reading or parsing the saved copy is swallowed, and with
                // nothing saved no setStandardType call is made, so the configuration stays as it
                // was.
                try {
                    String standardTypeStr = spUtil.getValue(STANDARD_TYPE_PATH_HEAD + tmcNo + "_" + companyId, "");
                    if (!standardTypeStr.isEmpty()) {
                        tsStandardTypeConfig.setStandardType(JSON.parseArray(standardTypeStr, TSBusStandardTypeInfo.class), false);
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}
