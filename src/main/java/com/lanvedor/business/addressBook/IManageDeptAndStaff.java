/*
 * Callbacks a screen implements so a presenter can toggle its loading dialog and deliver the
 * department list and the staff permission-range result.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;

public interface IManageDeptAndStaff
{

	public void notifyDeptAndStaffInfoResponse(OutQueryDeptListTo outQueryDeptListTo);

	public void showLoadingDialog();

	public void dismissLoadingDialog();

	public void notifyPermissionResonse(OutQueryStaffRangeRightVo outQueryStaffRangeRightVo);

}
