package com.alralin.screenlocker.applocker;

import android.os.Binder;

import com.alralin.screenlocker.settings.LockSettings;

/** What ScreenLockerService hands to a bound ApplicationLockActivity. */
public final class AppLockHelper extends Binder {

	public AppLockHelper() {
	}

	/** Lets the package through the app lock until TopAppMonitorThread clears it. */
	public final void unlockPackage(String packName) {
		if (!LockSettings.unlockedPackages.contains(packName))
			LockSettings.unlockedPackages.add(packName);
	}
}
