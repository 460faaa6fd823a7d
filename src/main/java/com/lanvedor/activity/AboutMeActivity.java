/*
 * Shows the about screen. The version line is the app name, then " V", then the installed version
 * name; for example, a version name 2.0 shows as "<app name> V2.0".
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.activity.base.BaseActivity;
import com.tools.common.util.PackageUtils;

/**
 * 关于我们：应用名称与版本
 */
public class AboutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " V" + PackageUtils.getVersionName(mContext));
    }
}
