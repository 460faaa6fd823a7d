/*
 * Wraps one SharedPreferences store with typed get and set overloads. Each int-key overload turns
 * a string resource id into its text through the Context and then calls the String-key version.
 * Every write, remove and clear commits at once through one shared Editor, so the change is saved
 * before the call returns.
 */
package com.na517.cashier.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

@SuppressLint("InlinedApi")
public class SPUtils
{
	private SharedPreferences mSp = null;
	/**
	 * The Editor is created once in the constructor and reused by every write; each write commits
	 * at once, so nothing is batched across calls.
	 */
	private SharedPreferences.Editor mEdit = null;
	private Context mContext;

	public SPUtils(Context context, SharedPreferences sp)
	{
		mContext = context;
		mSp = sp;
		mEdit = mSp.edit();
	}

	public SPUtils(Context context)
	{
		this(context, PreferenceManager.getDefaultSharedPreferences(context));
	}

	/**
	 * 使用指定的文件名创建SharedPreferences
	 * @param context
	 * @param name
	 */
	public SPUtils(Context context, String name)
	{
		// Opens the named preferences file in multi-process mode instead of the app's default
		// preferences file.
		this(context, context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS));
	}

	public void setValue(String key, boolean value)
	{
		mEdit.putBoolean(key, value);
		// commit writes synchronously and returns a success flag, which is ignored here.
		mEdit.commit();
	}

	/**
	 * key is a string resource id; mContext.getString throws if the id does not resolve.
	 */
	public void setValue(int key, boolean value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, float value)
	{
		mEdit.putFloat(key, value);
		mEdit.commit();
	}

	public void setValue(int key, float value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, int value)
	{
		mEdit.putInt(key, value);
		mEdit.commit();
	}

	public void setValue(int key, int value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, long value)
	{
		mEdit.putLong(key, value);
		mEdit.commit();
	}

	public void setValue(int key, long value)
	{
		setValue(mContext.getString(key), value);
	}

	public void setValue(String key, String value)
	{
		mEdit.putString(key, value);
		mEdit.commit();
	}

	public void setValue(int key, String value)
	{
		setValue(mContext.getString(key), value);
	}

	/**
	 * Returns defValue when the key is absent; a key stored with another type makes the
	 * SharedPreferences getter throw ClassCastException.
	 */
	public boolean getValue(String key, boolean defValue)
	{
		return mSp.getBoolean(key, defValue);
	}

	public boolean getValue(int key, boolean defValue)
	{
		return getValue(mContext.getString(key), defValue);
	}

	public float getValue(String key, float defValue)
	{
		return mSp.getFloat(key, defValue);
	}

	public float getValue(int key, float defValue)
	{
		return getValue(mContext.getString(key), defValue);
	}

	public int getValue(String key, int defValue)
	{
		return mSp.getInt(key, defValue);
	}

	public int getValue(int key, int defValue)
	{
		return getValue(mContext.getString(key), defValue);
	}

	public long getValue(String key, long defValue)
	{
		return mSp.getLong(key, defValue);
	}

	public long getValue(int key, long defValue)
	{
		return getValue(mContext.getString(key), defValue);
	}

	public String getValue(String key, String defValue)
	{
		return mSp.getString(key, defValue);
	}

	public String getValue(int key, String defValue)
	{
		return getValue(mContext.getString(key), defValue);
	}

	public void remove(String key)
	{
		mEdit.remove(key);
		mEdit.commit();
	}

	public void clear()
	{
		mEdit.clear();
		mEdit.commit();
	}
}
