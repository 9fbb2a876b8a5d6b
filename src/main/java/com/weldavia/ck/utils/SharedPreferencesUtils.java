/*
 * Static typed getters and setters over a single private preferences file, reached through the
 * application's global context. Every call reopens the file by name, so nothing is cached in this
 * class. Getters return defValue when the key is absent. Setters use commit(), which writes
 * synchronously on the calling thread before returning. A key is shared across types: reading a
 * key with a different type from the one it was stored with throws ClassCastException.
 */
package com.weldavia.ck.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldavia.ck.application.MyApplication;

public class SharedPreferencesUtils {

	/**
	 * Every read and write uses this file name. Changing it leaves previously stored values
	 * unreachable.
	 */
	private static final String CONFIG = "CONFIG";

	public static boolean getBoolean(String key, boolean defValue) {

		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return mPreferences.getBoolean(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return mPreferences.getInt(key, defValue);
	}

	public static String getString(String key, String defValue) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return mPreferences.getString(key, defValue);
	}

	public static float getFloat(String key, float defValue) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		return mPreferences.getFloat(key, defValue);
	}

	public static void setString(String key, String value) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		// commit() blocks until the value is persisted. Its success flag is not passed to the
		// caller.
		mEditor.putString(key, value).commit();
	}

	public static void setBoolean(String key, boolean value) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putBoolean(key, value).commit();
	}

	public static void setInt(String key, int value) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putInt(key, value).commit();
	}

	public static void setFloat(String key, float value) {
		SharedPreferences mPreferences = MyApplication.getGlobalContext()
				.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putFloat(key, value).commit();
	}

}
