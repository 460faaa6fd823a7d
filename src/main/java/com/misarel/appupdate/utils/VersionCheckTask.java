/*
 * Checks a downloaded update APK in the background. The constructor reads the pending download
 * version, doInBackground hashes <download dir>/<version>.apk and sends the package name, version
 * and MD5 to RemoteFileSize.checkApk, and onPostExecute parses the reply and reports through the
 * callback.
 */
package com.misarel.appupdate.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.misarel.appupdate.MisarelAppUpdateSdk;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask {
	
	private MisarelAppUpdateSdk.CheckCallBack callback = null;
	private Context context = null;
	private String downloadedApkPath = null;
	/**
	 * Read once at construction; 0 when no download is pending.
	 */
	private int downloadVersion = 0;	
	
	public VersionCheckTask(Context context, MisarelAppUpdateSdk.CheckCallBack callback){
		this.context = context;
		this.callback = callback;
		downloadVersion = PrefsStorage.getInt2(context, "downloadInstallNewVersion");
	}

	protected String checkInBackground(String... aurl) {
		String pkgName = context.getPackageName();
		downloadedApkPath = UpdateFileUtils.getDownloadDirPath(context)+downloadVersion+".apk";
		File file = new File(downloadedApkPath);
		String md5 = "";
		// A missing or unreadable file sends an empty MD5.
		if(file.exists()){
			try {
				md5 = UpdateFileUtils.getFileMd5(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			LogUtils2.info("file path not exist:"+downloadedApkPath);
		}
		LogUtils2.info("start check:"+md5);
		String result = "";
		try{
		  // A failed request leaves an empty result, which the callback receives as false with a
		  // null path.
		  result = RemoteFileSize.checkApk(pkgName,downloadVersion,md5);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	protected void handleCheckResult(String result) {
		super.onPostExecute(result);
		LogUtils2.info("end check:"+result);
		if(TextUtils.isEmpty(result)){
			if(callback!=null){
				callback.checkCallback(false,null);
			}
		}else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				int code = jsonObject.getInt("code");
				boolean isApkSame = false;
				// With code 0 and isApkSame false, both the cached and the downloaded copies are
				// deleted and the marker is cleared. Any other code reports false with the path.
				if(code == 0){
					isApkSame = jsonObject.getBoolean("isApkSame");		
					if(!isApkSame){
						UpdateFileUtils.deleteRecursively(AppUpdateManager.getCacheDirPath(context)+downloadVersion+".apk");
						if(!TextUtils.isEmpty(downloadedApkPath)){
							UpdateFileUtils.deleteRecursively(downloadedApkPath);
						}
						PrefsStorage.saveInt(context, "downloadInstallNewVersion", 0);//清除下载版本信息
					}		
				}
				
				if(callback!=null){
					callback.checkCallback(isApkSame,downloadedApkPath);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				if(callback!=null){
					callback.checkCallback(false,null);
				}
			}	
		}	
	}

	@Override
	protected Object doInBackground(Object... params) {
		return checkInBackground((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCheckResult((String)result);
	}


	
}
