/*
 * Base of the MVP screens, tying a presenter to the activity lifecycle. After the parent's
 * onCreate, the subclass makes the presenter, which is then given this activity as its view and
 * told onCreate. onResume and onDestroy reach the presenter after the activity's own handling.
 * Every call checks presenter for null, so a screen may leave it unset.
 */
package com.tools.common.activity;

import android.os.Bundle;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Base activity of the MVP screens: initPresenter sets {@link #presenter}; this binds the activity
 * to it as its view and passes on the lifecycle.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    public P presenter;

    /**
     * Creates the presenter (sets {@link #presenter}); called at the start of onCreate.
     */
    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (presenter != null) {
            if (this instanceof BaseView) {
                presenter.setView((BaseView) this);
            }
            presenter.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // super runs first, so the presenter hears of destruction after the activity's own
        // teardown.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
