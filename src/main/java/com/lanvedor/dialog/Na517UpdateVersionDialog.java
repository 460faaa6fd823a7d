/*
 * Shows an app-update prompt built from a CheckAppVersionRes and, on request, downloads the new
 * APK into a "download" folder under the public Downloads directory, then hands it to the
 * installer. Button clicks and the background download never touch views directly. Instead they
 * post numbered messages to one Handler: 2 for progress, 3 for install, 4 for failure and 5 for
 * start. That Handler runs on the thread that created the dialog. mFinish, mFlag and mProgress are
 * shared between that Handler, dismiss() and the download task, and dismiss() clears the loop
 * flags so a running download stops reading.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.response.model.CheckAppVersionRes;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 自动更新
 */
public class Na517UpdateVersionDialog extends Dialog {

    private ProgressBar updateProgress;
    private TextView mTvProgress;
    private Button mBtnCancalupdate;
    private Button mBtnUpdate;
    /**
     * Condition of the outer download loop; cleared on completion or by dismiss() so the loop in
     * DownloadApkThread ends.
     */
    private boolean mFinish = true;
    /**
     * Condition of the inner read loop; cleared together with mFinish so no further chunk is read
     * after completion or dismiss.
     */
    private boolean mFlag = true;
    /**
     * Lets the download start at most once; it is checked on click and again in message 5, since
     * one AsyncTask instance cannot be executed twice.
     */
    private boolean mFirstRun = true;
    private DownloadApkThread mDownloadApkThread;
    private Handler mHandler;
    /**
     * Set when message 3 is handled, so a later tap on the update button launches the installer
     * again instead of downloading.
     */
    private boolean mIsInstall = false;
    /**
     * Percentage written by the download thread and read by message 2; e.g. 3,000,000 of
     * 12,000,000 bytes gives 25.
     */
    private int mProgress = 0;
    private AsyncTask<String, Void, Float> mGetSizeTask;

    public Na517UpdateVersionDialog(Activity context, CheckAppVersionRes res) {
        super(context, R.style.Na517ConfirmDialogTheme);
        // setDialog runs first because the click listeners registered in initView post to
        // mHandler, which it creates.
        initView(context,res);
    }

    private void initView(final Activity context, CheckAppVersionRes res) {
        setDialog(res);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_na517_update,
                null);//加载视图
        setContentView(layout);//设置view
        updateProgress = (ProgressBar) layout.findViewById(R.id.progress_bar);
        mTvProgress = (TextView) layout.findViewById(R.id.tv_progress);
        TextView mTvNewVersion = (TextView) layout.findViewById(R.id.tv_new_version);
        TextView mTvFeature = (TextView) layout.findViewById(R.id.tv_feature);
        TextView mTvFeatureDetail = (TextView) layout.findViewById(R.id.tv_feature_detail);
        TextView mTvUpdateTip = (TextView) layout.findViewById(R.id.tv_update_tip);
         mBtnCancalupdate = (Button) layout.findViewById(com.na517.R.id.btn_cancel);
         mBtnUpdate = (Button) layout.findViewById(R.id.btn_go);
        // Only the part before the first hyphen is shown, e.g. "3.2.1-beta" becomes "V3.2.1".
        if(!TextUtils.isEmpty(res.appVersionName)){
            String versionName = res.appVersionName;
            if (res.appVersionName.indexOf("-") != -1) {
                versionName = res.appVersionName.substring(0, res.appVersionName.indexOf("-"));
            }
            mTvNewVersion.setText("V" + versionName);
        }
        if(!TextUtils.isEmpty(res.updateDetails)){
            // "#*" markers in the update notes become line breaks; with no notes the whole feature
            // heading is hidden.
            mTvFeatureDetail.setText(res.updateDetails.replaceAll("#\\*", "\n"));
        }else {
            mTvFeature.setVisibility(View.GONE);
        }
        // For a forced update the cancel button is hidden, and outside taps are already disabled
        // in setDialog, so no button leaves the dialog.
        if (res.isCoerce){//是否强制更新
            mBtnCancalupdate.setVisibility(View.GONE);//设置控件不可见
            mTvUpdateTip.setVisibility(View.VISIBLE);//设置控件可见
        }

        mBtnCancalupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517UpdateVersionDialog.class);
                // Removes any partial or finished APK at the same path the download writes to;
                // dismiss() then cancels the download and size tasks.
                File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"download", PackageUtils.getPackageName(context) +
                        ".apk");
                if(apkFile.exists()){
                    apkFile.delete();
                }
                dismiss();
            }
        });

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, Na517UpdateVersionDialog.class);
                // After a finished download this reinstalls; before that it starts the download
                // only on the first tap.
                if (mIsInstall){
                    mHandler.sendEmptyMessage(3);//完成下载 安装
                }else {
                    if (mFirstRun){
                        mHandler.sendEmptyMessage(5);
                    }
                }
            }
        });
    }

    /**
     * Sizes the window, builds the message Handler and starts the size lookup at once, before the
     * user chooses to update.
     */
    private void setDialog(final CheckAppVersionRes res) {
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        //设置Window Decor View的上下内边距
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // DENSITY is cast to int before multiplying, so on a 1080 px wide screen at density 3.0
        // the width is 1080 - 180 = 900 px.
        lp.width = (DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60);//宽度为屏幕宽度减去60dp
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);//点击外部不可关闭
        mDownloadApkThread = new DownloadApkThread();//下载对象
        final String url = res.url;//下载地址
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Reached both from the finished download and from the update button once
                    // mIsInstall is set.
                    case 3:
                        mIsInstall = true;
                        File apkfile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"download", PackageUtils.getPackageName
                                (getContext()) + ".apk");
                        PackageUtils.installAPK(apkfile,
                                getContext());//安装
                        break;
                    // Failure path: hides progress, deletes the partial file and closes the
                    // dialog, which also cancels both tasks.
                    case 4:
                        ToastUtils.showMessage("更新失败");
                        updateProgress.setVisibility(View.GONE);
                        mTvProgress.setVisibility(View.GONE);
                        File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"download", PackageUtils.getPackageName
                                (getContext()) + ".apk");
                        if (apkFile.exists()){
                            apkFile.delete();
                        }
                        dismiss();
                        break;
                    case 5:
                        // Re-checked here because two taps can queue two messages before the first
                        // is handled.
                        if(mFirstRun){
                            mFirstRun = false;
                            mDownloadApkThread.execute(url);//执行网络访问
                            updateProgress.setVisibility(View.VISIBLE);
                            mTvProgress.setVisibility(View.VISIBLE);
                            mBtnCancalupdate.setText("取消");
                        }
                        break;
                    case 2:
                        updateProgress.setProgress(mProgress);
                        mTvProgress.setText(mProgress+"%");
                        break;
                }
            }
        };
        // Reads only the Content-Length header; on any exception length stays 0, so the result is
        // 0.
        mGetSizeTask = new AsyncTask<String, Void, Float>() {

            @Override
            protected Float doInBackground(String... params) {
                URL u;
                int length = 0;
                try {
                    u = new URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(u.openConnection());
                    conn.connect();
                    length = conn.getContentLength();
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Bytes are converted to megabytes before rounding, e.g. 12,582,912 bytes is 12.0.
                return DisplayUtil.round(length / 1024f / 1024f, 1, 0);
            }

            @Override
            protected void onPostExecute(Float result) {
                super.onPostExecute(result);
                // The size is only logged, never shown in the dialog.
                Log.e("update ",String.format("更新提示(安装包 %sM)", result));
            }
        };
        mGetSizeTask.execute(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return event.getAction() != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops queued messages so no progress, install or failure message runs after the dialog
        // is closed.
        mHandler.removeCallbacksAndMessages(null);
        mDownloadApkThread.cancel(true);
        // Clearing both flags ends the read loops even if the blocking read is not interrupted by
        // cancel(true).
        mFinish = false;
        mFlag = false;
        mGetSizeTask.cancel(true);
    }

    /**
     * Streams the APK in 128 KB chunks, posting progress after each read, and reports success or
     * failure only through mHandler; the returned string carries nothing.
     */
    @Instrumented
    class DownloadApkThread extends AsyncTask<String, Integer, String> {

        private FileOutputStream mFos;
        private InputStream mIs;

        @Override
        protected String doInBackground(String... params) {
            try {
                String sdStatus = Environment.getExternalStorageState();
                // When external storage is not mounted, nothing is downloaded and no message is
                // posted, so the dialog stays open showing its current progress.
                if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                    String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+File.separator+"download";
                    URL url = new URL(params[0]);
                    HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
                    // Connect and each read are limited to 30 seconds; a timeout throws and leads
                    // to message 4.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.connect();
                    int length = conn.getContentLength();
                    mIs = conn.getInputStream();
                    File file = new File(mPath);
                    // mkdir creates only the last folder, so the public Downloads directory itself
                    // must already exist.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File apkFile = new File(mPath, PackageUtils.getPackageName
                            (getContext()) + ".apk");
                    mFos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024*128];
                    int len = -1;
                    // The inner loop stops at end of stream or when mFlag is cleared. At end of
                    // stream len is 0 or -1, so install is posted and both loops end. After
                    // dismiss, mFinish is false, so the outer loop ends too.
                    while (mFinish) {
                        while (mFlag && (len = mIs.read(buf)) > 0) {
                            count += len;
                            // Progress is recomputed from the running byte count on every chunk,
                            // e.g. 6,000,000 of 12,000,000 bytes gives 50.
                            mProgress = (int) (((float) count / length) * 100);
                            mHandler.sendEmptyMessage(2);
                            mFos.write(buf, 0, len);
                        }
                        if (len <= 0) { //字节为0说明读完了
                            mHandler.sendEmptyMessage(3);
                            mFinish = false;
                            mFlag = false;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, including a failed connection or write, posts message 4, which
                // deletes the file and dismisses.
                mHandler.sendEmptyMessage(4);
                e.printStackTrace();
            } finally {
                try {
                    mFos.close();
                    mIs.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }

}
