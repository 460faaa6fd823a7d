/*
 * Hosts the travel-approval web page on top of WebviewActivity. It supplies a
 * StandardApprovalJavaInterface and the tag "Standard" to the base class, and registers two more
 * bridges itself: WebAppService and ApprovalJsInterface under "Approval". The passenger JSON extra
 * is read into mPassengerList before super.onCreate, so the field is already populated before any
 * base-class setup runs. A loading dialog is shown only when an approval-apply URL starts loading,
 * and it is dismissed when any page finishes. Each lifecycle override reports to ActivityInfo
 * around its super call.
 */
package com.lanvedor.activity.flight;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.WebviewActivity;
import com.lanvedor.receiver.SessionReceive;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;

/**
 * 差旅助手审批
 */
@Instrumented
public class StandardApprovalActivity extends WebviewActivity<StandardApprovalJavaInterface> {

    /**
     * Passenger JSON text from the "PassengerJsonArray" extra; it stays null when the intent has
     * no extras or lacks that key.
     */
    private String mPassengerList;

    /**
     * Registered under the name "WebAppService", so page script can call appLogin on it.
     */
    protected class WebAppService {
        //app端登录并带上diaoXian参数
        @JavascriptInterface
        public void appLogin() {
            // Explicit broadcast: the action is the app's package name, and the component pins
            // delivery to SessionReceive in that same package; it carries a fixed diaoXian value.
            Intent intent = new Intent();
            intent.setAction(PackageUtils.getPackageName(mContext));
            intent.putExtra("diaoXian", "10010001010");
            intent.setComponent(new ComponentName(PackageUtils.getPackageName(mContext),
                    SessionReceive.class.getName()));
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mPassengerList = bundle.getString("PassengerJsonArray");
        }
        super.onCreate(savedInstanceState);
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay),
                "Approval");
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected StandardApprovalJavaInterface getJavaScriptInterface() {
        // Built from the current mPassengerList, so it captures whatever value onCreate read,
        // possibly null.
        return new StandardApprovalJavaInterface(mWebViewDisplay, mPassengerList);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Standard";
    }

    @Override
    protected void onPageStartListener(String url) {
        // Substring match: any URL containing url=/approve/apply shows the dialog, and other pages
        // load without it.
        if (url.contains("url=/approve/apply")) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        // Guarded because this runs for every finished page, including pages whose start never
        // showed the dialog.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code, after the base class has handled
        // it.
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data,
                this);
    }

    /**
     * *****************************配合bonree捕获崩溃添加代码**************************************************
     */
    @Override
    public void finish() {
        // Finish is reported only after super.finish returns; pause is reported before super, and
        // resume and start wrap super between begin and end trace calls.
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),
                getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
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
	/*****************************end***********************************************************************/
}
