/*
 * Supplies the navigation query parameters, receives the AddressInfoModel result through
 * setNavigation, and exposes loading dialog controls.
 */
package com.lanvedor.business.flight;

import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;

/**
 * ClassName: IQueryAddressInfo
 *
 */
public interface IQueryAddressInfo {
	public QueryAddressParam getNavigationParam();
	public void setNavigation(AddressInfoModel result);
	
	public void showLoadingDialog();
    public void dismissLoadingDialog();
}
