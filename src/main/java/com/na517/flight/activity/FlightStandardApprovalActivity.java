/*
 * Hosts a web page for a travel-standard approval flow and connects it to native code through
 * three JavaScript bridges. The passenger JSON from the launching intent is stored first, because
 * the "Standard" bridge returned by getJavaScriptInterface is built from it. After the base setup,
 * the "WebAppService" bridge (which lets the page request a login broadcast) and the "Approval"
 * bridge are added. A loading dialog is shown while the apply page starts loading and is hidden on
 * every page finish. Activity results are also passed on to TakePhotoUtils.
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

public class FlightStandardApprovalActivity extends BaseWebViewActivity<StandardApprovalJavaInterface> {

    private String mPassengerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are read before super.onCreate so that mPassengerList is already set if the
        // base class asks for the JavaScript interface during its own setup; with no extras the
        // field stays null.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mPassengerList = bundle.getString("PassengerJsonArray");
        }

        super.onCreate(savedInstanceState);
        // These bridges are added after super.onCreate, which is when mWebViewDisplay is used
        // here.
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this,mWebViewDisplay), "Approval");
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
        // Only URLs containing "url=/approve/apply" show the dialog, but onPageFinishListener
        // dismisses it for every page.
        if (url.contains("url=/approve/apply")) {
            showLoadingDialog();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        dismissLoadingDialog();
    }

    // 供网页JS调用，发送登录广播
    protected class WebAppService {
        @JavascriptInterface
        public void appLogin() {
            Intent intent = new Intent();
            // The broadcast action is this app's package name, so only receivers registered for
            // that action get it.
            intent.setAction(PackageUtils.getPackageName(mContext));
            intent.putExtra("diaoXian", "10010001010");
            sendBroadcast(intent);
        }
    }

    // 重载系统Activity结果的父方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first, then the same result goes to TakePhotoUtils with this
        // activity.
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, FlightStandardApprovalActivity.this);
    }
}
