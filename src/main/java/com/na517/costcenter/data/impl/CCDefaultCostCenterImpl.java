/*
 * Supplies default cost centers for a set of staff, preferring the server list and falling back to
 * lists saved locally per business type. getDefaultCostCenter posts the request. If the reply has
 * no usable outList or the call fails, getLocalCostCenter reads the JSON saved under
 * "businessType" plus the type number and keeps only the centers that cover every requested staff
 * member. saveCostCenter writes that same key after dropping unchecked staff, so the fallback
 * finds data only after a save. Every path reports through onSuccess, possibly with an empty list,
 * and never through onError.
 */
package com.na517.costcenter.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.config.CCUrlPath;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.data.interfaces.CCDefaultCostCenterRepository;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCStaffModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CCDefaultCostCenterImpl implements CCDefaultCostCenterRepository {
    /**
     * Key prefix; with businessType 3 the stored key is "businessType3".
     */
    private static final String DEFAULT_COST_CENTER ="businessType";
    /**
     * Preferences helper created per instance; CCDataManage builds a new instance for each call.
     */
    private SPUtils spUtils = new SPUtils(BaseApplication.getContext());
    @Override
    public void getDefaultCostCenter(final CCDefaultCostCenterReq req, final CCDataResponse response) {
        NetWorkUtils.start(BaseApplication.getContext(), CCUrlPath.USER_ROOT_PATH,
                CCUrlPath.DEFAULT_COST_CENTER, req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(final String result) {
                        // A missing outList or non-JSON text falls back to the local list.
                        ArrayList<CCCostCenterModel> costCenterModels;
                        try {
                            JSONObject object = JSON.parseObject(result);
                            JSONArray list = object.getJSONArray("outList");
                            // If outList is absent, list is null and toJSONString throws, which
                            // lands in the catch below.
                            costCenterModels = (ArrayList<CCCostCenterModel>) JSONArray.parseArray(list.toJSONString(), CCCostCenterModel.class);
                        } catch (Exception e) {
                            costCenterModels = null;
                        }
                        //判断是否有数据
                        if (costCenterModels == null || costCenterModels.isEmpty()) {
                            if (response != null) {
                                response.onSuccess(getLocalCostCenter(req));
                            }
                        } else {
                            if (response != null) {
                                response.onSuccess(costCenterModels);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // A network error is also turned into success with local data, and the
                            // error message is dropped.
                            response.onSuccess(getLocalCostCenter(req));
                        }
                    }
                });
    }

    private ArrayList<CCCostCenterModel> getLocalCostCenter(CCDefaultCostCenterReq req) {
        ArrayList<CCCostCenterModel> localCostCenterLists = new ArrayList<>();
        // Reads the JSON written by saveCostCenter for this business type; an empty string means
        // nothing was saved.
        String defaultStr = spUtils.getValue(DEFAULT_COST_CENTER+req.businessType,"");
        if (!StringUtils.isEmpty(defaultStr)) {
            try {
                ArrayList<CCCostCenterModel> tempLists = (ArrayList<CCCostCenterModel>) JSON.parseArray(defaultStr, CCCostCenterModel.class);
                for (CCCostCenterModel localCostCenter : tempLists) {
                    //清空核算主体信息
                    localCostCenter.accuntingNO = "";
                    localCostCenter.accuntingID = "";
                    localCostCenter.accuntingName = "";

                    // Staff numbers are collected in a list and matched exactly.
                    ArrayList<String> staffNos = new ArrayList<>();
                    // A saved center with no staff list gets an empty one, so it matches only when
                    // the request's staff list is empty.
                    if (localCostCenter.staffModels == null) {
                        localCostCenter.staffModels = new ArrayList<>();
                    }
                    for (CCStaffModel staffModel : localCostCenter.staffModels) {
                        staffNos.add(staffModel.staffNo);
                    }
                    // Starts as true, and any requested staffNo missing from the saved center
                    // rejects it. Example: saved staff {S1, S2} with request {S1} matches; request
                    // {S1, S3} does not.
                    boolean isInclude = true;
                    //判断成本中心是否包含这些人
                    for (CCStaffModel model : req.staffModels) {
                        if (!staffNos.contains(model.staffNo)) {
                            isInclude = false;
                            break;
                        }
                    }

                    if (isInclude) {
                        // The matched center's staff list is rebuilt from the request with only
                        // staffNo and staffName, so saved extras such as S2 are dropped.
                        localCostCenter.staffModels = new ArrayList<>();
                        for (CCStaffModel model : req.staffModels) {
                            CCStaffModel staffModel = new CCStaffModel();
                            staffModel.staffNo = model.staffNo;
                            staffModel.staffName = model.staffName;
                            localCostCenter.staffModels.add(staffModel);
                        }
                        localCostCenterLists.add(localCostCenter);
                    }
                }
            } catch (Exception e) {
                // Any parse or iteration error wipes the stored string for this type, so later
                // calls stop reading it; centers already collected are still returned.
                spUtils.setValue(DEFAULT_COST_CENTER+req.businessType,"");
            }
        }
        return localCostCenterLists;
    }

    @Override
    public void saveCostCenter(ArrayList<CCCostCenterModel> localCostCenters, int businessType) {
        // Mutates the caller's models: unchecked staff are removed from each list before the list
        // is saved.
        for (CCCostCenterModel costCenterModel : localCostCenters) {
            if (costCenterModel.staffModels == null){
                costCenterModel.staffModels = new ArrayList<>();
            }
            // Removals are collected first and applied after the loop, because removing inside a
            // for-each over the same ArrayList would throw ConcurrentModificationException.
            ArrayList<CCStaffModel> deleteStaff = new ArrayList<>();
            for (CCStaffModel staffModel : costCenterModel.staffModels) {
                if (!staffModel.isCheck) {
                    deleteStaff.add(staffModel);
                }
            }
            costCenterModel.staffModels.removeAll(deleteStaff);
        }
        // The whole list overwrites the previous value for this business type; nothing is merged.
        spUtils.setValue(DEFAULT_COST_CENTER + businessType,JSON.toJSONString(localCostCenters));
    }
}
