/*
 * Reads and writes one private preference file named ybjk_APP, opened on first use and cached in a
 * static field, so every later call reuses it whatever context is passed. Each put opens an
 * editor, writes one key and commits synchronously. Getters fall back to 0 or an empty string for
 * missing keys and booleans to the caller's default, and the unsuffixed getters forward to the
 * ones ending in 2.
 */
package com.garmetro.mylibrary.c;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	private static SharedPreferences preferences;

	public static SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences("ybjk_APP", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public static void putInt(Context context, String name, int value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(name, value);
		// commit() writes to disk on the calling thread before returning, and its success flag is
		// discarded.
		editor.commit();
	}

	public static void putLong(Context context, String name, long value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong(name, value);
		editor.commit();
	}

	public static void putString(Context context, String name, String value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(name, value);
		editor.commit();
	}

	public static void putBoolean(Context context, String name, boolean value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public static int getInt2(Context context, String name) {
		// A stored 0 and a missing key read alike; getIntWithDefault lets callers tell them apart.
		return getPreferences(context).getInt(name, 0);
	}

	public static int getIntWithDefault(Context context, String str, int defaultValue) {
		return getPreferences(context).getInt(str, defaultValue);
	}

	public static long getLong2(Context context, String name) {
		return getPreferences(context).getLong(name, 0);
	}

	public static String getString2(Context context, String name) {
		return getPreferences(context).getString(name, "");
	}

	public static boolean getBoolean2(Context context, String name, boolean defaultValue) {
		return getPreferences(context).getBoolean(name, defaultValue);
	}

	public static int getInt(Context context, String name) {
		return getInt2(context, name);
	}

	public static long getLong(Context context, String name) {
		return getLong2(context, name);
	}

	public static String getString(Context context, String name) {
		return getString2(context, name);
	}

	public static boolean getBoolean(Context context, String name, boolean defaultValue) {
		return getBoolean2(context, name, defaultValue);
	}
}
