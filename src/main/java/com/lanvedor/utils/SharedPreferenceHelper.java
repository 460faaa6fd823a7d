/*
 * Static helpers that read and write string and string-set values in one private SharedPreferences
 * file named "userID", plus a city history kept as a single colon-separated string under
 * "TravelCommomCity". Every method opens that file from the given Context and writes with a
 * synchronous commit, so the preference file is the only state the methods share. preserveCity and
 * getValue(Context) work as a pair: the first puts the newest city in front, the second returns
 * the whole joined string, or "" before anything was saved.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public class SharedPreferenceHelper {
	
	
	/**
	 * 保存字符串类型的数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void preserveData(Context context,String key,String value){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(key, value);
		// commit writes synchronously on the calling thread, so the value is stored before this
		// method returns.
		mEditor.commit();
	}
	/**
	 * 保存集合类型的数据
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void preserveData(Context context,String key,HashSet<String> value){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putStringSet(key, value);
		mEditor.commit();
	}
	/**
	 * 将城市放到历史记录最前面，已存在的同名记录先去除
	 * @param context
	 * @param value
	 */
	public static void preserveCity(Context context,String value){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID",Context.MODE_PRIVATE);
		String s = mSharedPreferences.getString("TravelCommomCity", "");
		// An empty stored string means there is no history yet, and the else branch stores the
		// city on its own.
		if(!"".equals(s)){
			try {
				String[] parts = s.split(":");
				StringBuilder rest = new StringBuilder();
				for (int i = 0; i < parts.length; i++) {
					// Only whole entries equal to the new city are dropped, together with their
					// ":" separator.
					if(!value.equals(parts[i])){
						if(rest.length() > 0){
							rest.append(":");
						}
						rest.append(parts[i]);
					}
					
				}
				s = rest.toString();
				// The new city goes in front. With "A:B" stored and value "B" the result is
				// "B:A".
				if(!"".equals(s)){
					value+=":"+s;
				}
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				mEditor.putString("TravelCommomCity", value);
				mEditor.commit();
			} catch (Exception e) {
			}
		}else{
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putString("TravelCommomCity", value);
			mEditor.commit();
		}
		
	}
	/**
	 * 清空所有保存的值
	 * @param context
	 */
	public static void clearCommomCity(Context context){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID",Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		// clear removes every key in the "userID" file, not just the city history, so values saved
		// through preserveData are erased too.
		mEditor.clear().commit();
	}

	public static String getValue(Context context,String key){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
		return mSharedPreferences.getString(key, "");
	}
	
	public static HashSet<String> getHashValue(Context context,String key){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
		// Returns null when the key was never stored, so callers must check before using the set.
		return (HashSet<String>) mSharedPreferences.getStringSet(key, null);
	}
	
	public static String getValue(Context context){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", Context.MODE_PRIVATE);
		// Returns the history newest first, for example "B:A" after saving "A" and then "B".
		return mSharedPreferences.getString("TravelCommomCity", "");
	}
}
