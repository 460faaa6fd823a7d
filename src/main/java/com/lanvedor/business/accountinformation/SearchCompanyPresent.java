/*
 * Searches enterprises page by page. The dao's QueryEnterprisePageTo is posted to
 * queryEnterprisePage. A successful JSON reply is parsed into a SearchCompanyResponseBean and
 * handed to notifySearchCompanyResult, and a failure sends the error's message to notifyError.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 搜索公司具体实现类
 */
public class SearchCompanyPresent  {
	
	public SearchCompanyDao mCompanyDao;
	
	/**
	 * The request and the last parsed reply stay in public fields and are replaced on each call
	 * and on each success.
	 */
	public QueryEnterprisePageTo mEnterprisePageTo;
	
	public SearchCompanyResponseBean mBean;
	
	public SearchCompanyPresent(SearchCompanyDao mCompanyDao) {
		super();
		this.mCompanyDao = mCompanyDao;
	}
	
	public void searchCompanyBusiness(Context context){
		mEnterprisePageTo = mCompanyDao.searchCompanyParam();
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "queryEnterprisePage",
				mEnterprisePageTo, new ResponseCallback(){

					@Override
					public void onLoading() {
						
					}

					@Override
					public void onSuccess(String result) {
						mBean = JSON
								.parseObject(
										result,
										SearchCompanyResponseBean.class);
						mCompanyDao.notifySearchCompanyResult(mBean);
					}

					@Override
					public void onError(ErrorInfo error) {
						// Only the message text of the ErrorInfo reaches the dao.
						mCompanyDao.notifyError(error.getMessage());
					}
					
		});
	}
	

}
