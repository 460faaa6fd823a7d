/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.na517.railway.dialog;

public interface ExcuteCallback {
	void callBack();
}
