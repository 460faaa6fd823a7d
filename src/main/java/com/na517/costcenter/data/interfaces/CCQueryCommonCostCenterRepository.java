/*
 * Declares a lookup of common cost centers for an account-body id and a staff list, with the
 * answer sent through a callback.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.model.CCStaffModel;

import java.util.ArrayList;

public interface CCQueryCommonCostCenterRepository{
    /**
     * 获取常用成本中心
     *
     * @param callback
     */
    void getCommonCostCenter(String accountBodyId, ArrayList<CCStaffModel> staffModels, CCDataResponse callback);

}
