/*
 * Loads the insurance description page, whose address arrives under "InsuranceDetail", into a
 * WebView.
 */
package com.na517.railway.activity.train;

import android.os.Bundle;
import android.webkit.WebView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.railway.activity.base.TitleBarActivity;
import com.tools.common.util.StringUtils;

/**
 * 保险说明：打开保险产品的说明页（"InsuranceDetail" 为其地址）
 */
@Instrumented
public class TrainInsuranceDetailActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_insurance_detail);
        setTitle("保险详情");
        Bundle bundle = getIntent().getExtras();
        // Missing extras or an empty address leave the WebView blank instead of loading anything.
        String url = bundle == null ? null : bundle.getString("InsuranceDetail");
        if (!StringUtils.isEmpty(url)) {
            ((WebView) findViewById(R.id.wv_insurance_detail)).loadUrl(url);
        }
    }
}
