/*
 * Callback pair for two-button dialogs, keyed by dialog tag.
 */
package com.lanvedor.dialog;

public interface Na517ExcuteDialogFragmentCallBack {

	public void onNegtiveBtnClick(String dialogTag);

	public void onPositiveBtnClick(String dialogTag);
}
