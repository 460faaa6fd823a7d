/*
 * Callback that hands a company's cost-center settings object to a listener.
 */
package com.na517.costcenter.callback;

import com.na517.costcenter.model.CCCostCenterSettings;

/**
 * Description:控制公司成本中心的权限开关回调接口
 */

public interface DataCallBack {
    void showCostcenter(CCCostCenterSettings costCenterSettings) ;
}
