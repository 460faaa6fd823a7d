/*
 * Hosts the approval web page in a WebView and gives it a JavaScript bridge, registered as
 * "Approval", through which the page can close the screen, send a photo back to itself and drive
 * the native title bar. Bridge calls run on a WebView thread, so isShowAppTitle packs each title
 * request into a Message and the handler applies it to the views on the main thread.
 * isShowAppTitle also records in mTempRightClick what the right title button currently means, and
 * rightBtnClick reads that to call the matching page function. The back key and the left button
 * walk the web history before finishing, and entryApproval builds the start URL and launches the
 * screen.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.activity.BaseWebViewActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TakePhotoUtils;

public class ApprovalActivity extends BaseWebViewActivity<ApprovalActivity.ApprovalJsInterface> {

    /**
     * Message codes sent from isShowAppTitle to the handler; several of them also serve as
     * right-button modes in mTempRightClick.
     */
    private final static int HIDE_APP_TITLE = 1002;
    private final static int SHOW_APP_TITLE = 1003;
    private final static int FLITER = 1004;
    private final static int CANCLE_BATCH = 1005;
    private final static int BASTCH = 1006;
    private final static int TITLE_STR = 1007;
    private final static int CANCLE_FLITER = 1008;
    private final static int CLOSE = 10000;
    private final static int CANCLE = 10010;

    /**
     * Right-button mode, written only by isShowAppTitle and read only by rightBtnClick; being
     * static, it is one value shared by every instance of this activity, and its default of 0
     * matches no branch in rightBtnClick.
     */
    private static int mTempRightClick;
    /**
     * Last free-form title sent by the page; rightBtnClick checks it so that the CANCLE mode acts
     * only on the page titled "我的申请".
     */
    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The native title bar starts hidden; the page shows it later through isShowAppTitle.
        setTitleBarVisible(View.GONE);
    }

    @Override
    protected ApprovalActivity.ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalActivity.ApprovalJsInterface();
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        // Paired with getJavaScriptInterface: the base class gets the bridge object from one and
        // its name from the other.
        return "Approval";
    }


    protected class ApprovalJsInterface {

        @JavascriptInterface
        public void back() {
            // Ends the screen at once, without walking back through web history.
            mContext.finish();
        }

        @JavascriptInterface
        public void takePhoto() {
            TakePhotoUtils.takePhone(ApprovalActivity.this.mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    // Line breaks are stripped from the Base64 text because a raw newline inside
                    // the single-quoted literal would break the javascript: statement.
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result +"')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        @JavascriptInterface
        public void choosePhoto() {
            // Same flow as takePhoto, but the bitmap comes from TakePhotoUtils.takePicture.
            TakePhotoUtils.takePicture(ApprovalActivity.this.mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result +"')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }

        @JavascriptInterface
        public void isShowAppTitle(String title) {
            // Message.obtain takes a message from the shared pool instead of allocating a new one.
            Message message = Message.obtain();
            // "0" hides the bar, "1" shows it with no right button, and the known labels set the
            // right-button text and mode; any other string becomes the title. For example, "我的申请"
            // yields TITLE_STR, stores mTitleStr and leaves mTempRightClick unchanged.
            if (title.equals("0")) {
                message.what = HIDE_APP_TITLE;
            } else if (title.equals("1")) {
                message.what = SHOW_APP_TITLE;
            } else if (title.equals("筛选")) {
                message.what = FLITER;
                mTempRightClick = FLITER;
            } else if (title.equals("取消筛选")) {
                message.what = CANCLE_BATCH;
                mTempRightClick = CANCLE_FLITER;
            } else if (title.equals("取消批量")) {
                message.what = CANCLE_FLITER;
                mTempRightClick = CANCLE_BATCH;
            } else if (title.equals("批量")) {
                message.what = BASTCH;
                message.obj = title;
                mTempRightClick = BASTCH;
            } else if (title.equals("取消")) {
                message.what = CANCLE;
                message.obj = title;
                mTempRightClick = CANCLE;
            } else if (title.equals("关闭")) {
                message.what = CLOSE;
                message.obj = title;
                mTempRightClick = CLOSE;
            } else {
                message.what = TITLE_STR;
                message.obj = title;
                mTitleStr = title;
            }
            // View changes are posted to the handler rather than made here, because bridge calls
            // do not arrive on the main thread.
            handler.sendMessage(message);
        }
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_APP_TITLE:
                    setTitleBarInvisible();// 隐藏本地title
                    break;
                case SHOW_APP_TITLE:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    // Showing the plain title also clears the right-button text and hides the
                    // button left over from an earlier mode.
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                case FLITER:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("筛选");
                    break;
                case CANCLE_BATCH:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("取消");
                    break;
                case BASTCH:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("批量");
                    break;
                case TITLE_STR:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    // msg.obj carries the title string that isShowAppTitle stored for TITLE_STR.
                    setTitle(msg.obj.toString());
                    break;
                case CANCLE_FLITER:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("取消");
                    break;
                case CANCLE:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("取消");
                    break;
                case CLOSE:
                    setTitleBarVisible(View.VISIBLE);// 显示本地title
                    setRightTitle("关闭");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding back does not repeat the action; true is
        // returned so the system never finishes the activity by itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            // With history and no error page, the page's historyBack handles navigation; on an
            // error page the base class goes back; otherwise the screen closes.
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else if (mIsErrorPage) {
                webViewGoBack();
            } else {
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        // Unlike the back key, the left button uses the WebView's own history without asking the
        // page.
        if (mWebViewDisplay.canGoBack()) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void rightBtnClick() {
        // The two filter modes both call screenEvent and the two batch modes both call batch,
        // leaving the toggling to the page; CLOSE finishes the screen.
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


    /**
     * Builds the approval URL and starts this activity with it under the "Url" key of the bundle.
     */
    public static void entryApproval(Context context){
        Bundle bundleApproval = new Bundle();
        String approvalUrl = BuinessUrlConfig.getApprovalUrl("/dist/html/myApply.html?", "&url=/approve/myApply/applyPage");
        bundleApproval.putString("Url", approvalUrl);
        IntentUtils.startActivity(context, ApprovalActivity.class, bundleApproval);
    }
}
