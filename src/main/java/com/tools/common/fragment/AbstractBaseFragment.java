/*
 * Supplies onCreateView for fragments built from a single layout resource, leaving the layout id
 * and the view setup to subclasses.
 */
package com.tools.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built from one layout: onCreateView inflates {@link #getContentView()} into mRootView
 * and then calls {@link #initView()}, where the views are found with $(id).
 */
public abstract class AbstractBaseFragment extends BaseFragment {

    /**
     * @return the layout of this fragment
     */
    public abstract int getContentView();

    /**
     * Finds and fills the views; mRootView is set when it runs.
     */
    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is passed only so the layout's root gets its layout params.
        mRootView = inflater.inflate(getContentView(), container, false);
        // initView runs after mRootView is assigned, so lookups inside it search the freshly
        // inflated tree.
        initView();
        return mRootView;
    }
}
