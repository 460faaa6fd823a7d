/*
 * Callbacks a screen implements so a presenter can toggle its loading dialog and report
 * open-account query results or completion.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.model.OpenAccountModel;

import java.util.ArrayList;

public interface IOpenAccount
{

	public void notifyOpenAccountQueryResult(ArrayList<OpenAccountModel> openAccountModels);

	public void showLoadingDialog();

	public void dismissLoadingDialog();

	public void notifyOpenAccountResult();

}
