/*
 * Loads cost-center data from the server through two calls to the same queryCompanyCostCenterInfo
 * action, each sending its request object as the body and answering through a CCDataResponse.
 * getCostCenter gives each returned entry a non-null staff list and, unless the request's
 * outCostCenterType is 1, keeps only entries that have staff. searchSecretCostCenter returns the
 * parsed outList without filtering and reports an empty reply and an empty list with the same
 * not-found message.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;
import com.na517.costcenter.data.interfaces.CCQueryCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCQueryCostCenterFromNetImpl implements CCQueryCostCenterRepository {

    @Override
    public void getCostCenter(final CCCostCenterReq req, final CCDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyCostCenterInfo", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        if (StringUtils.isNullOrEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // Results are gathered in a separate list so entries can be filtered
                            // while resLists is iterated.
                            ArrayList<CCCostCenterModel> costCenterModels = new ArrayList<>();

                            // The array is read from the reply's outList field and re-serialized
                            // so parseArray can map it onto CCCostCenterModel.
                            JSONArray list = JSON.parseObject(result).getJSONArray("outList");

                            ArrayList<CCCostCenterModel> resLists = (ArrayList<CCCostCenterModel>) JSON.parseArray(list.toJSONString(), CCCostCenterModel.class);

                            for (CCCostCenterModel res : resLists){
                                // A missing staff list becomes an empty one, so each entry handed
                                // on has a non-null staffModels and the isEmpty check below cannot
                                // meet null.
                                if (res.staffModels == null){
                                    res.staffModels = new ArrayList<>();
                                }

                                // outCostCenterType 1 keeps every entry regardless of staff, any
                                // other value drops entries without staff. Example: entries with 0
                                // and 2 staff give two results for type 1 and one otherwise.
                                if (req.outCostCenterType == 1){
                                    costCenterModels.add(res);
                                }else {
                                    if(!res.staffModels.isEmpty()){
                                        costCenterModels.add(res);
                                    }
                                }
                            }

                            if (response != null) {
                                response.onSuccess(costCenterModels);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Transport or server failures are passed on as the error's message text.
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void searchSecretCostCenter(CCCostCenterSecretReq req, final CCDataResponse response) {
        NetWorkUtils.start(BaseApplication.getInstance(), CCUrlPath.USER_ROOT_PATH,
                "queryCompanyCostCenterInfo", req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        // An empty reply gets the same not-found message as an empty list below,
                        // so the caller sees one outcome for both.
                        if (StringUtils.isNullOrEmpty(result)) {
                            if (response != null) {
                                response.onError("你搜索的成本中心不存在");
                            }
                        } else {

                            JSONArray list = JSON.parseObject(result).getJSONArray("outList");

                            ArrayList<CCCostCenterModel> resLists = (ArrayList<CCCostCenterModel>) JSON.parseArray(list.toJSONString(), CCCostCenterModel.class);

                            // Unlike getCostCenter, entries are passed on unfiltered, and their
                            // staffModels may be null.
                            if(resLists != null && resLists.size()>0){
                                response.onSuccess(resLists);
                            }else {
                                response.onError("你搜索的成本中心不存在");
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
