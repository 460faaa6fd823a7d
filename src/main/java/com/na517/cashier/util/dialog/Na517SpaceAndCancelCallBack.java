/*
 * Callbacks naming by tag the dialog that was tapped outside or cancelled.
 */
package com.na517.cashier.util.dialog;

public interface Na517SpaceAndCancelCallBack {
	// 因空白处被点击而回调
	public void onSpaceClick(String dialogTag);

	// 因被取消而回调
	public void onCanceled(String dialogTag);

}
