/*
 * Supplies the standard info request and receives its outcome: the StandardResponse with a
 * supportPFS flag, an error notice, or whether application forms are open, optionally with the
 * form list. It also declares refreshViewWithoutControl and loading dialog controls.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.StandardResponse;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;

import java.util.List;

/**
 * ClassName: IBusinessStandardInfo
 * Description: 提供查询标准参数和反馈查询结果方法
 *
 */
public interface IBusinessStandardInfo {
	public StandardInfoRequest getStandarInfoRequestParameter(boolean needAppTemplate);
	public void notifyStandardInfo(boolean supportPFS, StandardResponse standardInfo);
	public void notifyStandarInfoError();
	public void notifyApplicationFormIsOpen(boolean isOpen);
	/**
	 * Carries the fetched application forms together with the same open flag that
	 * notifyApplicationFormIsOpen reports on its own.
	 */
	public void notifyApplicationFormNet(List<ApplicationFormRes> appList,boolean isOpen);
	public void refreshViewWithoutControl();
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}
