/*
 * Wraps the default SharedPreferences in typed get and put helpers. It also holds mutable static
 * state that the lock screen, the app lock and ScreenLockerService share within one process. Each
 * put calls commit, so the value is written before the call returns and the next get sees it. The
 * statics last only as long as the process, while values stored under the KEY_ constants survive
 * restarts.
 */
package com.alralin.screenlocker.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings (its default SharedPreferences) and the state the lock screen, the app
 * lock and ScreenLockerService share while they run.
 */
@SuppressWarnings("deprecation")
public final class LockSettings {
	/**
	 * These flags live in preferences rather than in statics, so any component reads them back by
	 * key; ScreenLockerService reads the first three in updateTopActivity.
	 */
	public static final String KEY_LOCK_SCREEN_SHOWING = "key_lock_screen_showing";
	public static final String KEY_IN_CALL = "key_in_call";
	public static final String KEY_CAMERA_OPENED = "key_camera_opened";
	public static final String KEY_APP_LOCK_SHOWING = "key_app_lock_showing";
	public static final String KEY_APP_LOCK_CONFLICT = "key_app_lock_conflict";
	public static final String KEY_OTHER_LOCK_PRIMARY = "key_other_lock_primary";
	public static final String KEY_OTHER_LOCK_SECONDARY = "key_other_lock_secondary";
	public static final String KEY_OTHER_LOCK_TERTIARY = "key_other_lock_tertiary";
	/** The unlock pattern PatternDrawActivity saves: its cells in the order drawn. */
	public static final String KEY_PATTERN = "key_official_pattern_pwd";

	/**
	 * Shared in-process state; volatile makes a write on one thread visible to reads on others,
	 * but it does not make read-modify-write steps such as errorCount++ atomic.
	 */
	public static volatile boolean screenOff;
	public static volatile String lastTopPackage = "";
	/**
	 * Wrong app-lock patterns so far; PatternDrawListener adds one per miss and switches to the
	 * longer delay from 20 onward.
	 */
	public static volatile int errorCount;
	public static volatile int justUnlockCount;
	public static volatile int unlockGraceCount;
	/**
	 * Packages let through the app lock; AppLockHelper adds a name only if it is not already
	 * present.
	 */
	public static final List<String> unlockedPackages = new ArrayList<String>();
	public static volatile boolean appLockRequested;
	public static volatile int remainingAttempts = 3;
	public static volatile int savedAutoRotation;
	public static volatile boolean lockScreenInBackground;

	private LockSettings() {
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		// commit writes synchronously and blocks the caller until the write finishes, unlike
		// apply.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
