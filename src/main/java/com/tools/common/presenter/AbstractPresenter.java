/*
 * Subclasses read the view from a public field that stays null until setView; the three lifecycle
 * hooks are empty, to override as needed.
 */
package com.tools.common.presenter;

/**
 * Base of the MVP presenters: holds the bound view; the lifecycle hooks do nothing by default.
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter<V> {

    public V view;

    @Override
    public void setView(V view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
