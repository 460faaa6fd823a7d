/*
 * Base list screen built on AbsBaseFragmentActivity's inflate-then-setUpView flow. It binds the
 * shared title bar, the list and the top and bottom containers, then calls the subclass hooks in a
 * fixed order: title, adapter, top container, bottom container. All of this happens inside the
 * base onCreate, so subclass fields that are assigned after super.onCreate are not yet set when
 * the hooks run.
 */
package com.lanvedor.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;

/**
 * 账户信息类列表页基类：标题栏、列表上方和下方的容器由子类填充，列表适配器由子类提供
 */
public abstract class AccountAcmmonListViewActivity extends AbsBaseFragmentActivity implements View.OnClickListener {

    protected ListView mListView;
    protected TextView mBack;
    protected TextView mTitle;
    protected TextView mTitleRightButton;
    protected LinearLayout mTopContainer;
    protected LinearLayout mBottomContainer;

    @Override
    protected int getInflateLayout() {
        return R.layout.account_acmmon_list_lanvedor;
    }

    @Override
    protected void setUpView(View contentView) {
        mListView = (ListView) $(R.id.search_org_listView);
        mBack = (TextView) $(R.id.account_acmmon_back_button);
        mTitle = (TextView) $(R.id.account_acmmon_title);
        mTitleRightButton = (TextView) $(R.id.account_title_right_button);
        mTopContainer = (LinearLayout) $(R.id.account_top_layout);
        mBottomContainer = (LinearLayout) $(R.id.account_acmmon_bottom_button_layout);
        // The abstract no-argument setTitle is a separate overload, not
        // Activity.setTitle(CharSequence). Subclasses fill mTitle here.
        setTitle();
        // The adapter is requested only once, during onCreate. To change the data later, update
        // this adapter rather than expecting this hook to be called again.
        mListView.setAdapter(getListViewAdapoter());
        setTopContaine(mTopContainer);
        setBottomContaine(mBottomContainer);
        mBack.setOnClickListener(this);
    }

    protected abstract void setTitle();

    protected abstract BaseAdapter getListViewAdapoter();

    /**
     * Empty by default. Subclasses add views to the container only when they need them.
     */
    protected void setTopContaine(LinearLayout topContainer) {
    }

    protected void setBottomContaine(LinearLayout bottomContainer) {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. A subclass that overrides onClick must call super if it
        // still wants back to close the screen.
        if (v.getId() == R.id.account_acmmon_back_button) {
            finish();
        }
    }
}
