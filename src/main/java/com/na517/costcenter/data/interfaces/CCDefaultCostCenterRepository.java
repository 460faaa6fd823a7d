/*
 * Declares two operations: fetching a default cost center for a request, with the answer sent
 * through a callback, and saving a cost center list with an int type, which returns nothing.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCDefaultCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.ArrayList;

public interface CCDefaultCostCenterRepository {
    /**
     * 获取原始人所在成本中心
     *
     * @param callback
     */
    void getDefaultCostCenter(CCDefaultCostCenterReq defaultCostCenterReq, CCDataResponse callback);

    /**
     * 保存成本中心
     *
     * @param models
     */
    void saveCostCenter(ArrayList<CCCostCenterModel> models, int type);
}
