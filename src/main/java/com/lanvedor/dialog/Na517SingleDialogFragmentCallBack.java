/*
 * Implemented by an activity to learn, by dialog tag, that a single-button dialog's button was
 * tapped.
 */
package com.lanvedor.dialog;

public interface Na517SingleDialogFragmentCallBack {
	public abstract void onSingleBtnClick(String dialogTag);
}
