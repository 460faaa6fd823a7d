/*
 * Searches co-workers. searchCollegeBusiness takes the query from the dao and posts it to
 * searchAllCoWorkers. The JSON reply is parsed into a StaffInfoListTo and passed to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 员工搜索的具体实现 
 *
 */
public class SearchCollegePresent {
	
	public SearchCollegeDao mCollegeDao;
	
	/**
	 * The last query and the last result are kept in these public fields; each call and each
	 * successful reply overwrite them.
	 */
	public QueryStaffInfoTo mQuery;
	
	public StaffInfoListTo mStaffInfoListTo;
	
	public SearchCollegePresent(SearchCollegeDao mCollegeDao) {
		super();
		this.mCollegeDao = mCollegeDao;
	}
	
	public void searchCollegeBusiness(Context context){
		mQuery = mCollegeDao.searchCollegeParam();
		NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "searchAllCoWorkers",
				mQuery, new ResponseCallback(){
					@Override
					public void onLoading() {
						
					}

					@Override
					public void onSuccess(String result) {
						// fastjson builds the list object from the raw result string before the
						// dao sees it.
						mStaffInfoListTo = JSON.parseObject(result, StaffInfoListTo.class);
						mCollegeDao.notifySearchCollegeResult(mStaffInfoListTo);
					}

					@Override
					public void onError(ErrorInfo error) {
						
					}
		                   
		     });
	}

}
