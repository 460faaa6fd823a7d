/*
 * Plain holder for the same callback fields the base dialog fragment exposes, plus a custom view.
 */
package com.na517.cashier.util.dialog;

import android.view.View;

public class Na517DialogCallBackContainer {
	public ExcuteCallback positiveClickCallBack;
	public ExcuteCallback negativeClickCallBack;

	public ExcuteCallback singleClickCallBack;
	public ExcuteCallback dismissCallBack;
	public ExcuteCallback onCancelCallBack;
	public ExcuteCallback onStopCallBack;

	public Na517SingleDialogFragmentCallBack containerSingleCallBack;
	public View customView;
}
