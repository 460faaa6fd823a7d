/*
 * Base class for support-library fragments that must be hosted by a ParentActivity. onCreate
 * captures the host both as mContext and as the DialogInterface used by the loading-dialog
 * methods. Each lifecycle callback brackets its super call with ActivityInfo trace calls and
 * reports page start and end to Umeng analytics under the subclass's simple name. Subclasses build
 * their own view, store it in mRootView and then use $ to look up child views.
 */
package com.tools.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.common.activity.ParentActivity;
import com.tools.common.contact.DialogInterface;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

@Instrumented
public abstract class BaseFragment extends Fragment {

    public interactionInterface iShwoInterface;
    public ParentActivity mContext;
    public View mRootView;

    private DialogInterface mDialogInterface;

    public interface interactionInterface {
        abstract void showFlightInfoPopupWindow(boolean isShowIcon);
        abstract void dissFlightInfoPopUpWindosw();
        abstract void showFeeDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(BaseFragment.this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Turning off automatic activity duration tracking lets the onPageStart and onPageEnd
        // calls below report each fragment as its own page.
        MobclickAgent.openActivityDurationTrack(false);
        // Both casts require the host Activity to be a ParentActivity, otherwise onCreate throws
        // ClassCastException; assigning it to a DialogInterface field compiles only because
        // ParentActivity implements that interface.
        mContext = (ParentActivity) new WeakReference((ParentActivity) getActivity()).get();
        mDialogInterface=((ParentActivity) getActivity());
        ActivityInfo.endTraceActivity(BaseFragment.this.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int id) {
        // mRootView must already be set by the subclass; the cast to T is unchecked, so asking for
        // the wrong view type fails with ClassCastException where the result is used.
        return (T) mRootView.findViewById(id);
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // The dialog calls here and in the next two methods do nothing while mContext or
        // mDialogInterface is null, such as before onCreate has run.
        if (mDialogInterface != null && mContext != null) {
            mDialogInterface.showLoadingDialog();
        }
    }


    /**
     * 显示加载对话框
     * @param title
     */
    public void showLoadingDialog(String title) {
        if (mDialogInterface != null && mContext != null) {
            mDialogInterface.showLoadingDialog(title);
        }
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        if (mDialogInterface != null && mContext != null) {
            mDialogInterface.dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(BaseFragment.this.getClass().getName(), BaseFragment.this.getClass().getName());
        super.onResume();
        /***统计使用*/
        MobclickAgent.onPageStart(getClass().getSimpleName());
        ActivityInfo.endResumeTrace(BaseFragment.this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(BaseFragment.this.getClass().getName());
        super.onPause();
        /***统计使用*/
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(BaseFragment.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(BaseFragment.this.getClass().getSimpleName());
    }
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
