/*
 * Loading-dialog contract a host Activity implements; BaseFragment delegates its dialog calls to
 * it.
 */
package com.tools.common.contact;

public interface DialogInterface {
    void showLoadingDialog();
    void showLoadingDialog(String title);
    void dismissLoadingDialog();
}
