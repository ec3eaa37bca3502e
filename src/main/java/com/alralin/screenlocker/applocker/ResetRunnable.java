/*
 * Hides the activity's pattern info layout; PatternDrawListener posts it on the activity's handler
 * after a wrong pattern.
 */
package com.alralin.screenlocker.applocker;

import android.view.View;

final class ResetRunnable implements Runnable {
	final ApplicationLockActivity		activity;

	ResetRunnable(ApplicationLockActivity applicationLockActivity) {
		this.activity = applicationLockActivity;
	}

	@Override
	public final void run() {
		this.activity.patternInfoLayout.setVisibility(View.GONE);
	}
}
