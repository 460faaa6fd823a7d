/*
 * Single no-argument hook fired by dialog clicks and lifecycle events.
 */
package com.na517.cashier.util.dialog;

public interface ExcuteCallback {

	void callBack();
	
}
