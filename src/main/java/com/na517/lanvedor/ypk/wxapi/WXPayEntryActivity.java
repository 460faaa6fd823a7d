/*
 * Receives the WeChat SDK's payment result. The SDK API is created with the app id from
 * GetPayInfoUtil, and handleIntent passes the result carried by the intent to onResp, which
 * records success, shows a toast and closes the screen.
 */
package com.na517.lanvedor.ypk.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.userinterface.GetPayInfoUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.common.activity.ParentActivity;

/**
 * WeChat Pay's answer to the cashier's payment comes back here (the class name and package are
 * fixed by the SDK): a paid answer sets PayListActivity.isWxPaySuccess, which the cashier reads
 * when it shows again; the user is told the outcome and this screen closes.
 */
public class WXPayEntryActivity extends ParentActivity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, GetPayInfoUtil.getWeixinId(this));
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest result intent when this instance is
        // reused instead of recreated.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a success sets the static flag. Cancel and failure leave it holding whatever
            // value it had.
            PayListActivity.isWxPaySuccess = true;
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        // Every outcome closes the screen, including cancel and failure.
        finish();
    }
}
