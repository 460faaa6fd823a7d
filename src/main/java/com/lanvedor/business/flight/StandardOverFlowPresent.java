/*
 * Sends a request object, which the caller builds through IBusinessStandarOverFlow, to a fixed URL
 * under the action name "Query_Evection_StandardOver_Reason". The JSON reply is parsed into a
 * StandardOverFlowResponse and handed back through the same interface. A caller therefore
 * implements both interface methods: the request getter is called first, and the notify method
 * receives either the parsed result or null.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.StandardOverFlowRequest;
import com.lanvedor.business.response.model.StandardOverFlowResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class StandardOverFlowPresent {

	/**
	 * Holds the last successfully parsed response and is overwritten on every success.
	 */
	private StandardOverFlowResponse mStandardResponse = null;
	private IBusinessStandarOverFlow mBusinessStandardInfo;
	
	public interface IBusinessStandarOverFlow{
		
		public void notifyStandardOverFlowReasonResult( StandardOverFlowResponse standardReasonInfo );
		
		public StandardOverFlowRequest getStandardOverFlowRequestParameter();
		
	}
	
	public StandardOverFlowPresent( IBusinessStandarOverFlow businessStandardInfo ){
		mBusinessStandardInfo = businessStandardInfo;
	}
	
	public void getSatandarReasonInfo( Context context ){
		StandardOverFlowRequest standardInfoRequest = mBusinessStandardInfo.getStandardOverFlowRequestParameter();
		NetWorkUtils.start(context,  "http://api.travel.example/ticket/api" ,  "Query_Evection_StandardOver_Reason", standardInfoRequest, new ResponseCallback() {
			
			@Override
			public void onSuccess(String result) {
				mStandardResponse = JSON.parseObject(result, StandardOverFlowResponse.class );
				mBusinessStandardInfo.notifyStandardOverFlowReasonResult(mStandardResponse );
				
			}
			
			@Override
			public void onLoading() {
				
				
			}
			
			@Override
			public void onError(ErrorInfo error) {
				// On failure the caller is notified with null, so
				// notifyStandardOverFlowReasonResult implementations must accept a null response.
				mBusinessStandardInfo.notifyStandardOverFlowReasonResult(null);
			}
		});
	}
	
}
