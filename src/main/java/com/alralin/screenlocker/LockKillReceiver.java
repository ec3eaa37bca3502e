/*
 * Broadcast receiver tied to one lock screen activity. Whatever broadcast it receives, it finishes
 * that activity and logs the event, so unlocking from outside needs only this broadcast.
 */
package com.alralin.screenlocker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class LockKillReceiver extends BroadcastReceiver {
	final ScreenLockerActivity		activity;

	LockKillReceiver(ScreenLockerActivity screenLockerActivity) {
		this.activity = screenLockerActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.activity.finish();
		Log.i("ttg_ScreenLockerActivity", "kill the lock screen 7777777777777777777777777777777777777777777777");
	}
}
