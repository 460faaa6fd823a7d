/*
 * Fetches a company's commonly used cost centers from the server for a given set of staff. The
 * company id and staff list are posted as one JSON object to the queryCompanyUserCommonCost
 * action. The callback turns the reply into cost-center models and drops every entry without
 * staff. Each outcome, including transport errors, goes back through the same CCDataResponse when
 * it is non-null.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.interfaces.CCQueryCommonCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCQueryCommonCostCenterFromNetImpl implements CCQueryCommonCostCenterRepository {
    @Override
    public void getCommonCostCenter(String companyId,ArrayList<CCStaffModel> staffModels,final CCDataResponse response) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID",companyId);
        jsonObject.put("staffModels",staffModels);

        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyUserCommonCost", jsonObject, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // This branch is taken for a null or blank result, so only a non-blank
                        // result reaches parsing.
                        if (StringUtils.isNullOrEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The reply must be a JSON object whose outList field holds the array,
                            // which parseArray maps element by element onto CCCostCenterModel.
                            ArrayList<CCCostCenterModel> costCenterModels = (ArrayList<CCCostCenterModel>) JSON.parseArray(JSON.parseObject(result).getString("outList"), CCCostCenterModel.class);

                            // Removals are collected here and applied with removeAll after the
                            // loop, because removing from the list during the for-each would throw
                            // ConcurrentModificationException.
                            ArrayList<CCCostCenterModel> deleteModels = new ArrayList<>();

                            for (CCCostCenterModel costCenterModel : costCenterModels) {
                                // Both a missing and an empty staff list mark the entry; for
                                // example, entries with 2, 0 and null staff leave one result.
                                if (costCenterModel.staffModels == null||costCenterModel.staffModels.isEmpty()){
                                    deleteModels.add(costCenterModel);
                                }
                            }

                            costCenterModels.removeAll(deleteModels);

                            if (response != null) {
                                response.onSuccess(costCenterModels);
                            }
                        }
            }

            // Transport or server failures arrive here and are passed on as the error's message
            // text.
            @Override
            public void onError(ErrorInfo error) {
                if (response != null) {
                    response.onError(error.getMessage());
                }
            }
        });
    }
}
