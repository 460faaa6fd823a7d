/*
 * Asks the user service for one fixed unified parameter and reports whether this company appears
 * in its list, through the TSIsInControlResult given to the constructor. The company id and the
 * listener are stored at construction and read only inside the asynchronous callback. Each call to
 * fetchStandardControl therefore sends its own request, and each reply is reported separately.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardControlRepository;
import com.na517.business.standard.model.StandardControlReq;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 获取是否管控的实现类
 */
public class TSStandardControlImpl implements TSStandardControlRepository {
    private String mCompanyId;
    private TSIsInControlResult mIsControlResult;


    public TSStandardControlImpl(String companyId, TSIsInControlResult isControlResult) {
        mCompanyId = companyId;
        mIsControlResult = isControlResult;
    }

    @Override
    public void fetchStandardControl() {
        StandardControlReq request = new StandardControlReq();
        // The parameter id and type are fixed, so every instance asks for the same parameter and
        // only the company id differs.
        request.id = "wxcp_CL_AttnStandardLimit";
        request.type = "0";

        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.USER_ROOT_PATH, "getUnifiedParam", request, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // A response without paramList is treated as an empty list, so the listener is
                // told that control is off in that case.
                JSONObject jsonObject = JSON.parseObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("paramList");
                int size = jsonArray == null ? 0 : jsonArray.size();

                boolean isControl = false;
                String temp;
                // Every entry is checked with no early exit, and the result is true if any entry
                // contains the company id as a substring; for example, id C2 against the entry
                // C1,C2,C3 gives true.
                for (int i = 0; i < size; i++) {
                    temp = jsonArray.getString(i);
                    if (temp.indexOf(mCompanyId) != -1) {
                        isControl = true;
                    }
                }
                if (mIsControlResult != null) {
                    mIsControlResult.isControl(isControl);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed request is reported as not controlled rather than as an error.
                if (mIsControlResult != null) {
                    mIsControlResult.isControl(false);
                }
            }
        });
    }
}
