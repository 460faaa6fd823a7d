/*
 * Confirms or cancels a PC login from scanned QR content. The static intoPCLoginActivity stores
 * the content, the calling activity and the scan callback in static fields, and starts this screen
 * only when the content is non-empty; the button handlers read those fields later. uploadPc splits
 * the content on commas into type, unique string and timestamp and sends "setTokenState" with
 * tokenState 2 to confirm or 3 to cancel. Every reply or error closes the screen, and the left
 * top-bar button reopens the scanner with the stored callback before cancelling.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.AccountInfo;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.callback.ScanCallBack;
import com.na517.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

/**
 * 功能：二维码扫码【PC登录】
 */
@Instrumented
public class PCLoginActivity extends BaseActivity{

    /**
     * These static fields are shared with intoPCLoginActivity and must be set through it before
     * this screen opens; while pcLoginUrlPart is null, uploadPc sends nothing.
     */
    private static String pcLoginUrlPart;//二维码返回的唯一的标识
    private static ScanCallBack scanBack;
    private static Activity activity;

    /**
     * The fields are overwritten even when the content is null or empty; in that case a
     * scan-failure toast is shown and no screen starts.
     */
    public static void intoPCLoginActivity(Activity context, String content, ScanCallBack scanCallBack){
        pcLoginUrlPart=content;
        activity=context;
        scanBack=scanCallBack;
        if(pcLoginUrlPart!=null&&pcLoginUrlPart.length()>0){
            IntentUtils.startActivity(context,PCLoginActivity.class);
        }else{
            ToastUtils.showMessage("扫描失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);

        // From Lollipop on, the translucent status flag is cleared and system-bar backgrounds
        // enabled so setStatusBarColor takes effect; older versions keep the theme's status bar.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_109ded));
        }

        setContentView(com.epectravel.epec.trip.R.layout.activity_pc_login);

        setTitle("扫码登录");

        findViewById(com.epectravel.epec.trip.R.id.ensureLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,PCLoginActivity.class);
                // Confirm sends tokenState 2; the cancel button below sends 3.
                uploadPc(pcLoginUrlPart,2);
            }
        });

        findViewById(com.epectravel.epec.trip.R.id.cancelLoginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,PCLoginActivity.class);
                uploadPc(pcLoginUrlPart,3);
            }
        });

        ActivityInfo.endTraceActivity(getClass().getName());
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Requests tagged with this activity are cancelled before finishing; super.onKeyDown
            // still runs afterwards.
            NetWorkUtils.cancelRequestByTag(this);
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void uploadPc(String content,final int state) {
        // Content with no comma, or fewer than three parts, is dropped with no request, no toast,
        // and the screen left open. Example: "A,B,C" gives type A, uniqueString B and modifyTime
        // C, and A becomes the second argument of NetWorkUtils.start.
        if(content!=null&&content.contains(",")){
            String strings[] = content.split(",");
            // 需要 类型、唯一标识、时间戳 三段
            if (strings.length > 2) {
                String type=strings[0];
                String modifyTime=strings[2];
                String uniqueString=strings[1];


                JSONObject object =getPCLoginParams(uniqueString,modifyTime,state);

                NetWorkUtils.start(this, type, "setTokenState",object, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Toasts are only considered for code 1 or 4, and for state 3 nothing is
                        // shown; any other code ends without a message.
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                        int code=jsonObject.getInteger("code");
                        String message= jsonObject.getString("message");
                        if (code == 1 || code==4) {
                            if(state==3) {
                            }else{
                                getMessage(state, code, message);
                            }
                        }
                        // The screen closes after every successful reply, whatever its code.
                        finish();
                    }

                    @Override
                    public void onError(ErrorInfo ei) {
                        dismissLoadingDialog();
                        // On failure the error text is shown and the screen also closes.
                        ToastUtils.showMessage(ei.getMessage());
                        finish();
                    }
                });
            }
        }
    }

    /**
     * A non-empty server message always wins; otherwise the text is picked by code, then state: 1
     * means success, 4 a server error, anything else failure.
     */
    private void getMessage(int state,int code,String message){
        if(message!=null&&!"".equals(message)){
            Toast.makeText(PCLoginActivity.this, message, Toast.LENGTH_SHORT).show();
        }else{
            if(code==1){
                if(state==2){
                    Toast.makeText(PCLoginActivity.this, "确认登录成功", Toast.LENGTH_SHORT).show();
                }if(state==3){
                    Toast.makeText(PCLoginActivity.this, "取消登录成功", Toast.LENGTH_SHORT).show();
                }
            }else if(code==4){
                Toast.makeText(PCLoginActivity.this, "服务端错误", Toast.LENGTH_SHORT).show();
            }else{
                if(state==2){
                    Toast.makeText(PCLoginActivity.this, "确认登录失败", Toast.LENGTH_SHORT).show();
                }if(state==3){
                    Toast.makeText(PCLoginActivity.this, "取消登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Builds the request body from the current account's user, TMC and company numbers, the
     * scanned unique string and timestamp, the chosen state, and a fixed appSourceID.
     */
    private JSONObject getPCLoginParams(String uniqueString,String modifyTime,int state){
        JSONObject jsonObject =new JSONObject();
        AccountInfo mAccountInfo= Na517Application.getInstance().getAccountInfo();
        jsonObject.put("uniqueString", uniqueString);
        jsonObject.put("userNo", mAccountInfo.getmUserNo());
        jsonObject.put("tokenState", state);
        jsonObject.put("tmcNo", mAccountInfo.getmTMCNo());
        jsonObject.put("appSourceID", "travel517.ypk");
        jsonObject.put("companyNo", mAccountInfo.getCompanyID());
        jsonObject.put("modifyTime",modifyTime);
        return jsonObject;
    }

    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // Reopens the scanner from the stored caller with the stored callback so a new scan can
        // come back here, then sends cancel (state 3) for the current code.
        IntentUtils.startActivity(activity, CaptureActivity.class);
        CaptureActivity.setScanCallBack(scanBack);
        uploadPc(pcLoginUrlPart,3);
    }

    @Override
    public void finish() {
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
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
}
