/*
 * Hosts the approval-standard web page and exposes three JavaScript bridges to it. The passenger
 * JSON extra is read before super.onCreate, so it is already set when the base class asks
 * getJavaScriptInterface for the bridge tagged "Standard". After the base setup, the
 * "WebAppService" and "Approval" bridges are added to the same web view. A loading dialog opens
 * when the apply page starts and is dismissed whenever any page finishes. Activity results go to
 * the base class first and then to the photo helper.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.na517.flight.common.activity.BaseWebViewActivity;
import com.na517.flight.model.ApprovalJsInterface;
import com.na517.flight.model.StandardApprovalJavaInterface;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;

/**
 * description: 审批标准的webview
 */
public class StandardApprovalActivity extends BaseWebViewActivity<StandardApprovalJavaInterface> {
    private String mPassengerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mPassengerList = bundle.getString("PassengerJsonArray");

        }
        // Must stay after the extras are read, or the "Standard" bridge would be built with a null
        // passenger list.
        super.onCreate(savedInstanceState);
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay), "Approval");
    }

    @Override
    protected StandardApprovalJavaInterface getJavaScriptInterface() {
        return new StandardApprovalJavaInterface(mWebViewDisplay, mPassengerList);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Standard";
    }

    @Override
    protected void onPageStartListener(String url) {
        // Only the apply page opens the dialog, but the finish handler dismisses it on every page.
        if (url.contains("url=/approve/apply")) {
            showLoadingDialog();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }

    protected class WebAppService {

        /**
         * js调用方法，发送需要登录的广播
         */
        @JavascriptInterface
        public void appLogin() {
            // The action is the app's own package name, so only receivers registered for that
            // action get this broadcast; the extra value is passed through unchanged.
            Intent intent = new Intent();
            intent.setAction(PackageUtils.getPackageName(mContext));
            intent.putExtra("diaoXian", "10010001010");
            sendBroadcast(intent);
        }
    }
}
