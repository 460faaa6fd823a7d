/*
 * Callbacks keyed by dialog tag: onCanceled for the cancel button and onSpaceClick for a tap on
 * the blank area.
 */
package com.na517.flight.common.dialog;

/**
 * 
 *点空白或者点取消按钮
 **/
public interface Na517SpaceAndCancelCallBack {

    public void onCanceled(String tag);

    public void onSpaceClick(String tag);
}
