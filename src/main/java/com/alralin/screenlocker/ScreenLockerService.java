/*
 * Runs the background side of the lock. On creation it reads the on/off switches, loads the locked
 * packages from LockedAppDatabase and reloads them through a content observer. It also tracks call
 * state, registers ScreenStateReceiver for screen on/off, and starts TopAppMonitorThread; the
 * receiver and thread are both built with this service. A delayed lock goes through an
 * AlarmManager alarm that restarts this service with the FIRE_ALARM action. onStartCommand then
 * shows ScreenLockerActivity only if the screen is still off, the lock is on and the lock screen
 * is not already showing.
 */
package com.alralin.screenlocker;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

import com.alralin.screenlocker.applocker.AppLockHelper;
import com.alralin.screenlocker.applocker.ApplicationLockActivity;
import com.alralin.screenlocker.applocker.LockedAppDatabase;
import com.alralin.screenlocker.settings.LockSettings;

/**
 * Shows the lock screen when the screen goes off (now or after the saved delay) and watches the
 * foreground app for the lock screen and the app lock.
 */
public class ScreenLockerService extends Service {
	/**
	 * Package-private state, refreshed from the system and from preferences by updateTopActivity,
	 * which takes the service as an argument.
	 */
	ActivityManager activityManager;
	KeyguardManager keyguardManager;
	KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Mirrors of the two preference switches; lockEnabled defaults to true and appLockEnabled to
	 * false, matching the defaults readSwitches and updateTopActivity pass.
	 */
	volatile boolean lockEnabled = true;
	volatile boolean appLockEnabled;
	/**
	 * Set true just before the monitor thread starts, and set false first thing in onDestroy.
	 */
	volatile boolean running;
	boolean screenLockActive;
	boolean inCall;
	boolean cameraOpened;
	/**
	 * Empty strings, not null, stand for "no foreground app", matching what getTopPackageName and
	 * updateTopActivity write.
	 */
	String topPackageName = "";
	String topClassName = "";
	String legacyTopPackage = "";
	/**
	 * This class only replaces the whole list, through the observer, and never edits it in place.
	 */
	volatile List<String> lockedPackages;
	Intent appLockIntent;

	private ScreenStateReceiver screenStateReceiver;
	private TelephonyManager telephonyManager;
	private LockedAppDatabase database;

