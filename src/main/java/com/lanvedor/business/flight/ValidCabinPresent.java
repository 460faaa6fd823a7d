/*
 * Asks the caller for a ValidCabinRequestParameter, sends it to UrlFlightPath.FLIGHT_ROOT_PATH
 * with the action "RefundTicketApply", and parses the JSON reply into a ValidCabinResult. On
 * success the result goes back through notifyCabinResult. Only the success path calls back into
 * the caller.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.ValidCabinRequestParameter;
import com.lanvedor.business.response.model.ValidCabinResult;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ValidCabinPresent {
	/**
	 * Starts as an empty result and is replaced by each parsed reply.
	 */
	private ValidCabinResult mValidCabinResult = new ValidCabinResult();
	IBusinessValidCabin mIBusinessValidCabin;
	
	public ValidCabinPresent( IBusinessValidCabin iBusinessValidCabin ){
		mIBusinessValidCabin = iBusinessValidCabin;
	}
	
	public void validCabin( Context context ){
		ValidCabinRequestParameter param = mIBusinessValidCabin.getValidCabinParameter();
		NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, "RefundTicketApply", param, new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
					mValidCabinResult = JSON.parseObject(result, ValidCabinResult.class );
					mIBusinessValidCabin.notifyCabinResult( mValidCabinResult );
			}
			
			@Override
			public void onLoading() {
			}
			
			// Errors are swallowed here, so the caller receives no notifyCabinResult call when the
			// request fails.
			@Override
			public void onError(ErrorInfo error) {
				
			}
		});
	}
}
