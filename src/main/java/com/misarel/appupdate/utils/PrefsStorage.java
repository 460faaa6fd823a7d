/*
 * Keeps every setting twice: in the multi-process "autoUpdate" SharedPreferences and in a private
 * file named KEY_PREFIX plus the key. Each save writes both copies. Each getter reads the
 * preference first and falls back to the file only when the preference holds its default (false, 0
 * or null).
 */
package com.misarel.appupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 配置文件类
 */
public class PrefsStorage {
	/**
	 * Prefixing the key keeps the backup files apart from other files in the app's private folder.
	 */
	private static String KEY_PREFIX = "Misarel_Update_";

	private static SharedPreferences getPrefs(final Context context) {
		final String name = "autoUpdate";
		final int mode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
		return context.getSharedPreferences(name, mode);
	}
	
	/**
	 * 使用后备方式读文件的代码
	 * @param context
	 * @param fileName
	 */
	public static synchronized String readFile(Context context,String fileName){
		String res=null;
		try{
			FileInputStream inStream = context.openFileInput(fileName);
			// Reads the whole file with one read sized by available(). Any failure, including a
			// missing file, returns null.
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			inStream.close();
		}catch(Exception e){
			LogUtils2.debug("read fail fileName:"+fileName);
		}
        return res;
	}
	
	public static void saveInt(final Context context, final String key, final int value) {
		// commit writes synchronously, so the preference is stored before the file copy.
		getPrefs(context).edit().putInt(key, value).commit();
		writeFile(context, KEY_PREFIX+key,""+value);
	}

	public static void saveLong(final Context context, final String key, final long value) {
		getPrefs(context).edit().putLong(key, value).commit();
		writeFile(context, KEY_PREFIX+key,""+value);
	}
	
	/**
	 * 使用后备方式写文件的代码
	 * @param context
	 * @param fileName
	 * @param writestr
	 */
	public static synchronized void writeFile(Context context,String fileName,String writestr){
		try{
			FileOutputStream fout =context.openFileOutput(fileName, Context.MODE_PRIVATE);
			byte [] bytes = writestr.getBytes();		
			fout.write(bytes);		
			fout.close();
		}catch(Exception e){
			LogUtils2.debug("save fail fileName:"+fileName+" :writestr"+writestr);
			e.printStackTrace();
		}		
	}
	
	
	public static void saveBoolean(final Context context, final String key, final boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
		writeFile(context, KEY_PREFIX+key,""+value);
	}
	
	public static void saveString(final Context context, final String key, final String value) {
		getPrefs(context).edit().putString(key, value).commit();
		// A null value becomes an empty file, which the getters treat as absent.
		writeFile(context, KEY_PREFIX+key,value==null?"":value);
	}

	
	public static boolean getBoolean2(final Context context, final String key){
		 boolean result = getPrefs(context).getBoolean(key, false); 
		 // A stored false cannot be told apart from an unset key, so the file decides; a file
		 // holding "true" wins.
		 if(!result){
			 String resultStr = readFile(context, KEY_PREFIX+key);
			 if(!TextUtils.isEmpty(resultStr)){
				 result = Boolean.parseBoolean(resultStr);
			 }			 
		 }
		 return result;
	}
	
	public static int getInt2(final Context context, final String key){
		 int result = getPrefs(context).getInt(key, 0); 
		 // 0 is treated as unset, so the file is read; a file with non-numeric text makes parseInt
		 // throw out of getInt2.
		 if(result==0){
			 String resultStr = readFile(context, KEY_PREFIX+key);
			 if(!TextUtils.isEmpty(resultStr)){
				 result = Integer.parseInt(resultStr);
			 }			 
		 }
		 return result;
	}
	
	public static long getLong2(final Context context, final String key){
		 long result = getPrefs(context).getLong(key, 0); 
		 if(result==0){
			 String resultStr = readFile(context, KEY_PREFIX+key);
			 if(!TextUtils.isEmpty(resultStr)){
				 result = Long.parseLong(resultStr);
			 }			 
		 }
		 return result;
	}
	
	public static String getString2(final Context context, final String key){
		 String result = getPrefs(context).getString(key, null);
		 // An empty or unreadable file still yields null.
		 if(result==null){
			 String resultStr = readFile(context, KEY_PREFIX+key);
			 if(!TextUtils.isEmpty(resultStr)){
				 return resultStr;
			 }			 
		 }
		 return result;
	}
}
