/*
 * Polls an update server on a repeating alarm and moves the app to a newer or older version. A
 * start command either runs one check at once or sets the poll interval and custom JSON params and
 * arms the alarm. The alarm's broadcast reaches a receiver that calls updateNow, which starts a
 * worker thread into startUpdate unless the isUpdating flag is set. startUpdate fetches a result,
 * defers to a pending result saved by an earlier run, and sends status 1 to patch-and-apply and
 * status 3 to restore. Rebuilt APKs come from a bsdiff patch and must pass MD5 and signature
 * checks. They are then handed off for install by broadcast or unpacked in place, with state kept
 * in PrefsStorage across runs.
 */
package com.misarel.appupdate.updateservice;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.misarel.appupdate.entity.UpdateRequest;
import com.misarel.appupdate.entity.UpdateResult;
import com.misarel.appupdate.entity.VersionBack;
import com.misarel.appupdate.utils.AppUpdateManager;
import com.misarel.appupdate.utils.ApkDownloader;
import com.misarel.appupdate.utils.AppVersionUtils;
import com.misarel.appupdate.utils.JsonUtils;
import com.misarel.appupdate.utils.LogUtils2;
import com.misarel.appupdate.utils.PrefsStorage;
import com.misarel.appupdate.utils.RemoteFileSize;
import com.misarel.appupdate.utils.SignatureUtils;
import com.misarel.appupdate.utils.UpdateFileUtils;
import com.misarel.appupdate.utils.UpdateTimeUtils;
import com.misarel.bsdiffpatch.BsDiffUtils;

import java.io.File;

/**
 * 功能描述：监听线程等服务
 */
public class AppUpdateService extends Service {

    /** 正在更新的状态. */
    private boolean isUpdating = false;

    /** json的自定义参数.. */
    private String customParams = "";

    /** 用户自定义的json参数 */
    private String userCustomParams = "";

    /** 轮询的时常. */
    private int taskIntervalMs = 1000 * 60 * 15;

    /** alarm定时任务管理对象 */
    private AlarmManager alarmManager;

    /** 延迟意图的操作类. */
    private PendingIntent alarmIntent;

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils2.debug("service create");

