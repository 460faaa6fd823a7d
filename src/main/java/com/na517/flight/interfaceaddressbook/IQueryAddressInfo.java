/*
 * Contract for an address lookup: the implementer supplies the query parameter, shows and hides a
 * loading dialog, and receives the resulting address model.
 */
package com.na517.flight.interfaceaddressbook;

import com.na517.flight.model.QueryAddressParam;
import com.na517.hotel.model.AddressInfoModel;

/**
 * 查询常旅地址信息
 */
public interface IQueryAddressInfo {

    public void showLoadingDialog();
    public void dismissLoadingDialog();

    public void setNavigation(AddressInfoModel model);

    public QueryAddressParam getNavigationParam();

}
