// Stand-in for the camera scanner screen (com.google.zxing.activity.CaptureActivity). There is no camera here: the
// screen takes the text it is started with (extra EXTRA_TEXT, as a scan would read it) and hands it to the callback.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

import com.google.zxing.callback.ScanCallBack;

public class CaptureActivity extends Activity {
    public static final String EXTRA_TEXT = "scan_text";
    private static ScanCallBack scanCallBack;

    public static void setScanCallBack(ScanCallBack callBack) {
        scanCallBack = callBack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String text = getIntent().getStringExtra(EXTRA_TEXT);
        if (text != null) {
            if (scanCallBack != null) {
                scanCallBack.setScanResult(text);
            }
            finish();
        }
    }
}
