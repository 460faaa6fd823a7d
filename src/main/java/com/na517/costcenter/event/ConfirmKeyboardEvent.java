/*
 * Carries a keyboard result as either a KeyboardModel or a String, depending on which constructor
 * is used; the field that constructor skips stays null.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

/**
 * 确定费用价格
 */
public class ConfirmKeyboardEvent {
    public KeyboardModel getKeyboardInfo() {
        return keyboardInfo;
    }

    public void setKeyboardInfo(KeyboardModel keyboardInfo) {
        this.keyboardInfo = keyboardInfo;
    }

    /**
     * Left null when the event is built from a String.
     */
    public KeyboardModel keyboardInfo;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ConfirmKeyboardEvent(String value) {
        this.value = value;
    }

    public String value;

    public ConfirmKeyboardEvent(KeyboardModel keyboardModel) {
        this.keyboardInfo = keyboardModel;

    }
}
