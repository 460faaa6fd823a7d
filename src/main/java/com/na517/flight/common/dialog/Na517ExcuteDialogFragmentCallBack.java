/*
 * Host activity hook that receives a dialog's tag on positive or negative clicks.
 */
package com.na517.flight.common.dialog;

/**
 * 由宿主activity实现，弹层按钮点击时以弹层tag回调
 */
public interface Na517ExcuteDialogFragmentCallBack {

	public void onPositiveBtnClick(String dialogTag);

	public void onNegtiveBtnClick(String dialogTag);

}