	private final PhoneStateListener callStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			// Ringing counts as in a call as well as off-hook. The value is also stored under
			// KEY_IN_CALL, so updateTopActivity and other components can read it from preferences.
			inCall = state != TelephonyManager.CALL_STATE_IDLE;
			LockSettings.putBoolean(ScreenLockerService.this, LockSettings.KEY_IN_CALL, inCall);
		}
	};

	/**
	 * The Handler is made while the service is constructed on the main thread, so onChange runs
	 * there and requeries the whole table.
	 */
	private final ContentObserver lockedAppObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			lockedPackages = database.getPackages();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// A new AppLockHelper is returned for each bind; it keeps no state itself and writes to
		// LockSettings.unlockedPackages.
		return new AppLockHelper();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		readSwitches();
		this.appLockIntent = new Intent(this, ApplicationLockActivity.class);
		this.appLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.database = new LockedAppDatabase(this);
		this.lockedPackages = this.database.getPackages();
		// Descendant notifications are on, so a change under any path of this authority triggers a
		// reload, including the /ADD and /DELETE URIs the selection screen uses.
		getContentResolver().registerContentObserver(Uri.parse("content://com.alralin.screenlocker"),
				true, this.lockedAppObserver);

		this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		this.telephonyManager.listen(this.callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		this.screenStateReceiver = new ScreenStateReceiver(this);
		registerReceiver(this.screenStateReceiver, filter);

		this.running = true;
		new TopAppMonitorThread(this).start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		readSwitches();
		// The alarm can arrive after the screen came back on or after the lock screen already
		// appeared, and these checks drop such late alarms. A null intent comes from the system
		// restarting this sticky service.
		if (intent != null && "FIRE_ALARM".equals(intent.getAction()) && LockSettings.screenOff
				&& this.lockEnabled
				&& !LockSettings.getBoolean(this, LockSettings.KEY_LOCK_SCREEN_SHOWING, false)) {
			Log.i("ttg_ScreenLockerService", "lock timer fired");
			showLockScreen();
		}
		// START_STICKY asks the system to recreate the service if it is killed; the recreated
		// service receives a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		this.running = false;
		unregisterReceiver(this.screenStateReceiver);
		getContentResolver().unregisterContentObserver(this.lockedAppObserver);
		this.telephonyManager.listen(this.callStateListener, PhoneStateListener.LISTEN_NONE);
		// Cancels any pending lock timer so the alarm cannot restart the service after it is
		// destroyed.
		handleScreenOn();
		this.database.close();
		super.onDestroy();
	}

	private void readSwitches() {
		this.lockEnabled = LockSettings.getBoolean(this, "key_lock_screen_service", true);
		this.appLockEnabled = LockSettings.getBoolean(this, "key_app_lock_service", false);
	}

	/** The alarm that brings "FIRE_ALARM" back to this service. */
	private PendingIntent lockTimerIntent() {
		Intent intent = new Intent(this, ScreenLockerService.class);
		intent.setAction("FIRE_ALARM");
		// With the same request code, action and FLAG_UPDATE_CURRENT, every call yields a matching
		// PendingIntent. That match is what lets handleScreenOn cancel the alarm startLockTimer
		// set.
		return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	void showLockScreen() {
		Intent intent = new Intent(this, ScreenLockerActivity.class);
		// NEW_TASK is required when starting an activity from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/** Cancels a pending lock timer. */
	void handleScreenOn() {
		((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(lockTimerIntent());
	}

	/**
	 * Sets a one-shot wake-up alarm. With the default 30 seconds it fires at elapsedRealtime plus
	 * 30000 ms, and with 0 it fires at once. Setting it again replaces the earlier alarm, because
	 * the PendingIntent matches.
	 */
	static void startLockTimer(ScreenLockerService service) {
		int seconds = LockSettings.getInt(service, "key_lock_screen_alarm_timer_setting", 30);
		((AlarmManager) service.getSystemService(ALARM_SERVICE)).set(
				AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + seconds * 1000L,
				service.lockTimerIntent());
	}

	/** The package of the foreground process, or "" when there is none. */
	static String getTopPackageName(ActivityManager activityManager) {
		// Returns the first process marked foreground: its first package name, or the process name
		// if it lists no packages.
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes != null)
			for (ActivityManager.RunningAppProcessInfo process : processes)
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
					return process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0]
							: process.processName;
		return "";
	}

	/**
	 * Refreshes every snapshot field in one go. It gets the foreground package two ways, by
	 * process importance and by top task. It also re-reads the flags other components keep in
	 * preferences.
	 */
	static void updateTopActivity(ScreenLockerService service) {
		service.topPackageName = getTopPackageName(service.activityManager);
		// getRunningTasks(1) gives at most the top task; an empty list or a null top activity
		// leaves the class and package as empty strings.
		List<ActivityManager.RunningTaskInfo> tasks = service.activityManager.getRunningTasks(1);
		ComponentName top = tasks.isEmpty() ? null : tasks.get(0).topActivity;
		service.topClassName = top == null ? "" : top.getClassName();
		service.legacyTopPackage = top == null ? "" : top.getPackageName();
		service.screenLockActive = LockSettings.getBoolean(service, LockSettings.KEY_LOCK_SCREEN_SHOWING, false);
		service.inCall = LockSettings.getBoolean(service, LockSettings.KEY_IN_CALL, false);
		service.cameraOpened = LockSettings.getBoolean(service, LockSettings.KEY_CAMERA_OPENED, false);
		service.appLockEnabled = LockSettings.getBoolean(service, "key_app_lock_service", false);
		service.lockEnabled = LockSettings.getBoolean(service, "key_lock_screen_service", true);
	}
}
