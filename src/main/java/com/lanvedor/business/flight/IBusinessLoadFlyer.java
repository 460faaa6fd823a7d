/*
 * Supplies the request for loading frequent travelers and staff, receives the
 * QueryFrequentTravelerAndStaffResponse, and exposes calls to show and dismiss a loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;

/**
 * ClassName: IBusinessLoadFlyer
 * Description: 提供加载旅客请求参数，显示旅客信息
 *
 */
public interface IBusinessLoadFlyer {
	public QueryFrequentTravelerAndStaffRequest getLoadFlyerRequest();
    void showLoadingDialog();
    void dismissLoadingDialog();
    public void loadFlyer(QueryFrequentTravelerAndStaffResponse result);

}
