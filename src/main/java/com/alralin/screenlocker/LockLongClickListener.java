/*
 * Long-click handler that asks the lock screen activity to start the camera, and returns true to
 * mark the long press as consumed.
 */
package com.alralin.screenlocker;

import android.view.View;

final class LockLongClickListener implements View.OnLongClickListener {
	final ScreenLockerActivity		activity;

	LockLongClickListener(ScreenLockerActivity screenLockerActivity) {
		this.activity = screenLockerActivity;
	}

	@Override
	public final boolean onLongClick(View view) {
		this.activity.startCamera();
		return true;
	}
}
