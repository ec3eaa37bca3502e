/*
 * Polls the foreground app about every 500 ms while the service's running flag is set, and brings
 * back the lock screen or the app lock screen when an app that is not allowed comes to the front.
 * While the screen lock is active it forces the lock screen over recents, settings and other apps,
 * with exceptions for calls and the camera. While the app lock is on and the screen lock is not
 * active, the shared counters justUnlockCount and unlockGraceCount give just-unlocked packages a
 * short grace window. Outside that window it starts appLockIntent when a locked package is on top.
 */
package com.alralin.screenlocker;

import android.os.Build;
import android.util.Log;

import com.alralin.screenlocker.settings.LockSettings;

final class TopAppMonitorThread extends Thread {

	final ScreenLockerService	service;

	TopAppMonitorThread(ScreenLockerService screenLockerService) {
		this.service = screenLockerService;
	}

	@Override
	public final void run() {
		while (this.service.running) {
			// While activityManager is null the loop retries at once, without the 500 ms pause at
			// the end.
			if (this.service.activityManager == null)
				continue;
			ScreenLockerService.updateTopActivity(this.service);

			if (this.service.screenLockActive) {
				// Recents and the settings package always bring back the lock screen, whatever the
				// call or camera state.
				if ((this.service.topPackageName.contains("com.android.systemui.recentsactivity"))
						|| (this.service.topClassName
								.contains("com.android.systemui.recent.RecentsActivity"))
						|| (this.service.topPackageName.contains("com.android.settings"))) {
					this.service.showLockScreen();
				} else {
					// When there is no call and the camera is not open, any top activity other
					// than the lock screen itself brings the lock screen back.
					if ((!this.service.inCall) && (!this.service.cameraOpened))
						if (!this.service.topClassName.equals("com.alralin.screenlocker.ScreenLockerActivity"))
							this.service.showLockScreen();
					// During a call before Lollipop, the in-call screen, camera and app lock
					// screen may stay on top. From Lollipop on, the lock screen returns only when
					// the top package no longer contains the one recorded at screen on and the
					// lock screen is marked destroyed; lastTopPackage is then set to a fixed
					// marker string.
					if (this.service.inCall)
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
							if ((!this.service.topClassName.contains("android.incallui"))
									&& (!this.service.topClassName.contains("InCallScreen"))
									&& (!this.service.topClassName.contains("camera"))
									&& (!this.service.topClassName
											.contains("com.alralin.screenlocker.applocker.ApplicationLockActivity")))
								this.service.showLockScreen();
						} else if ((!this.service.topPackageName
								.contains(LockSettings.lastTopPackage))
								&& (LockSettings.getBoolean(
										this.service.getBaseContext(),
										"key_is_lockscreen_destroyed", false))) {
							this.service.showLockScreen();
							LockSettings.lastTopPackage = "xxxxxxxxxxxx";
						}
					// With the camera open, moving to a package and class whose names do not
					// contain camera brings back the lock screen. The camera flag is cleared only
					// if the lock screen is not marked destroyed.
					if ((this.service.cameraOpened)
							&& (((!this.service.topPackageName.contains("camera")) && (!this.service.topClassName.contains("camera"))))) {
						this.service.showLockScreen();
						if (!LockSettings.getBoolean(this.service.getBaseContext(),
								"key_is_lockscreen_destroyed", false))
							LockSettings.putBoolean(this.service.getBaseContext(),
									LockSettings.KEY_CAMERA_OPENED,
									false);
					}
				}
			}

			if ((this.service.appLockEnabled) && (!this.service.screenLockActive)) {
				// justUnlockCount drops by one per pass, about 500 ms each. The value 3 set by
				// unlockAndFinish therefore holds off the app lock for about three passes.
				if (LockSettings.justUnlockCount > 0) {
					Log.i("ScreenLockerService",
							" top process -------------- just unlock value is "
									+ LockSettings.justUnlockCount);
					LockSettings.justUnlockCount -= 1;
				}

				// Before Lollipop, the top package is replaced by legacyTopPackage for the app
				// lock checks below.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
					this.service.topPackageName = this.service.legacyTopPackage;

				// If the top package is in unlockedPackages, or its name contains the first
				// unlocked entry, its grace is kept: unlockGraceCount is refilled to 3 and the
				// pass ends after a 500 ms sleep, skipping the lock check.
				if (LockSettings.unlockedPackages.size() > 0) {
					if ((LockSettings.unlockedPackages
							.contains(this.service.topPackageName))
							|| (this.service.topPackageName
									.contains(LockSettings.unlockedPackages
											.get(0)))) {
						LockSettings.unlockGraceCount = 3;
						try {
							Thread.sleep(500L);
							continue;
						} catch (InterruptedException e) {
							e.printStackTrace();
							continue;
						}
					}
					// Any other app except the lock screen and recents uses up one grace pass.
					// Once both counters reach 0 the unlocked list is emptied, so going back to
					// that app needs the lock again. For example, grace 3 with justUnlockCount
					// already 0 clears the list on the third such pass.
					if ((!this.service.topClassName
							.equals("com.alralin.screenlocker.ScreenLockerActivity"))
							&& (!this.service.topPackageName.toLowerCase().contains(
									"recentsactivity"))
							&& (!this.service.topClassName
									.equals("com.android.systemui.recent.RecentsActivity"))) {
						LockSettings.unlockGraceCount -= 1;
						if ((LockSettings.justUnlockCount <= 0)
								&& (LockSettings.unlockGraceCount <= 0))
							LockSettings.unlockedPackages.clear();
					}
				}
				// The app lock starts only if all of these hold: no unlock countdown remains, the
				// top package is in lockedPackages, neither lock screen is on top, the app lock is
				// not already marked as showing, and recents is not in front.
				if ((LockSettings.justUnlockCount <= 0)
						&& (this.service.lockedPackages
								.contains(this.service.topPackageName))
						&& (!this.service.topClassName
								.equals("com.alralin.screenlocker.ScreenLockerActivity"))
						&& (!this.service.topClassName
								.equals("com.alralin.screenlocker.applocker.ApplicationLockActivity"))
						&& (!LockSettings.getBoolean(
								this.service.getBaseContext(),
								LockSettings.KEY_APP_LOCK_SHOWING,
								false))
						&& (!this.service.topClassName
								.equals("com.android.systemui.recent.RecentsActivity"))) {
					// The package name goes in the packname extra, which ApplicationLockActivity
					// reads to show that app's icon and label.
					this.service.appLockIntent.putExtra("packname",
							this.service.topPackageName);
					Log.i("ScreenLockerService",
							"start app lock activity , top class is "
									+ this.service.topClassName);
					this.service.startActivity(this.service.appLockIntent);
				}

			}
			// This pause sets the polling rate. An interrupt only prints its stack trace, and the
			// loop goes on.
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
