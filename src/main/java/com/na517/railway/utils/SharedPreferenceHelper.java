/*
 * Stores and reads settings and city history as strings and string sets in one private
 * SharedPreferences file, through static helpers. The general getters and setters take any key.
 * The city helpers keep colon-joined histories under two fixed keys: TravelCommomCity, which
 * preserveCity keeps free of repeats of the newest entry, and TrainTravelCommomCity, which
 * preserveTrainCity only prepends to and getTrainCommonCity deduplicates when reading. Each write
 * goes through commit, so it is saved before the method returns.
 */
package com.na517.railway.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class SharedPreferenceHelper 
{
	/**
	 * 保存一般数据
	 * 
	 * @param context
	 * @param key 必须保证唯一性
	 * @param value
	 */
	public static void preserveData(Context context ,String key , String value)
	{
		// All helpers share the preference file "userID"; clearCommomCity removes only the
		// city history keys.
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		
		mEditor.putString(key, value);
		// commit writes synchronously, and its boolean result is ignored.
		mEditor.commit();
	}



	/**
	 * 保存字符串集合数据
	 * @param context
	 * @param key
	 */
	public static void preserveData(Context context, String key, HashSet<String> value){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();

		// getHashValue reads this back and returns null when the key is absent.
		mEditor.putStringSet(key, value);
		mEditor.commit();
	}
	
	/**
	 * 保存常驻城市数据
	 * 
	 * @param context
	 * @param value
	 */
	public static void preserveCity(Context context , String value)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		// Reads the current history through getValue(context), which is the TravelCommomCity key.
		String old = SharedPreferenceHelper.getValue(context);
		
		// With no stored history, the new city becomes the whole value.
		if(!"".equals(old)){
			try{
				// Whole entries equal to value are left out, with their ":" separators, and
				// value is put at the front.
				String newStr = value;
				// Example: old "A:B:C" with value "B" gives "B:A:C".
				for(String city : old.split(":")){
					if(!value.equals(city)){
						newStr += ":" + city;
					}
				}
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				mEditor.putString("TravelCommomCity", newStr);
				mEditor.commit();
			}catch(Exception e){
			}			
		}else{
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			
			mEditor.putString("TravelCommomCity", value);
			mEditor.commit();
		}		
	}
	
	public static void preserveTrainCity(Context context , String value)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		String old = mSharedPreferences.getString("TrainTravelCommomCity", "");
		if(!"".equals(old)){
			try{
				// There is no duplicate check here: old "A:B" with value "A" stores "A:A:B", and
				// repeats are removed only when getTrainCommonCity reads the history.
				String newStr = value +":"+ old;
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				mEditor.putString("TrainTravelCommomCity", newStr);
				mEditor.commit();
			}catch(Exception e){
			}			
		}else{
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();

			mEditor.putString("TrainTravelCommomCity", value);
			mEditor.commit();
		}		
	}
	
	public static void clearCommomCity(Context context)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.remove("TravelCommomCity");
		mEditor.remove("TrainTravelCommomCity");
		mEditor.commit();
	}
	
	
	
	/**
	 * 获取一般数据
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getValue(Context context , String key)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		String value = mSharedPreferences.getString(key, "");
		
		return value;
	}

	/**
	 * 获取字符串集合数据
	 * @param context
	 * @param key
	 * @return
     */
	public static HashSet<String> getHashValue(Context context , String key)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		// Returns null, not an empty set, when the key is missing.
		HashSet<String> value = (HashSet<String>)mSharedPreferences.getStringSet(key,null);

		return value;
	}
	
	/**
	 * 获取常驻城市数据
	 * 
	 * @param context
	 * @return
	 */
	public static String getValue(Context context)
	{
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		// A missing history reads as an empty string.
		String value = mSharedPreferences.getString("TravelCommomCity", "");
		
		return value;
	}
	
	public static String getTrainCommonCity(Context context){
		SharedPreferences mSharedPreferences = context.getSharedPreferences("userID", context.MODE_PRIVATE);
		String cities = mSharedPreferences.getString("TrainTravelCommomCity", "");
		StringBuilder strBuilder = new StringBuilder("");
		if(!"".equals(cities)){
			// Keeps the first occurrence of each city in stored order and ends every kept name
			// with ":". Example: stored "A:A:B" returns "A:B:", and an empty store returns "".
			String[] historyCity = cities.split(":");
			List<String> list = new LinkedList<String>();
			for(int i=0; i<historyCity.length; i++){
				if(list.contains(historyCity[i])){
				}else{
					list.add(historyCity[i]);
					strBuilder.append(historyCity[i]+":");
				}
			}
			SharedPreferenceHelper.preserveData(context, "TrainTravelCommomCity", cities);
		}
		return strBuilder.toString();
	}
	

}
