/*
 * Static helpers that read and write single long or boolean values in a named SharedPreferences
 * file in private mode. Each call opens the file by name, so callers must use the same name and
 * key for a write and its later read.
 */
package com.solbetor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
	public static void setLongPreference(Context context, String preferenceName, String key, long value){
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// commit() writes to disk synchronously and blocks the calling thread until the write
		// ends.
		prefs.edit().putLong(key, value).commit();
	}

	public static void setBooleanPreference(Context context, String preferenceName, String key, boolean value){
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		prefs.edit().putBoolean(key, value).commit();
	}

	/**
	 * The primitive result is auto-boxed, so this never returns null. defaultValue comes back when
	 * the key is absent, while a key stored with another type throws ClassCastException.
	 */
	public static Long getLongPreference(Context context, String preferenceName, String key, long defaultValue){
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultValue);
	}
	
	public static boolean getBooleanPreference(Context context, String preferenceName, String key, boolean defaultValue){
		SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		// defaultValue is returned only when the key is absent.
		return prefs.getBoolean(key, defaultValue);
	}
}
