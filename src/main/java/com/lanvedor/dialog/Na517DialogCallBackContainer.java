package com.lanvedor.dialog;

import android.view.View;

/**
 * Callbacks that Na517DialogManager copies one by one onto the fragment; mCustomView is not
 * copied.
 */
public class Na517DialogCallBackContainer {
	
	public ExcuteCallback mOnCancelCallBack;
	public ExcuteCallback mSingleClickCallBack;
	public ExcuteCallback mPositiveClickCallBack;
	public ExcuteCallback mNegativeClickCallBack;
	public ExcuteCallback mDismissCallBack;
	public ExcuteCallback mOnStopCallBack;
	public View mCustomView;
	public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;

}
