/*
 * Callbacks for AvdPresent: supplies the ad request bean and receives only results that contain at
 * least one ad.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;

public interface IBuinessAvd {
    AdvRequestBean getAvdReqestParam();
    /**
     * 页面数据通知
     * @param mAdvResponseBean
     */
    void notifyAvdResult(AdvResponseBean mAdvResponseBean);
}
