/*
 * Presenter contract with three lifecycle callbacks and view injection.
 */
package com.tools.common.presenter;

public interface BasePresenter<V extends BaseView> {
    void onCreate();
    void onResume();
    void onDestroy();
    void setView(V view);
}
