/*
 * Connects a presenter to a fragment that builds its own views: during onCreate the subclass
 * creates the presenter, the fragment registers itself as the presenter's view if it is a
 * BaseView, and later onResume and onDestroy calls reach the presenter after the fragment's own
 * handling.
 */
package com.tools.common.fragment;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Fragment of the MVP screens: initPresenter sets {@link #presenter} in onCreate; this binds the
 * fragment to it as its view and passes on the lifecycle. Subclasses make their own views.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    /**
     * Stays null until initPresenter sets it; every forwarding step checks it, so a fragment may
     * run without a presenter.
     */
    public P presenter;

    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside onCreate, before any view exists, so the presenter must not touch views in
        // its own onCreate.
        initPresenter();
        if (presenter != null) {
            if (this instanceof BaseView) {
                // The raw cast is unchecked; the presenter receives the fragment only when it
                // implements BaseView, before presenter.onCreate is called.
                presenter.setView((BaseView) this);
            }
            presenter.onCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded after super.onDestroy, making the presenter the last to hear of the teardown.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
