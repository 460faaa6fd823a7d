/*
 * Supplies the payment request parameters and receives the PayResult. It shows a single error
 * message in a dialog and also controls the loading dialog.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.PayResult;

/**
 * ClassName: IBusinessPay
 * Description: 提供支付相关参数，显示支付结果，页面控制等
 *
 */
public interface IBusinessPay {
	public PayRequestParameter getPayRequestParameter();
	public void notifyPayResult(PayResult result);
	public void showSinglePayErrorDialog(String msg);
	
	public void showLoadingDialog();
	public void dismissLoadingDialog();
}
