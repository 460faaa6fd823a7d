/*
 * Given the Application, decides whether the app keeps running from its installed package or from
 * an unpacked update copy named internal.apk, and rolls back after a crash. startUpdateCheck
 * compares the installed versionCode with the stored "appVersion". If the installed build is as
 * new or newer, it wipes all update folders; otherwise it loads resources and native libraries
 * from internal.apk. Shared state such as appVersion, nowValidVersion, crashVersion and
 * installNewVersion lives in PrefsStorage, which the ":AppUpdateService" process can also see.
 * recoverFromCrash and prepareFromApk rewrite internal.apk and the library folder, so they run
 * before resources are loaded.
 */
package com.misarel.appupdate.utils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.misarel.appupdate.entity.UpdateResult;
import com.misarel.appupdate.updateservice.AppUpdateService;
import com.misarel.appupdate.utils.ResourceLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class AppUpdateManager {
	
	/**
	 * Falls back to "1" only when the package manager cannot find the app's own package;
	 * getVersionCode below does the same with 1.
	 */
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			String pkgName = context.getPackageName();
			int flg = PackageManager.GET_CONFIGURATIONS;
			PackageInfo pInfo = pm.getPackageInfo(pkgName, flg);
			return pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1";
	}
	
	/**
	 * Takes the private "temp" dir from getDir (a path ending in app_temp) and keeps everything up
	 * to its last slash, so dir becomes a sibling folder: ".library" gives <data dir>/.library/.
	 * The result always ends in a separator, and every path helper relies on that when appending
	 * file names.
	 */
	public static String getSubDirPath(Context context, String dir) {
		File filesDir = context.getDir("temp", Context.MODE_PRIVATE);
		String path = filesDir.getAbsolutePath();
		path = path.substring(0, path.lastIndexOf("/") + 1);
		File subDirPath = new File(path + dir);
		if (!subDirPath.exists()) {
			subDirPath.mkdirs();
		}

		path = subDirPath.getAbsolutePath() + File.separator;
		return path;
	}
	
	/**
	 * Versions compared here are version codes; lastVersion begins as the stored appVersion and
	 * each branch below may lower it to the installed code before the final comparison.
	 */
	public static void startUpdateCheck(Application app) {
		LogUtils2.info("V1.1-161025-Release");
		int appVersion = getVersionCode(app);
		int lastVersion = PrefsStorage.getInt2(app, "appVersion");
		int lastInstallVersion = PrefsStorage.getInt2(app, "installNewVersion");//安装新版本时的最新版本
		String internalApk = getApkPath(app)+"internal.apk"; 
		// A missing internal.apk means no unpacked update exists, so any crash file is stale and
		// appVersion resets to the installed code.
		boolean isInstalNew = isFileMissing(internalApk);//有没有安装新应用
		String cachePath =getCacheDirPath(app);
		if (isInstalNew) {	
			//初始化如果有updatePath/crashfile文件,则清理掉
			String updatePath = getUpdateDirPath(app);
			File file = new File(updatePath+"crashfile");
			if(file.exists()){
				file.delete();
			}
			PrefsStorage.saveInt(app, "appVersion",appVersion);
			lastVersion = appVersion;
		}else {
			//加入崩溃检测机制					
			//判断崩溃文件是否存在,如果存在,需要回退到崩溃前的状态
			boolean isCrash = recoverFromCrash(app);
			if(!isCrash){
				//不是崩溃退出的操作判断缓存的apk是否需要更新
				File apkFile = new File(cachePath+lastVersion+".apk");
				if (!apkFile.exists()) {
					PrefsStorage.saveInt(app, "appVersion",appVersion);
					LogUtils2.info("cache "+lastVersion+" apk not exist");
					lastVersion = appVersion;
				}else {
					String newFileMd5 ="",oldFileMd5 = "";
					try {
						newFileMd5 = UpdateFileUtils.getFileMd5(apkFile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						oldFileMd5 = UpdateFileUtils.getFileMd5(new File(internalApk));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// In effect this skips only when internal.apk's MD5 was computed and equals
					// the cached APK's. A failed hash (empty string) or a mismatch re-extracts
					// from the cache with initLib false, which refreshes internal.apk and the
					// libraries but not the reinforce files.
					if(!TextUtils.isEmpty(oldFileMd5)&&(TextUtils.isEmpty(oldFileMd5)||oldFileMd5.equals(newFileMd5))){
						LogUtils2.info("not update internal:"+lastVersion);
					}else {
						LogUtils2.info("update internal:"+lastVersion);
						//将缓存中的apk重新解压
						prepareFromApk(apkFile.getAbsolutePath(), app,false);
					}
				}
			}else {
				//更新appversion值
				lastVersion = PrefsStorage.getInt2(app, "appVersion");
			}	
		}
		try {
			PrefsStorage.saveBoolean(app, "silentUpdateState", false);
			if(hasAssetFile(app, "classes1.jar")){
				LogUtils2.info("add pack style");
			}else {
				LogUtils2.info("add steady style");
			}
			// Example: installed 5 with stored appVersion 5 or lower means the installed build is
			// current and every update artifact is removed. A stored 7 means a newer update is
			// active, so its resources load from internal.apk.
			if (appVersion >= lastVersion) {
				LogUtils2.debug("install new app");
				//清理缓存中的installApk字段
				PrefsStorage.saveString(app, "installApk", null);
				LogUtils2.debug("install new app:"+appVersion+" lastInstallVersion:"+lastInstallVersion);
				// installNewVersion holds the highest installed code seen. The first start of a
				// newer install resets crashVersion and drops the cached channel so getAppChannel
				// derives it again.
				if (appVersion > lastInstallVersion) {
					PrefsStorage.saveInt(app, "crashVersion", 0);
					PrefsStorage.saveInt(app, "installNewVersion", appVersion);
					//清理channel 字段
					PrefsStorage.saveString(app, "appChannel", null);
				}
				int downloadVersion = PrefsStorage.getInt2(app,"downloadInstallNewVersion");
				String downloadFileName = "";
				// A pending download above the installed code survives. For example,
				// downloadVersion 8 with appVersion 5 passes "8.apk" as the exception to
				// deleteFilesExcept; otherwise the marker is reset to 0.
				if(downloadVersion<=appVersion){
					PrefsStorage.saveInt(app, "downloadInstallNewVersion", 0);
				}else{
					downloadFileName = downloadVersion+".apk";
				}
				PrefsStorage.saveInt(app, "appVersion",appVersion);
				UpdateFileUtils.deleteRecursively(internalApk);
				UpdateFileUtils.deleteRecursively(cachePath);
				UpdateFileUtils.deleteRecursively(getBeforeVersionDirPath(app));
				UpdateFileUtils.deleteFilesExcept(getLibraryDirPath(app),downloadFileName);
				//清除更新中使用的临时信息
				PrefsStorage.saveString(app, "errorPatch", null);
				LogUtils2.debug("clear cache end");
			} else {
				loadResourceFromApk(app, internalApk);
				reloadPatchResources(app);
			}
		} catch (Throwable e) {
			LogUtils2.error(e.getMessage());

		}
	}
	
	/**
	 * Loader errors are swallowed so that reloadPatchResources still runs afterwards.
	 */
	private static void loadResourceFromApk(Application app,String apkPath){
		LogUtils2.info("loadResource "+apkPath);
		try {
			ResourceLoader.getInstance().loadResource(app, apkPath);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils2.info("loadResource fail "+apkPath);
		}
	}
	
	public  static boolean isFileMissing(String filename) {
		final File file = new File(filename);
		return !file.exists();
	}
	
	/**
	 * Copies origApk to internal.apk, unpacks it into the cache folder, copies ABI libraries into
	 * .library and then deletes the unpacked tree, so the copies must come before the delete. With
	 * initLib set, it also keeps the APK as default.apk and copies the reinforce files plus
	 * armeabi-v7a libdexjni.so into .update. Returns true only if every step finished; a null
	 * context returns false.
	 */
	private static boolean prepareFromApk(String origApk,Context context,boolean initLib) {
		boolean result = false;
		LogUtils2.info("setup start copy resource "+initLib);
		try {
			 
			if (context != null) {
				final String internalPath = getApkPath(context);
				final String fileName = "internal.apk";				
				UpdateFileUtils.copyFileTo(origApk, internalPath,fileName);
				LogUtils2.info("setup copy resource apk done");
				String tmpPathOutput = getCacheDirPath(context);
				String output = UpdateFileUtils.extractZip(origApk, tmpPathOutput);//解压操作
				LogUtils2.info("unzip apk done");
				if(initLib){//新版本更新会将新版本压缩包放入到缓存中
					UpdateFileUtils.copyFileTo(origApk, tmpPathOutput,"default.apk");
					String reinforcePath = getUpdateDirPath(context);//加固文件存放目录
					UpdateFileUtils.copyReinforceFiles(output, reinforcePath);//拷贝加固文件
					String libFiles = output+"lib/armeabi-v7a/";
					UpdateFileUtils.copyFileTo(libFiles+"libdexjni.so", reinforcePath,"libdexjni.so");
					LogUtils2.info("copy copyReinforceFiles  done");
				}
				String libPath = getLibraryDirPath(context);//资源库文件夹
				UpdateFileUtils.copyLibsForAbi(output,libPath); // 从apk 中拷出lib/arch  目录
				LogUtils2.info("copyApkLibs  done");
				UpdateFileUtils.deleteRecursively(output);						
				LogUtils2.info("delete file  done");
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils2.error("disposeApk error  "+e.getMessage());
		}

		return result;
	}
	
	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			String pkgName = context.getPackageName();
			int flg = PackageManager.GET_CONFIGURATIONS;
			PackageInfo pInfo = pm.getPackageInfo(pkgName, flg);
			return pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}
	
	/**
	 * Checks only top-level asset names, by exact match; a null context, an empty name, an empty
	 * listing or an IOException all give false.
	 */
	public static boolean hasAssetFile(Context context, String ree){
		boolean result=false;
		if(context == null || TextUtils.isEmpty(ree)){
			return result;
		}
		try {
			String[] arr = context.getAssets().list("");
			if(arr == null || arr.length<=0){
				return result;
			}else{
				for(int i=0;i<arr.length;i++){
					if(ree.equals(arr[i])){
						return true;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	public static String getCurrentVersionName(Context context) {
		//应用的版本名称
		String versionName = PrefsStorage.getString2(context, "appVersionName");
		if(versionName == null){
			versionName = getVersionName(context);
		}
		return versionName;
	}
	
	/**
	 * Example: installed 5 with stored 7 gives 7, and an unset stored value (0) gives 5.
	 */
	public static int getEffectiveVersionCode(Context context){
		//应用的版本号		
		int appVersion = getVersionCode(context);
		//应用的修订版本号
		int lastVersion = PrefsStorage.getInt2(context, "appVersion");
		return appVersion<=lastVersion?lastVersion:appVersion;
	}
	
	/**
	 * Holds versioned APKs such as 7.apk and serves as the temporary extraction target of
	 * prepareFromApk.
	 */
	public static String getCacheDirPath(Context context){		  
		  StringBuilder sb = new StringBuilder();
		  sb.append(context.getCacheDir().getAbsolutePath());
		  sb.append(File.separator).append("appupdate").append(File.separator);
		  return sb.toString();
	}
	/**
	 * Computed once and persisted, so later calls reuse the stored path.
	 */
	public static  String getApkPath(Context context){
		String dirPath = PrefsStorage.getString2(context, "apkPath");
		if(dirPath==null){
			dirPath = getSubDirPath(context, ".misarel_appupdate");
			PrefsStorage.saveString(context, "apkPath", dirPath);
		}
		return dirPath;
	}
	
	public static String getLibraryDirPath(Context context) {
		return getSubDirPath(context, ".library");
	}
	
	public static String getUpdateDirPath(Context context){
		return getSubDirPath(context, ".update");
	}
	
	public static String getBeforeVersionDirPath(Context context){
		return getSubDirPath(context, ".update/beforeversion");
	}
	
	/**
	 * 可以清理的文件dex/dexjni...
	 * @param context
	 */
	public static void clearCache(Context context) {
		// Only files with the listed suffixes are deleted; subfolders and other files stay.
		String cachePath = getSubDirPath(context, ".cache");//单独对cache目录进行清理工作
		File dir = new File(cachePath);
		File[] files = dir.listFiles();
		if(files!=null && files.length>0){
			for (File file : files) {
				String filename = file.getName();	
				LogUtils2.info("clearCache---filename:"+filename);
				if(filename.endsWith("classes.dex") || filename.endsWith("classes0.jar")||filename.endsWith("libdexjni.so")||
						filename.endsWith("classes.dgc")||filename.endsWith("classes.jar")){ //满足以下文件清理条件,则陆续要删除
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Arms an RTC_WAKEUP alarm that starts AppUpdateService about 30 s later. Request code 1 with
	 * FLAG_CANCEL_CURRENT cancels the PendingIntent from an earlier call; exceptions are
	 * swallowed.
	 */
	public static void scheduleDetectService(Context context) {
		if (context == null) {
			return;
		}
		try {
			LogUtils2.debug("start asyn service detect");
			AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent service = new Intent(context, AppUpdateService.class);
			service.putExtra("taskTime", 0);
			final long startAt = System.currentTimeMillis() + 30 * 1000L;
			PendingIntent pendingIntent =
					PendingIntent.getService(context, 1, service, PendingIntent.FLAG_CANCEL_CURRENT);
			alm.set(AlarmManager.RTC_WAKEUP, startAt, pendingIntent);
		} catch (Exception e) {
			return;
		}
	}
	
	/**
	 * 应用市场渠道号
	 */
	public static String getAppChannel(Context context) {
		String packagePath = null;
		packagePath = PrefsStorage.getString2(context, "appChannel");
		LogUtils2.debug("getAppChannel===>>"+packagePath);
		// With nothing stored, the installed APK's file name without extension becomes the channel
		// and is cached.
		if (TextUtils.isEmpty(packagePath)) {
			packagePath = UpdateFileUtils.getFileNameWithoutExt(context.getPackageResourcePath());
			LogUtils2.debug("getAppChannelnew===>>"+packagePath);
			PrefsStorage.saveString(context, "appChannel", packagePath);
		}
		LogUtils2.debug("getAppChannel===>>2");
		return packagePath;
	}
	
	/**
	 * 获取上次更新的信息
	 * @param context
	 */
	public static UpdateResult getSavedUpdateResult(Context context) {
		// Returns null when nothing is stored or when parsing throws, for example on a missing
		// required key.
		try {
			String updateContent = PrefsStorage.getString2(context, "updateContent");
			if (!StringUtils2.isEmpty(updateContent))
				return JsonUtils.parseUpdateResult(updateContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	 * 程序崩溃后检测崩溃文件,如果存在,那么回退到最新可用版本
	 * @param context
	 */
	private static boolean recoverFromCrash(Context context) {
		if(context == null)	return false;
		String reinforcePath = getUpdateDirPath(context);//加固文件存放目录
		// A "crashfile" in .update triggers rollback; without a cache folder there is no older APK
		// to go back to, so the file is simply deleted.
		File crashFile = new File(reinforcePath+"crashfile");
		if(crashFile.exists()){
			LogUtils2.info(" exist crash");
			//缓存目录不存在的话,则不进行本次回退操作,而直接删除此crash文件
			String cachePath = getCacheDirPath(context);
			File cacheDir = new File(cachePath);
			if(!cacheDir.exists()){
				crashFile.delete();
				LogUtils2.info(" back invalid because other old version apk not exist");
				return false;
			}
			// The update-service process is stopped before the files it shares are rewritten.
			killUpdateService(context);
			//需要回退的版本为最新可用版本
			int errorVersion=0;
			try {
				errorVersion = AppVersionUtils.getCurrentVersion(context);
			} catch (Exception e) {
				e.printStackTrace();
				errorVersion=getVersionCode(context);
			}
			// The target is nowValidVersion, unless it equals the crashing version; then -1 makes
			// the "-1.apk" lookup fail. Example: crash in 7 with nowValidVersion 6 and
			// appupdate/6.apk present rolls back to 6.
			int vercode = PrefsStorage.getInt2(context, "nowValidVersion");
			if(vercode == errorVersion){
				LogUtils2.debug("vailVercion eq nowVersion:"+vercode);
				vercode = -1;
			}
			File vFile = null;
			vFile = new File(cachePath+vercode+".apk");
			String availablePath = vFile.getAbsolutePath();
			if (!vFile.exists()) {
				availablePath = context.getPackageResourcePath();
				int installedVersion = getVersionCode(context);
				// When no cached target exists, the installed APK is used, unless it is newer than
				// the crashing version; then rollback is abandoned and the crash file deleted.
				if(installedVersion>errorVersion){
					LogUtils2.info("back invalid preVersion:"+vercode);
					if(crashFile.exists()){
	                	LogUtils2.info("del crash file:"+crashFile.delete());
	                }				
					return false;
				}
				vercode = installedVersion;
			}
			// 重新初始化到目录
			LogUtils2.info("back path:"+availablePath+",preVersion:"+vercode);
			boolean ret = prepareFromApk(availablePath, context, true);
			// On success, the crashing cached APK is deleted, crashVersion keeps the highest
			// version that ever crashed, and both version keys point to the target. On failure the
			// crash file stays, so the next start tries again.
			if(ret){
				//成功后对之前的crash版本进行删除
				UpdateFileUtils.deleteRecursively(cachePath+errorVersion+".apk");//将崩溃的版本apk进行删除	
				//将崩溃版本写一个建立,用于service服务中下载判断
				PrefsStorage.saveInt(context, "crashVersion",Math.max(PrefsStorage.getInt2(context, "crashVersion"),errorVersion));
				PrefsStorage.saveInt(context, "appVersion",vercode);
				PrefsStorage.saveInt(context, "nowValidVersion",vercode); 
				if(crashFile.exists()){
                	LogUtils2.info("del crash file:"+crashFile.delete());
                }
				LogUtils2.info("crash back done");
				return true;
			}
		}
		LogUtils2.info("not exist crash done");
		return false;
	}
	
	/**
	 * Kills only the first process named "<package>:AppUpdateService" whose pid differs from the
	 * current one.
	 */
	private static void killUpdateService(Context context){
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
	    	String processKey = context.getPackageName()+":AppUpdateService";
	    	int currentPID = android.os.Process.myPid();
	    	if(appProcesses!=null){
	    		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
		    		if(processKey.equals(appProcess.processName)&&currentPID!=appProcess.pid){
		    			android.os.Process.killProcess(appProcess.pid);
		    			LogUtils2.debug("kill service done");
		    			break;
		    		}
		    	}
	    	}	    	
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils2.debug("kill service end");
	}
	
	/**
	 * 重新加载so文件目录
	 */
	private static void reloadPatchResources(Context context){
		String libPath = getLibraryDirPath(context); // ..../.library/
		String dataFileDir = "";
		// Drops the trailing separator, turning ".../.library/" into ".../.library".
		if(!TextUtils.isEmpty(libPath)) dataFileDir = libPath.substring(0, libPath.length()-1);
		LibraryLoader.load(context, dataFileDir);
	}

}
