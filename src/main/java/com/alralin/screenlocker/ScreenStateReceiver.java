/*
 * Receives screen on and off broadcasts for the locker service and keeps LockSettings.screenOff in
 * step with them. On screen on it calls handleScreenOn only when the lock screen is not already
 * showing. If the lock screen is showing during a call on Lollipop or later, it records the
 * current top package in lastTopPackage, which the monitor thread compares against later. On
 * screen off it disables the system keyguard and, if locking is enabled and no lock screen, call
 * or camera is active, it either shows the lock screen or starts the lock timer.
 */
package com.alralin.screenlocker;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alralin.screenlocker.settings.LockSettings;

final class ScreenStateReceiver extends BroadcastReceiver {

	final ScreenLockerService		service;

	ScreenStateReceiver(ScreenLockerService screenLockerService) {
		this.service = screenLockerService;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			LockSettings.screenOff = false;
			if (!LockSettings.getBoolean(service.getBaseContext(), LockSettings.KEY_LOCK_SCREEN_SHOWING,
					false)) {
				service.handleScreenOn();
			} else if (LockSettings.getBoolean(service.getBaseContext(),
					LockSettings.KEY_IN_CALL, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				LockSettings.lastTopPackage = ScreenLockerService.getTopPackageName(service.activityManager);
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			LockSettings.screenOff = true;
			// The keyguard lock is created on the first screen off and kept on the service, so
			// later screen offs reuse the same lock.
			if (service.keyguardLock == null) {
				service.keyguardManager = (KeyguardManager) context
						.getSystemService(Context.KEYGUARD_SERVICE);
				service.keyguardLock = service.keyguardManager
						.newKeyguardLock("ScreenLocker");
			}
			service.keyguardLock.disableKeyguard();
			if (service.lockEnabled
					&& !LockSettings.getBoolean(service.getBaseContext(),
							LockSettings.KEY_LOCK_SCREEN_SHOWING, false)
					&& !LockSettings.getBoolean(service.getBaseContext(),
							LockSettings.KEY_IN_CALL, false)
					&& !LockSettings.getBoolean(service.getBaseContext(),
							LockSettings.KEY_CAMERA_OPENED, false)) {
				// A timer setting of 0 locks at once. Any other value, including the default of 30
				// when nothing is stored, goes through startLockTimer.
				if (LockSettings.getInt(service.getBaseContext(),
						"key_lock_screen_alarm_timer_setting", 30) == 0) {
					service.showLockScreen();
				} else {
					ScreenLockerService.startLockTimer(service);
				}
			}
		}
	}
}
