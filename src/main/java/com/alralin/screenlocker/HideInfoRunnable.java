/*
 * Runnable posted on the activity's handler that hides the pattern info panel, so a wrong-pattern
 * message goes away once its delay ends.
 */
package com.alralin.screenlocker;

import android.view.View;

final class HideInfoRunnable implements Runnable {
	final ScreenLockerActivity		activity;

	HideInfoRunnable(ScreenLockerActivity screenLockerActivity) {
		this.activity = screenLockerActivity;
	}

	@Override
	public final void run() {
		this.activity.patternInfoLayout.setVisibility(View.GONE);
	}
}
