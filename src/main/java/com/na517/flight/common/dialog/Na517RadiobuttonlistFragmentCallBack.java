/*
 * Lets the host activity receive the item picked in the single-choice list dialog, along with that
 * dialog's tag.
 */
package com.na517.flight.common.dialog;

public interface Na517RadiobuttonlistFragmentCallBack {
	public void clickItem(String item,String tag);
}
