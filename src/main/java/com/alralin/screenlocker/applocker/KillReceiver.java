/*
 * Finishes the ApplicationLockActivity it was built with on every broadcast it receives; which
 * broadcasts those are depends on where it is registered.
 */
package com.alralin.screenlocker.applocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class KillReceiver extends BroadcastReceiver {
	final ApplicationLockActivity		activity;

	KillReceiver(ApplicationLockActivity applicationLockActivity) {
		this.activity = applicationLockActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
		Log.i("ttg_ApplicationLockActivity", "kill the app lock screen");
	}
}
