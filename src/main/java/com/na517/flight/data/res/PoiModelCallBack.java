/*
 * Callback pair for POI address lookups: one method receives the parsed address model, the other
 * an ErrorInfo.
 */
package com.na517.flight.data.res;

import com.na517.flight.model.PoiAddressModel;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 与POI信息有关的接口回调
 */
public interface PoiModelCallBack {
	void onSuccess(PoiAddressModel model);
	void onError(ErrorInfo paramErrorInfo);
}
