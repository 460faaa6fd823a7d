/*
 * Ties a presenter to a layout-driven fragment: the subclass creates the presenter in
 * initPresenter, the fragment binds itself as its view when it implements BaseView, and forwards
 * onCreate, onResume and onDestroy to it after its own super calls.
 */
package com.tools.common.fragment;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * AbstractBaseFragment with a presenter: the presenter is made and bound in onCreate, before
 * onCreateView calls initView.
 */
public abstract class BaseAbstractMvpFragment<P extends BasePresenter> extends AbstractBaseFragment {

    public P presenter;

    /**
     * Must assign presenter; if it stays null, no view is bound and no lifecycle call is
     * forwarded.
     */
    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (presenter != null) {
            if (this instanceof BaseView) {
                // Bound before presenter.onCreate so the presenter already has its view when it
                // starts; a fragment that does not implement BaseView leaves the presenter without
                // one.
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
        // super runs first, so the presenter is told last, after the fragment's own teardown.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
