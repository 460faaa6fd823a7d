/*
 * Supplies the contacter request parameters and receives either the DepartmentDetailResult or an
 * error code. It also exposes calls to show and dismiss a loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.GetDepartmentDetailRequestParameter;
import com.na517.selectpassenger.model.response.DepartmentDetailResult;

/**
 * ClassName: IBusinessGetContacter
 * Description: 提供联系人获取请求参数，显示请求结果 
 *
 */
public interface IBusinessGetContacter {
	public GetDepartmentDetailRequestParameter getContacterRequestParameter();
	public void notifyGetContacterResult(DepartmentDetailResult result);

	/**
	 * The error path receives only the error code, passed as a string.
	 */
	public void notifyGetContacterError(String errorCode);

	/**
	 * 显示加载框
	 */
	public void showLoadingDialog();

	/**
	 * 关闭加载框
	 */
	public void dismissLoadingDialog();
}
