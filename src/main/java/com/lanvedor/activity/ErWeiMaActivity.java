/*
 * Shows an invitation QR code for a company. onCreate reads companyNO and companyName from the
 * launching intent, builds an invitation link from the number and renders it as a bitmap into the
 * image view. It keeps both the link and the bitmap for onClick. Tapping the link button saves
 * that bitmap into the DCIM Camera folder under a timestamped name and reports the outcome with a
 * toast.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.IOException;

@Instrumented
public class ErWeiMaActivity extends BaseActivity implements View.OnClickListener {

    private String mCompanyNO, mCompanyName;
    private Bitmap mBitmap;
    private String mLink;
    /**
     * 二维码图片的宽度
     */
    private int QR_WIDTH;
    /**
     * 二维码图片的高度
     */
    private int QR_HEIGHT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);

        setTitle("二维码邀请");
        findViewById(R.id.bt_link).setOnClickListener(this);
        findViewById(R.id.bt_er_wei_ma).setOnClickListener(this);

        mCompanyNO = getIntent().getStringExtra("companyNO");
        mCompanyName = getIntent().getStringExtra("companyName");
        TextView factory = (TextView) findViewById(R.id.tv_factory_name);
        factory.setText(mCompanyName);

        // The company number is appended to the link, followed by |1. A missing extra appears in
        // the link as the text null.
        mLink = "http://invite.example//linkInvite/linkInvite?a=" + mCompanyNO+"|1";

        // Density is cast to int before multiplying, so the fraction is dropped. At density 2.75
        // the side is 240 * 2 = 480 px, and at any density below 1.0 it becomes 0.
        QR_HEIGHT = 240 * (int) DisplayUtil.DENSITY;
        QR_WIDTH = 240 * (int) DisplayUtil.DENSITY;
        mBitmap = QrCodeUtil.createQRImage(mLink, QR_WIDTH, QR_HEIGHT);
        // When QR creation returns null, the image view is left as it is, and a later save
        // receives the null bitmap.
        if (mBitmap != null) {
            ImageView imageView = (ImageView) findViewById(R.id.img_er_wei_ma);
            imageView.setImageBitmap(mBitmap);
        }

        View v_line = findViewById(com.na517.flight.R.id.v_line);
        v_line.setBackgroundDrawable(DisplayUtil.getDrawable());

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View v) {

        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Only bt_link has a case here, so a tap on bt_er_wei_ma is logged by CrashTrail and then
        // does nothing.
        switch (v.getId()) {
            case R.id.bt_link:
                // The pattern uses hh, a 12-hour clock with no AM/PM marker, and its colons and
                // spaces become part of the file name.
                String title = DateFormat.format("yyyy-MM-dd hh:mm:ss", System.currentTimeMillis()).toString() + "二维码.jpg";
                File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera" + File.separator + title);
                try {
                    // A failed createNewFile is only printed, and the save below still runs with
                    // the same path.
                    image.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                boolean saveSuccess = DisplayUtil.saveBitmap2file(this, mBitmap, image.getAbsolutePath(), title, mLink);
                if (saveSuccess) {
                    ToastUtils.showMessage("保存二维码成功");
                } else {
                    ToastUtils.showMessage("保存二维码失败");
                }
                break;
        }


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
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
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
