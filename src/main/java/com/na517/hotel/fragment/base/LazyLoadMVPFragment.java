/*
 * Delays a fragment's first data load until its view exists and it is visible to the user.
 * onCreateView marks the view prepared, and both onActivityCreated and setUserVisibleHint go
 * through tryLazyLoad, which needs prepared, not yet loaded and visible. lazyLoad sets the loaded
 * flag, so it runs once per view only while subclasses call super. onDestroyView clears both
 * flags, so a recreated view loads again.
 */
package com.na517.hotel.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.presenter.BasePresenter;

/**
 * 懒加载的 MVP Fragment：视图建好且对用户可见时才调用一次 {@link #lazyLoad()}（用于 ViewPager 中的页）。
 */
public abstract class LazyLoadMVPFragment<P extends BasePresenter> extends BaseMvpFragment<P> {

    protected Activity mActivity;
    private boolean isPrepared;
    private boolean isLoaded;

    protected abstract int getLayoutResId();

    protected abstract void initArguments();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        initView();
        // Set after initView(), so the subclass's views are bound before lazyLoad can use them.
        isPrepared = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility hint that arrives before onCreateView is ignored by the prepared check, and
        // onActivityCreated retries.
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            lazyLoad();
        }
    }

    /**
     * 首次可见时加载数据；子类覆写时先调用 super
     */
    protected void lazyLoad() {
        isLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        isLoaded = false;
    }
}
