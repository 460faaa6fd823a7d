/*
 * Base activity that wraps lifecycle callbacks with ActivityInfo tracing and MobclickAgent
 * analytics, optionally attaches a SlidingLayout, and manages one loading dialog. The dialog is
 * created lazily on first show, its type is chosen from the package name, and it is then reused. A
 * LoadingDialog is rebuilt only when the requested hint differs. On destroy, requests tagged with
 * this activity are cancelled and the dialog is dismissed.
 */
package com.tools.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.tools.common.contact.DialogInterface;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.view.DongHangLoadingDialog;
import com.tools.common.view.LoadingDialog;
import com.tools.common.view.ZhongXinLoadingDialog;
import com.tools.common.widget.SlidingLayout;
import com.umeng.analytics.MobclickAgent;

@Instrumented
public class ParentActivity extends FragmentActivity implements DialogInterface {

    public ParentActivity mContext;

    private Dialog mLoadingDialog;

    private boolean isEnableSliding = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The start and end trace calls bracket all of onCreate, including super and the sliding
        // setup.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.mContext = this;
        // Sliding is checked only here, so setEnableSliding must be called, or enableSliding
        // overridden, before this runs.
        if (enableSliding()) {
            SlidingLayout rootView = new SlidingLayout(this);
            rootView.bindActivity(this);
        }
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 是否使用滑动销毁
     */
    protected boolean enableSliding() {
        return isEnableSliding;
    }

    /**
     * 设置是否使用滑动销毁
     * 比如 地图。webView界面 不适合使用滑动销毁
     */
    public void setEnableSliding(boolean enableSliding) {
        isEnableSliding = enableSliding;
    }


    @Override
    public void showLoadingDialog() {
        // Does nothing while a dialog is showing. Otherwise it shows one with an empty title,
        // which replaces a LoadingDialog whose hint was not empty.
        if (!this.isShowLoadingDialog()) {
            showLoadingDialog("");
        }
    }

    @Override
    public void showLoadingDialog(String loadingDailogTitle) {
        // The dialog type is fixed at first creation: a package name containing donghange gets
        // DongHangLoadingDialog, one containing yyx gets ZhongXinLoadingDialog, and any other gets
        // LoadingDialog with the given title.
        if (mLoadingDialog == null) {
            /** 判断是否使用 donghang 的加载动画*/
            if (PackageUtils.getPackageName(mContext).contains("donghange")) {
                mLoadingDialog = new DongHangLoadingDialog(mContext);
            } else if (PackageUtils.getPackageName(mContext).contains("yyx")) {
                mLoadingDialog = new ZhongXinLoadingDialog(mContext);
            } else {
                mLoadingDialog = new LoadingDialog(mContext, loadingDailogTitle);
            }
        }
        if (mLoadingDialog instanceof LoadingDialog) {
            // A changed title replaces the dialog with a new one. The old one is dismissed first if
            // it is still showing.
            if (loadingDailogTitle != null && !loadingDailogTitle.equals(((LoadingDialog) mLoadingDialog).getmHint())) {
                dismissLoadingDialog();
                mLoadingDialog = new LoadingDialog(mContext, loadingDailogTitle);
            }
        }

        // isFinishing keeps show from being called on a window that is being torn down.
        if (!this.isShowLoadingDialog() && !isFinishing()) {
            this.mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (isShowLoadingDialog()) {
            this.mLoadingDialog.dismiss();
        }
    }

    public boolean isShowLoadingDialog() {
        // False when no dialog has been created yet.
        return this.mLoadingDialog == null ? false : this.mLoadingDialog.isShowing();
    }

    @Override
    protected void onResume() {
        // Tracing starts before super and ends after the analytics call, so the trace covers all
        // resume work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        MobclickAgent.onResume(this);
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels network requests tagged with this activity instance, then dismisses any dialog
        // still showing.
        NetWorkUtils.cancelRequestByTag(mContext);
        dismissLoadingDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void finish() {
        super.finish();
        // The finish trace is reported only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }


}
