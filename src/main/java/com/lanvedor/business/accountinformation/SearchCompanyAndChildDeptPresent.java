/*
 * Builds the user's company list locally, with no network call, from the enterprise entries of the
 * account info held by the application. The name, number and staff number of each entry are copied
 * into an OutQueryUserDept, and the wrapped list is passed to the dao.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.OutQueryUserDept;
import com.lanvedor.business.response.model.OutQueryUserDeptsTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAndChildDeptPresent {

	public SearchCompanyAndChildDeptDao mAndChildDeptDao;
	
	public SearchCompanyAndChildDeptPresent(SearchCompanyAndChildDeptDao mAndChildDeptDao) {
        this.mAndChildDeptDao = mAndChildDeptDao;
	}

	public void searchCompanyAndChildDeBusiness() {
		// An empty entry list still yields a result with an empty list. Any exception, such as a
		// null account info, user info or entry list, is caught and printed, and the dao is then
		// not notified.
		try {
			List<EntAndTmcShortInfo> entAndTmcShortInfos = 
					Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
			List<OutQueryUserDept> outQueryUserDeptsList = new ArrayList<OutQueryUserDept>();
			for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfos){
				OutQueryUserDept outQueryUserDept = new OutQueryUserDept();
				outQueryUserDept.companyName = entAndTmcShortInfo.entName;
				outQueryUserDept.companyNO = entAndTmcShortInfo.enterpriseNum;
				outQueryUserDept.staffNO = entAndTmcShortInfo.staffNO;
				outQueryUserDeptsList.add(outQueryUserDept);
			}
			OutQueryUserDeptsTo response = new OutQueryUserDeptsTo();
			response.outQueryUserDeptsList = outQueryUserDeptsList;
			mAndChildDeptDao.notifySearchCompanyAndChildResult(response);

		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
