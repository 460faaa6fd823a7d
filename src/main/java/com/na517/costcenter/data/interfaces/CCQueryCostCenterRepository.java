package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.data.bean.CCCostCenterSecretReq;

/**
 * 查询成本中心
 */
public interface CCQueryCostCenterRepository{
    /**
     * 获取成本中心
     *
     * @param ccCostCenterReq
     * @param callback
     */
    void getCostCenter(CCCostCenterReq ccCostCenterReq, CCDataResponse callback);

    /**
     * 搜索保密成本中心
     *
     * @param secretReq
     * @param callback
     */
    void searchSecretCostCenter(CCCostCenterSecretReq secretReq, CCDataResponse callback);
}
