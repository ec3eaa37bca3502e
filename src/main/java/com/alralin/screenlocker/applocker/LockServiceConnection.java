/*
 * Hands ScreenLockerService's binder to ApplicationLockActivity. On connect the binder is cast to
 * AppLockHelper, which holds because onBind returns one, and stored in the activity's lockHelper.
 */
package com.alralin.screenlocker.applocker;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class LockServiceConnection implements ServiceConnection {
	final ApplicationLockActivity		activity;

	LockServiceConnection(ApplicationLockActivity applicationLockActivity) {
		this.activity = applicationLockActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.lockHelper = (AppLockHelper) service;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// lockHelper keeps its old reference after a disconnect.
		Log.i("ttg_ApplicationLockActivity", "service disconnected");
	}
}
