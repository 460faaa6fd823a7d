/*
 * Lets the hosting activity react when a single-button dialog's button is tapped.
 */
package com.na517.cashier.util.dialog;

public interface Na517SingleDialogFragmentCallBack {
	// 单独回调dialog上的按钮
	public void onSingleBtnClick(String dialogTag);
}
