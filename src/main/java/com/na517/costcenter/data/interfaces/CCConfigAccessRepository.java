package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;

/**
 * 公司配置（总开关）
 *
 */
public interface CCConfigAccessRepository {
    /**
     * @param companyId
     * @param callback
     */
    void getConfigAccess(String companyId, CCDataResponse callback);
}
