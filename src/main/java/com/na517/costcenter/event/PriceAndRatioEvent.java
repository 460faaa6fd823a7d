/*
 * Wraps one KeyboardModel as an event; the constructor stores it, and the public field can also be
 * read or replaced directly.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

public class PriceAndRatioEvent {

    public PriceAndRatioEvent(KeyboardModel keyboardModel) {
        this.keyboardInfo = keyboardModel;

    }

    public KeyboardModel getKeyboardInfo() {
        return keyboardInfo;
    }

    public void setKeyboardInfo(KeyboardModel keyboardInfo) {
        this.keyboardInfo = keyboardInfo;
    }

    public KeyboardModel keyboardInfo;
}
