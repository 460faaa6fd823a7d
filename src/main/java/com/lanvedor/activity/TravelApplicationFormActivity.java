/*
 * Shows the travel-application page in a WebView and connects it to the native title bar and
 * camera. Page scripts call the interface exposed under "Approval". isShowAppTitle turns a string
 * into a message code that the Handler applies to the title bar on the main thread. It also stores
 * in mTempRightClick which action the right button triggers, and rightBtnClick reads it to call
 * the page's screenEvent or batch functions or to close. Photo methods return a base64 image to
 * the page's uploadImg, and the back key asks the page to go back through its own history first.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tools.R;
import com.tools.common.util.TakePhotoUtils;

/**
 * 差旅申请单详情
 */
@Instrumented
public class TravelApplicationFormActivity extends BaseWebViewActivity<TravelApplicationFormActivity.ApprovalJsInterface> {

    /**
     * Last free-text title sent by the page; rightBtnClick only acts on CANCLE while it equals
     * "我的申请".
     */
    private String mTitleStr;

    /**
     * Used as Message.what values for the Handler; the button codes are also stored in
     * mTempRightClick.
     */
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    private static final int FLITER = 1004; // 筛选
    private static final int CANCLE_BATCH = 1005; // 取消批量
    private static final int BASTCH = 1006; //批量
    private static final int TITLE_STR = 1007; //   标题
    private static final int CANCLE_FLITER = 1008; //   取消筛选

    private static final int CLOSE = 10000; //   关闭
    private static final int CANCLE = 10010; //   取消


    /**
     * Static, so it is shared by every instance and keeps its value after one finishes; while it
     * is 0, rightBtnClick does nothing.
     */
    private static int mTempRightClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The title bar starts hidden until the page asks for it through isShowAppTitle.
        setTitleBarVisible(View.GONE);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalJsInterface();
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        // Script-side name paired with the object from getJavaScriptInterface.
        return "Approval";
    }

    /**
     * JavascriptInterface methods run off the main thread, so title-bar changes are posted here.
     * The no-argument Handler is tied to the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HIDE_APP_TITLE:
                    setTitleBarInvisible();
                    break;
                case SHOW_APP_TITLE:
                    // Showing the plain title clears and hides the right button left by an earlier
                    // label.
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                case FLITER: //   正确显示 这里不能出现逻辑判断值写死了
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("筛选");
                    break;

                case CANCLE_FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;

                case CANCLE_BATCH: //  取消
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;

                case BASTCH: //  批量
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("批量");
                    break;

                case TITLE_STR:
                    setTitleBarVisible(View.VISIBLE);
                    // msg.obj holds the page string only in the TITLE_STR branch, so it is set
                    // whenever this case runs.
                    setTitle(msg.obj.toString());
                    break;

                case CLOSE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("关闭");
                    break;

                case CANCLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
            }

        }
    };

    protected class ApprovalJsInterface {

        @JavascriptInterface
        public void back() {
            // The page's back request closes the screen without going through WebView history.
            mContext.finish();
        }

        @JavascriptInterface
        public void isShowAppTitle(String str) {
            Message msg = Message.obtain();
            // "0" hides and "1" shows the bar, the known labels set the right button, and anything
            // else is a title. For example "我的申请" shows that title and stores it in mTitleStr.
            if (str.equals("0")) {
                // 隐藏APP title
                msg.what = HIDE_APP_TITLE;
            } else if (str.equals("1")) {
                msg.what = SHOW_APP_TITLE;
            } else if (str.equals("筛选")) {
                msg.what = FLITER;
                mTempRightClick = FLITER;
            } else if (str.equals("取消筛选")) {
                // CANCLE_BATCH and CANCLE_FLITER both display "取消", so the bar looks the same.
                // mTempRightClick decides that a click calls screenEvent for "取消筛选" and batch for
                // "取消批量".
                msg.what = CANCLE_BATCH;
                mTempRightClick = CANCLE_FLITER;
            } else if (str.equals("取消批量")) {
                msg.what = CANCLE_FLITER;
                mTempRightClick = CANCLE_BATCH;
            } else if (str.equals("批量")) {
                msg.what = BASTCH;
                msg.obj = str;
                mTempRightClick = BASTCH;
            } else if (str.equals("取消")) {
                msg.what = CANCLE;
                msg.obj = str;
                mTempRightClick = CANCLE;
            }else if (str.equals("关闭")) {
                msg.what = CLOSE;
                msg.obj = str;
                mTempRightClick = CLOSE;
            } else {
                msg.what = TITLE_STR;
                msg.obj = str;
                mTitleStr = str;
            }
            // Queues the message to the main-thread Handler.
            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void takePhoto() {

            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    // Newlines are removed so the base64 text fits in one single-quoted JavaScript
                    // string passed to uploadImg.
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });

        }

        @JavascriptInterface
        public void choosePhoto() {
            // Same round trip as takePhoto, but it starts with TakePhotoUtils.takePicture.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = true;
        // Only the first back event is handled here; repeats, with a repeat count above 0, and
        // other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            // 隐藏发起筛选菜单
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);

            // 调用js那边的代码
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                // While the page has history and is not an error page, the page runs its own
                // historyBack. An error page uses webViewGoBack instead, and with no history the
                // screen closes.
                mWebViewDisplay.loadUrl("javascript:historyBack()");

            } else if (mIsErrorPage) {
                webViewGoBack();
            } else {
                this.finish();
            }


            // Back is always reported as consumed.
            isBack = true;
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }

        return isBack;

    }

    @Override
    public void leftBtnClick() {
        // Unlike the back key, the left button uses WebView's own goBack and does not call
        // historyBack.
        if (mWebViewDisplay.canGoBack()) {

            // 隐藏发起筛选菜单
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);

            mWebViewDisplay.goBack();
        } else {
            this.finish();
        }
    }

    @Override
    public void rightBtnClick() {

        // Screen and batch labels each map to one page function: FLITER and CANCLE_FLITER call
        // screenEvent, CANCLE_BATCH and BASTCH call batch.
        if (mTempRightClick == FLITER) {
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_FLITER) {
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_BATCH) {
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == BASTCH) {
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == CANCLE && "我的申请".equals(mTitleStr)) {
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CLOSE) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Lifecycle overrides report to the tracing agent in the same order as the other activity.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
