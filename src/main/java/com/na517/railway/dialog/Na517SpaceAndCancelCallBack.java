/*
 * Callbacks that receive the dialog tag on a space click or a cancel.
 */
package com.na517.railway.dialog;

/**
 * 一或者二种情形的回调接口
 */
public interface Na517SpaceAndCancelCallBack {

    public void onSpaceClick(String tag);

    public void onCanceled(String tag);
}
