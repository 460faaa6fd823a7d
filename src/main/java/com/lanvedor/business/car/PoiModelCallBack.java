/*
 * Callback that receives either a resolved PoiAddressModel or an ErrorInfo when the lookup fails.
 */
package com.lanvedor.business.car;

import com.tools.common.network.exception.ErrorInfo;

public interface PoiModelCallBack {
    void onSuccess(PoiAddressModel poiModel);
    void onError(ErrorInfo error);
}
