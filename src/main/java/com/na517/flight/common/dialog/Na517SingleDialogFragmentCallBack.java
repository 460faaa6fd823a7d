/*
 * Implemented by a host activity to learn, by dialog tag, that a single-button dialog was
 * confirmed.
 */
package com.na517.flight.common.dialog;

/**
 * 此回调被夹杂在dialog需要回调的activity中只是接口是dialog
 */
public interface Na517SingleDialogFragmentCallBack {
	public void onSingleBtnClick(String tag);
}
