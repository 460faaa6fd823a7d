/*
 * View contract for loading dialog and error display.
 */
package com.tools.common.presenter;

public interface  BaseView {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showErrorMsg(String errorMsg);
    void showErrorView(String errorMsg);
}
