/*
 * Base screen that inflates the layout the subclass names. It sets that layout as the content,
 * then passes the root view to setUpView so the subclass can find its controls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tools.common.activity.ParentActivity;

/**
 * 自带标题栏布局的页面基类：子类给出布局，在setUpView中取控件
 */
public abstract class AbsBaseFragmentActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so the root's layout_ attributes are ignored.
        // setContentView then gives the root full-size parameters.
        View contentView = LayoutInflater.from(this).inflate(getInflateLayout(), null);
        setContentView(contentView);
        // This runs after setContentView, so $ lookups in setUpView can find views in the content.
        setUpView(contentView);
    }

    protected abstract int getInflateLayout();

    protected abstract void setUpView(View contentView);

    /**
     * The cast is unchecked. Asking for the wrong view type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int resId) {
        return (T) findViewById(resId);
    }
}
