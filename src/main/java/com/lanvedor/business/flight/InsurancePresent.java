/*
 * Fetches insurance products for the view held through MainPresenter. getInsuranceItem takes the
 * request parameters from that view, calls the insurance service, and passes the parsed
 * InsuranceResult back to the view.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.InsuranceResult;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

/**
 * 保险业务逻辑处理层
 * */
public class InsurancePresent extends MainPresenter<IBusinessInsuranceProduct>{
	/**
	 * Starts as an empty result and is replaced on each successful response; a failure leaves both
	 * this field and the view unchanged.
	 */
	private InsuranceResult mInsuranceInfo = new InsuranceResult();
	
	public void getInsuranceItem(){
		JSONObject parameter = mView.getInsuranceRequesParameter();
		NetWorkUtils.start(BaseApplication.getInstance(), "http://insurance.api.example/insurance/api", "Insurance_Qeury", parameter, new ResponseCallback() {
			@Override
			public void onSuccess(String result) {
				mInsuranceInfo=JSON.parseObject(result, InsuranceResult.class);
				if(mView!=null){
					mView.refreshInsuranceView(mInsuranceInfo);
				}
			}
			
			@Override
			public void onLoading() {
				
			}
			
			@Override
			public void onError(ErrorInfo error) {
				
			}
		});
	}
	
}