        //API 18以下以前台服务运行
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) startForeground(-12136, new Notification());

        //保存pid
        UpdateFileUtils.savePid(this, android.os.Process.myPid());

        //初始化定时任务
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // The action matches the Intent wrapped in alarmIntent by startAlarmTask, so each alarm
        // firing reaches updateReceiver.
        IntentFilter filter = new IntentFilter("bangcleupdatesdk.task");
        // The field initializer has already run at construction, so updateReceiver is set before
        // onCreate registers it. It is unregistered in onDestroy.
        registerReceiver(updateReceiver, filter);
    }

    /** 更新的广播接收. */
    BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents are ignored.
        if (intent != null) {
            String update = intent.getStringExtra("update");
            // An "update" extra of "1" runs one check at once without touching the alarm.
            if (update != null && update.equals("1")) {//立即升级
                updateNow();
            } else {
                // Otherwise a positive taskTime, in minutes, arms the alarm. A 0 or missing value
                // schedules nothing.
                int taskTime = intent.getIntExtra("taskTime", 0);
                if (taskTime > 0) {
                    // The interval can only grow. A taskTime of 10 gives 600000 ms, below the
                    // 900000 ms default, so 15 minutes stays. A taskTime of 30 gives 1800000 ms
                    // and replaces it.
                    if (taskTime * 60 * 1000 > taskIntervalMs) taskIntervalMs = taskTime * 60 * 1000;
                    LogUtils2.info("taskTime:" + taskIntervalMs);
                    String jsonParams = intent.getStringExtra("params");
                    if (jsonParams != null) {
                        LogUtils2.info("jsonParams:" + jsonParams);
                        // Sent as request.customparams on every later fetch.
                        customParams = jsonParams;
                    }
                    //启动任务
                    startAlarmTask();
                }
            }
        }
        // The system will not recreate the service after killing it unless start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        sendBroadcast(new Intent(this, AppUpdateService.class));
        LogUtils2.debug("service destroy");
    }

    /** 根据 currentVersion 返回更新结果数据. */
    private UpdateResult fetchUpdateResult(int currentVersion) {
        // Returns null when offline. Otherwise it returns whatever RemoteFileSize.requestUpdate
        // gives back.
        UpdateResult result = null;

        String netWorkStatus = AppVersionUtils.getNetworkStatus(this);
        LogUtils2.info("netWorkStatus:" + netWorkStatus);
        // Only the "disconnection" status skips the request. Any other status is sent as
        // networkType.
        if ("disconnection".equals(netWorkStatus)) {
            LogUtils2.info("isUpdateing or disconnection");
        } else {// 获取更新结果
            UpdateRequest request = new UpdateRequest();
            request.version = currentVersion;
            request.crashVersion = PrefsStorage.getInt2(this, "crashVersion");
            request.androidVersion = AppVersionUtils.getAndroidVersion();
            request.deviceid = AppVersionUtils.getDeviceId();
            request.model = AppVersionUtils.getModel();
            request.networkType = netWorkStatus;
            request.packagename = getPackageName();
            request.customparams = customParams;
            request.channel = AppUpdateManager.getAppChannel(this);
            // isInstall is 0 when the installed version code is above the stored "appVersion",
            // otherwise 1. For example, versionCode 12 against appVersion 10 gives 0, while 10
            // against 12 gives 1.
            request.isInstall = AppUpdateManager.getVersionCode(this) > PrefsStorage.getInt2(this, "appVersion") ? 0 : 1;
            // Echoes the value that startUpdate saved from the previous server result.
            request.withbacktoserver = PrefsStorage.getString2(this, "withbacktoserver");
            LogUtils2.info("request now version:" + request.version + ",isInstall:" + request.isInstall + ",withbacktoserver:" + request.withbacktoserver);
            result = RemoteFileSize.requestUpdate(request);
        }

        return result;
    }

    /** 应用补丁，返回新的app apk路径. */
    private String applyPatch(UpdateResult result, String lastApkPath, String patchPath) {
        // The output is named by target version in the cache dir, so version 25 gives
        // "<cache>25.apk".
        String newApkPath = AppUpdateManager.getCacheDirPath(this) + result.version + ".apk";
        // An existing output is returned without re-patching; the caller verifies its MD5 and
        // signature afterwards.
        if (!new File(newApkPath).exists()) {
            try {
                // MD5s are computed only for logging, and a failure here does not stop the patch
                // step.
                LogUtils2.debug("lastApkMd5:" + UpdateFileUtils.getFileMd5(new File(lastApkPath)));
                LogUtils2.debug("patchMD5:" + UpdateFileUtils.getFileMd5(new File(patchPath)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Rebuilds the new APK from the base APK plus the bsdiff patch.
            BsDiffUtils.bspatch(lastApkPath, newApkPath, patchPath);
        }
        return newApkPath;
    }

    /**
     * 恢复原版本 .
     * 
     * @param currentVersion
     *            oldApk 的版本
     * @param result
     *            更新结果
     */
    private void restoreBackupApk(int currentVersion, UpdateResult result) {
        String updateDir = AppUpdateManager.getCacheDirPath(this);
        // VersionBack supplies the backup APK path and the version code recorded for it.
        VersionBack versionBack = UpdateFileUtils.findLatestVersionBelow(updateDir, currentVersion);
        if (new File(versionBack.path).exists()) {
            // The current dex/jar cache is saved first, because disposeApk then overwrites the
            // update dir with the backup's files.
            moveCacheToPreVersion(this, currentVersion);

            PrefsStorage.saveBoolean(this, "silentUpdateState", true); //开启热更新功能
            disposeApk(versionBack.path);
            // The current version's cached APK is removed, so a later patch run cannot use it as
            // its base.
            UpdateFileUtils.delete(updateDir + currentVersion + ".apk");// 删除更新版本apk
            saveUpdateParams(result.customparam);
            // Records the backup's version as appVersion, which also sends the done broadcast.
            saveAppVersion(versionBack.version);
            LogUtils2.info("back apk " + versionBack.path);
        } else {
            // 恢复默认版本
            String defaultApk = AppUpdateManager.getApkPath(this) + "internal.apk";
            LogUtils2.info("back default apk " + defaultApk);
            // The fallback only applies when internal.apk exists and the installed version code is
            // below the stored appVersion. That is the case where a hot update above the installed
            // package is active.
            if (new File(defaultApk).exists() && AppUpdateManager.getVersionCode(this) < PrefsStorage.getInt2(this, "appVersion")) {
                // nowValidVersion 0 and the cleared library, apk and update dirs and cache undo
                // what disposeApk and moveCacheToPreVersion set up.
                PrefsStorage.saveInt(this, "nowValidVersion", 0); // 版本号置0
                PrefsStorage.saveBoolean(this, "silentUpdateState", true); //开启热更新功能
                UpdateFileUtils.delete(updateDir + currentVersion + ".apk"); // 删除更新版本apk
                UpdateFileUtils.delete(updateDir + "default.apk"); // 删除默认版本apk
                UpdateFileUtils.delete(AppUpdateManager.getLibraryDirPath(this));
                UpdateFileUtils.delete(AppUpdateManager.getApkPath(this));
                UpdateFileUtils.delete(AppUpdateManager.getUpdateDirPath(this));
                AppUpdateManager.clearCache(this);
                saveUpdateParams(result.customparam);
                // appVersion goes back to the installed package's own version code.
                saveAppVersion(AppUpdateManager.getVersionCode(this));
                LogUtils2.info("restore default apk...");
            } else {
                LogUtils2.info("no resource back...");
            }
        }
    }

    /**
     * 将当前的dex jar 备份到上一版本目录.
     * 
     * @param context
     *            The context to use
     * @param version
     *            The version to use
     */
    private void moveCacheToPreVersion(Context context, int version) {
        // The presence of classes1.jar in assets picks the source dir: the update dir if present,
        // else the ".cache" subdir.
        boolean isAndroid = AppUpdateManager.hasAssetFile(context, "classes1.jar");
        String updateRoot = isAndroid ? AppUpdateManager.getUpdateDirPath(context) : AppUpdateManager.getSubDirPath(context, ".cache");// 当前版本的dexjar的缓存目录.
        String storageRoot = AppUpdateManager.getBeforeVersionDirPath(context); // 上一版本的dexjar的存储目录
        LogUtils2.debug("nowCachePath:" + updateRoot + " preVersionPath:" + storageRoot);

        File[] files = new File(updateRoot).listFiles();
        boolean hasChange = false;
        // hasChange starts true when the expected main jar is missing from the source dir. In that
        // case nowValidVersion is not saved unless a jar copy below resets it.
        if (isAndroid) {
            if (!new File(updateRoot + "classes1.jar").exists()) hasChange = true;
        } else {
            if (!new File(updateRoot + "classes.jar").exists()) hasChange = true;
        }

        if (files != null && files.length > 0) {
            for (File file : files) {
                try {
                    if (file.isFile()) {
                        LogUtils2.debug("copying beforVersion:" + file.getAbsolutePath());
                        // For a jar file, hasChange becomes copyDexJar's return value, replacing
                        // the earlier value. Other files are copied as plain cache files.
                        if ("classes.jar".equals(file.getName()) || "classes1.jar".equals(file.getName()))
                            hasChange = UpdateFileUtils.copyDexJar(file.getAbsolutePath(), storageRoot, file.getName());
                        else
                            UpdateFileUtils.copyCacheFile(file.getAbsolutePath(), storageRoot, file.getName());
                    }
                } catch (Exception e1) {
                    // A failed copy is only printed, so the remaining files are still copied.
                    e1.printStackTrace();
                }
            }
        }
        LogUtils2.debug("hasChange:" + hasChange);
        // nowValidVersion records the version whose files were saved only when hasChange ends
        // false.
        if (!hasChange) PrefsStorage.saveInt(context, "nowValidVersion", version);
    }

    /**
     * 处理上次存储的更新结果.
     * 
     * @param result
     *            更新结果
     */
    private void handleSavedResult(UpdateResult result) {
        LogUtils2.info("saveTaskHandler");
        // Acts only inside the update window; outside it the saved result stays for a later run.
        if (UpdateTimeUtils.isInUpdateWindow(result)) {
            LogUtils2.debug("isTimeRange...");
            // An install result re-broadcasts the APK path stored under "installApk", and a hot
            // update records its version. Clearing updateContent stops the result being handled
            // again.
            if (result.isInstall) sendUpdateBroadcast("com.misarel.update.done", PrefsStorage.getString2(this, "installApk"));
            else saveAppVersion(result.version);
            clearUpdateContent();
        }
    }

    /**
     * 处理更新结果.
     * 
     * @param result
     *            更新结果
     * @param currentVersion
     *            当前应用的版本
     */
    private void handleUpdateResult(UpdateResult result, int currentVersion) {
        String netWorkStatus = AppVersionUtils.getNetworkStatus(this);

        // A netType of "0" allows the update only on wifi. Any other netType allows any
        // connection.
        if (!"0".equals(result.netType) || netWorkStatus.equals("wifi")) {
            // errorPatch holds the MD5 of a patch whose base APK failed oldAppMd5. That patch is
            // skipped until the server sends a different one.
            String patchFileMd5 = PrefsStorage.getString2(this, "errorPatch");//更新失败的补丁md5
            if (patchFileMd5 != null && patchFileMd5.equals(result.patchFileMd5)) {
                LogUtils2.error("the patch file can't update...");
            } else {
                PrefsStorage.saveString(this, "errorPatch", null);
                String updateDir = AppUpdateManager.getCacheDirPath(this);// 更新文件存储目录
                String newApkPath = updateDir + result.version + ".apk";
                // hasExit is true when an earlier run already built the target APK and it passes
                // MD5 and signature. In that case download and patching are skipped.
                boolean hasExit = new File(newApkPath).exists() && SignatureUtils.checkMd5(newApkPath, result.newAppMd5) && verifyApkSignature(newApkPath);

                LogUtils2.debug("new apk:" + newApkPath + " hasExit:" + hasExit);
                if (!hasExit) {
                    String patchPath = downloadPatch(result);
                    // A failed download ends this run; the next poll tries again.
                    if (patchPath == null || patchPath.equals("")) return;
                    if (new File(patchPath).exists() && SignatureUtils.checkMd5(patchPath, result.patchFileMd5)) {
                        String lastApkPath = updateDir + currentVersion + ".apk";// 上次更新的apk
                        LogUtils2.info("runing is :" + lastApkPath);
                        // The base APK is normally the cached APK of the running version. Without
                        // it, the cached default.apk is used, copied first from the installed
                        // package file when absent.
                        if (!new File(lastApkPath).exists()) {// 运行版本缓存删除, 尝试取默认安装包
                            File defaultApkFile = new File(updateDir + "default.apk");//运行版本缓存删除, 获取默认安装包
                            LogUtils2.info("path is :" + defaultApkFile.getAbsolutePath());
                            if (!defaultApkFile.exists()) {//缓存的默认包不存在
                                String defaultApkRoot = getPackageResourcePath(); // 默认安装包路径
                                LogUtils2.info("默认安装 is :" + defaultApkRoot);
                                try {
                                    // 复制默认安装包到缓存目录
                                    File updateParentFile = new File(updateDir);
                                    if (!updateParentFile.exists()) {
                                        LogUtils2.info("create new dir");
                                        updateParentFile.mkdirs();
                                    }
                                    UpdateFileUtils.copyFile(defaultApkRoot, updateDir, "default.apk");
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                    LogUtils2.error("copy default package fail:" + throwable.getMessage());
                                } finally {//默认安装包不存在, 不处理
                                    // If the installed package file is not there, the run ends
                                    // without patching.
                                    if (!new File(defaultApkRoot).exists()) {
                                        LogUtils2.error(defaultApkRoot + " not found ...");
                                        return;
                                    }
                                }
                            }

                            // The base switches to default.apk, and its channel is stored under
                            // "appChannel" before the file is prepared.
                            lastApkPath = updateDir + "default.apk";
                            String appChannel = UpdateFileUtils.getChannel(lastApkPath);
                            LogUtils2.info("appChannel: " + appChannel); // 包渠道号
                            PrefsStorage.saveString(this, "appChannel", appChannel);
                            UpdateFileUtils.prepareDefaultApk(lastApkPath);
                        }

                        // 检验运行的apk文件是否正确.
                        if (SignatureUtils.checkMd5(lastApkPath, result.oldAppMd5)) {
                            newApkPath = applyPatch(result, lastApkPath, patchPath);

                            LogUtils2.info("lastApkPath:" + lastApkPath + ",patchPath:" + patchPath + ",newApkPath:" + newApkPath);
                            if (newApkPath == null || newApkPath.equals("")) return;
                            // The patch is deleted only after the output verifies. On failure the
                            // output is deleted, so the next run rebuilds it.
                            if (new File(newApkPath).exists() && SignatureUtils.checkMd5(newApkPath, result.newAppMd5) && verifyApkSignature(newApkPath)) { // 校验新的app生成文件签名
                                new File(patchPath).delete();
                            } else {
                                LogUtils2.error("newApk not exists / newApk md5 error / sign  error...");
                                UpdateFileUtils.delete(newApkPath);// 删除升级后的apk文件.
                                return;
                            }
                        } else {
                            LogUtils2.error("oldAppMd5 error");
                            PrefsStorage.saveString(this, "errorPatch", result.patchFileMd5);
                            return;
                        }
                    } else {
                        LogUtils2.error("patch not exists or patch md5 error...");
                        UpdateFileUtils.delete(patchPath);// 删除无效的补丁文件.
                        return;
                    }
                }

                // An install result hands the APK to the host by broadcast; otherwise the APK is
                // unpacked for in-place loading.
                if (result.isInstall) { // 处理更新安装包
                    String path = UpdateFileUtils.copyApkToSd(this, newApkPath);
                    LogUtils2.info("install apk path " + path);
                    if (TextUtils.isEmpty(path)) {
                        LogUtils2.info("copy apk to sd fail ");
                    } else {
                        // Records the version being installed before the dex cache is backed up.
                        PrefsStorage.saveInt(this, "downloadInstallNewVersion", result.version);
                        moveCacheToPreVersion(this, currentVersion);
                        saveUpdateParams(result.customparam);
                        // Inside the window the path is broadcast now. Otherwise it is kept under
                        // "installApk" with the result JSON, for handleSavedResult on a later run.
                        if (UpdateTimeUtils.isInUpdateWindow(result)) {
                            sendUpdateBroadcast("com.misarel.update.done", path);
                            clearUpdateContent();
                        } else {
                            LogUtils2.debug("wait finally install update.  time:" + result.startTime + "," + result.endTime);
                            PrefsStorage.saveString(this, "installApk", path);
                            saveUpdateResult(result);
                        }
                    }
                } else { //处理热更新新应用包
                    // The backup must run before disposeApk replaces the update dir contents.
                    moveCacheToPreVersion(this, currentVersion);//将当前的dex字节码文件保存.
                    boolean isSuccess = disposeApk(newApkPath);
                    LogUtils2.info("update apk:" + isSuccess);
                    if (isSuccess) {
                        PrefsStorage.saveBoolean(this, "silentUpdateState", true);
                        saveUpdateParams(result.customparam);
                        // Inside the window the version is recorded at once. Otherwise the saved
                        // result waits until a later run falls inside the window.
                        if (UpdateTimeUtils.isInUpdateWindow(result)) {
                            saveAppVersion(result.version);// 保存升级的版本号.
                            clearUpdateContent();
                            LogUtils2.info("finallyComplete...");
                        } else {
                            LogUtils2.debug("wait restart...  time:" + result.startTime + "," + result.endTime);
                            saveUpdateResult(result);
                        }
                    }
                }
            }
        } else LogUtils2.debug("network is " + result.netType + " can update ,but now status is " + netWorkStatus);
    }

    /**
     * 发送更新的广播.
     *
     * @param apkPath
     *            安装路径
     */
    private void sendUpdateBroadcast(String action, String apkPath) {
        // apkPath is null for hot-update completion. userCustomParams is the value last passed to
        // saveUpdateParams.
        Intent intent = new Intent(action);
        intent.putExtra("apkPath", apkPath);
        intent.putExtra("misarelCustomParam", userCustomParams);
        sendBroadcast(intent);
    }

    /**
     * 校验新apk的签名.
     * 
     * @param newApkPath
     *            The new apk path
     * @return true, if successful
     */
    private boolean verifyApkSignature(String newApkPath) {
        String newApkSign = SignatureUtils.getApkSignature(new File(newApkPath));
        String myAppSign = SignatureUtils.getAppSignature(this, getPackageName());
        LogUtils2.debug("newApkSign:" + newApkSign + ",appSign:" + myAppSign);
        // True only when the APK file's signature string equals the installed app's.
        return myAppSign.equals(newApkSign);
    }

    /** 下载补丁文件. */
    private String downloadPatch(UpdateResult result) {
        String updateDir = AppUpdateManager.getCacheDirPath(this);
        // The patch is named by target version, so version 25 gives "<cache>25.patch".
        String fileName = result.version + ".patch";// 本地补丁文件名称&下载补丁的全路径
        String patchPath = updateDir + fileName;
        File updateDirFile = new File(updateDir);
        if (!updateDirFile.exists()) updateDirFile.mkdirs();// 创建目录
        // An existing patch with a matching MD5 is reused, so an interrupted run does not download
        // it again.
        if (new File(patchPath).exists() && SignatureUtils.checkMd5(patchPath, result.patchFileMd5)) {
            LogUtils2.info("download file exist");
        } else {
            LogUtils2.info("start download file");
            if (ApkDownloader.download(this, result.url, patchPath)) LogUtils2.info("end download file");
            else {
                // A null return tells handleUpdateResult to stop.
                patchPath = null;
            }
        }
        return patchPath;
    }

    /** 启动定时轮询任务。 */
    private void startAlarmTask() {
        LogUtils2.info("startAlermTask");
        // Only the first call creates alarmIntent and runs an immediate check; later calls just
        // re-arm the alarm.
        if (alarmIntent == null) {
            alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent("bangcleupdatesdk.task"), PendingIntent.FLAG_UPDATE_CURRENT);
            updateNow();
        }
        // Setting an alarm with the same PendingIntent replaces the earlier one, so a larger
        // interval takes effect. The first firing is now, and it wakes the device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), taskIntervalMs, alarmIntent);
    }

    /**
     * 保存安装的app版本号,并发送app更新完成的广播
     */
    private void saveAppVersion(int appVersion) {
        // The stored appVersion feeds isInstall in fetchUpdateResult and the check in
        // restoreBackupApk.
        PrefsStorage.saveInt(this, "appVersion", appVersion);
        sendUpdateBroadcast("com.misarel.update.done", null);
    }

    /**
     * 处理新的apk: 复制并解压到本地目录
     */
    private boolean disposeApk(String path) {
        boolean isSuccess = true;
        try {
            boolean fileFlag = true;

            String internalFile = AppUpdateManager.getApkPath(this) + "internal.apk";
            File metaFile = new File(internalFile);
            // internal.apk and the native libs are copied only when internal.apk does not exist
            // yet.
            if (metaFile.exists()) fileFlag = false;

            if (fileFlag) {
                UpdateFileUtils.copyFile(path, AppUpdateManager.getApkPath(this), "internal.apk");
                LogUtils2.info("copy resource apk done");
            }

            String updateDir = AppUpdateManager.getCacheDirPath(this);
            // default.apk is refreshed on every call, and becomes the patch base when the
            // versioned APK is missing.
            UpdateFileUtils.copyFile(path, updateDir, "default.apk");
            LogUtils2.info("copy default apk done");

            // The returned path is used as a prefix for entries inside the unpacked APK, as in the
            // libdexjni.so path below.
            String newApkPath = UpdateFileUtils.unzip(path, updateDir);
            LogUtils2.info("unzip apk done");

            String localDir = AppUpdateManager.getUpdateDirPath(this);
            UpdateFileUtils.copyReinforceFiles(newApkPath, localDir);

            String jniFile = newApkPath + "lib/armeabi-v7a/libdexjni.so";
            UpdateFileUtils.copyFile(jniFile, localDir, "libdexjni.so");
            LogUtils2.info("copy copyReinforceFiles  done");

            if (fileFlag) {
                UpdateFileUtils.copyApkLibs(newApkPath, AppUpdateManager.getLibraryDirPath(this));
                LogUtils2.info("copyApkLibs  done");
            }
            // The unpacked copy is deleted once the needed files are out.
            UpdateFileUtils.delete(newApkPath);
            LogUtils2.info("delete file  done");
        } catch (Exception e) {
            // Any failure gives false, and steps already done are not undone.
            isSuccess = false;
            e.printStackTrace();
            LogUtils2.error("disposeApk error  " + e.getMessage());
        }
        return isSuccess;
    }

    /**
     * 立即升级一次.
     */
    final void updateNow() {
        LogUtils2.info("updateNow");
        // A check already running makes this call do nothing. Otherwise the work runs off the
        // calling thread.
        if (isUpdating) {
            LogUtils2.info("return because now isUpdateing...");
            return;
        }
        new Thread(new UpdateRunnable(this)).start();
    }

    /**
     * 存储更新结果.
     * 
     * @param result
     *            代更新的结果
     */
    private void saveUpdateResult(UpdateResult result) {
        try {
            String json = JsonUtils.toJson(result);
            LogUtils2.info("saveUpdateResult json :" + json);
            // clearUpdateContent empties the same key.
            PrefsStorage.saveString(this, "updateContent", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The method save update params.
     * 
     * @param customparam
     *            The params
     */
    private void saveUpdateParams(String customparam) {
        try {
            LogUtils2.info("saveUpdateparam json :" + customparam);
            // Kept in memory for the next sendUpdateBroadcast and stored under the key spelled as
            // shown.
            userCustomParams = customparam;
            PrefsStorage.saveString(this, "userCostomParams", customparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearUpdateContent() {
        // Empties the stored result so it is not acted on again.
        PrefsStorage.saveString(this, "updateContent", "");
    }

    public void startUpdate() {
        LogUtils2.info("startUpdate");
        UpdateResult result = null;
        try {
            // The finally block clears the flag on every exit, including the early returns.
            isUpdating = true;
            int currentVersion = AppVersionUtils.getVersionCode(this);
            result = fetchUpdateResult(currentVersion); // 升级结果

            UpdateResult saveUpdateResult = AppUpdateManager.getSavedUpdateResult(this);
            if (saveUpdateResult != null) {
                // With no server result, for example when offline, the pending saved result is
                // handled instead.
                if (result == null) {
                    saveUpdateParams(saveUpdateResult.customparam);
                    handleSavedResult(saveUpdateResult);
                    LogUtils2.info("return because saveUpdateResult not null...");
                    return;
                } else if (result.status == saveUpdateResult.status && result.version == saveUpdateResult.version && result.patchFileMd5.equals(saveUpdateResult.patchFileMd5)) {
                    LogUtils2.info("return because saveUpdateResult same requestUpdate...");
                    saveUpdateParams(result.customparam);
                    handleSavedResult(saveUpdateResult);
                    return;
                }
            }

            if (result == null) {
                LogUtils2.info("return because updateResult is null...");
                return;
            }
            // Saved so that the next request echoes it back.
            PrefsStorage.saveString(this, "withbacktoserver", result.withbacktoserver);
            // Any status other than 1 or 3 does nothing.
            switch (result.status) {
                case 1:// 更新
                    handleUpdateResult(result, currentVersion);
                    break;
                case 3:// 恢复旧版本
                    restoreBackupApk(currentVersion, result);
                    break;
            }
        } catch (Throwable throwable) {
            LogUtils2.error("update error " + throwable.getLocalizedMessage());
            throwable.printStackTrace();
        } finally {
            isUpdating = false;
        }
    }
}
