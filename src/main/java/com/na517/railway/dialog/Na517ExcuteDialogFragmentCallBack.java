/*
 * Lets a host activity learn, by tag, which button of an EXCUTE dialog was clicked.
 */
package com.na517.railway.dialog;

public abstract interface Na517ExcuteDialogFragmentCallBack {
    public abstract void onPositiveBtnClick(String dialogTag);

    public abstract void onNegtiveBtnClick(String dialogTag);
}
