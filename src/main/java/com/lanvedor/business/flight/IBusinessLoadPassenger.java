/*
 * Supplies the request for loading department contacts as passengers, receives the
 * QueryFrequentTravelerAndStaffResponse, and exposes calls to show and dismiss a loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;

/**
 * ClassName: IBusinessLoadPassenger
 * Description: 提供加载部门联系人请求参数，显示联系人
 *
 */
public interface IBusinessLoadPassenger {
	public QueryFrequentTravelerAndStaffRequest getLoadPassengerRequest();
    void showLoadingDialog();
    void dismissLoadingDialog();
    public void loadPassenger(QueryFrequentTravelerAndStaffResponse result);
}
