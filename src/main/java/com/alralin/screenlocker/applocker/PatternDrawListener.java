/*
 * Checks each stroke on the app lock screen against the saved pattern. A match shows the path as
 * correct and calls unlockAndFinish. A miss adds to the shared LockSettings.errorCount and shows
 * the error text. It also posts two tasks on the activity's handler: resetRunnable to hide the
 * info layout, and a task that clears the path after lockDelay.
 */
package com.alralin.screenlocker.applocker;

import android.util.Log;
import android.view.View;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.DisplayMode;
import com.alralin.screenlocker.view.PatternListener;

final class PatternDrawListener implements PatternListener {
	final ApplicationLockActivity		activity;

	PatternDrawListener(ApplicationLockActivity applicationLockActivity) {
		this.activity = applicationLockActivity;
	}

	@Override
	public final void onPatternDetected(String detectedPassword) {
		// With no pattern saved, getString returns null and equals is false, so every stroke
		// counts as wrong.
		if (detectedPassword.equals(LockSettings.getString(this.activity,
				LockSettings.KEY_PATTERN, null))) {
			Log.i("ttg_ApplicationLockActivity", "right pattern");
			this.activity.patternView.setDisplayMode(DisplayMode.Correct);
			this.activity.unlockAndFinish();
			return;
		}
		Log.i("ttg_ApplicationLockActivity", "wrong pattern");

		LockSettings.errorCount++;
		this.activity.patternView.setDisplayMode(DisplayMode.Wrong);
		this.activity.patternInfoLayout.setVisibility(View.VISIBLE);
		this.activity.patternTitle.setText(R.string.LOGIN_PATTERN_HELP_ERROR);
		// Removing the pending reset first ties the message's lifetime to the latest miss;
		// otherwise an earlier timer would hide it too soon.
		this.activity.handler.removeCallbacks(this.activity.resetRunnable);

		// From the twentieth miss onward, extendLockDelay runs and the info layout stays up for
		// lockDelay instead of 3000 ms.
		if (LockSettings.errorCount >= 20) {
			ApplicationLockActivity.extendLockDelay(this.activity);
			this.activity.patternTitle.setText(this.activity.getString(R.string.delay) + " 30 "
					+ this.activity.getString(R.string.seconds));
			this.activity.handler.postDelayed(this.activity.resetRunnable, this.activity.lockDelay);
		} else {
			this.activity.handler.postDelayed(this.activity.resetRunnable, 3000L);
		}
		this.activity.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				PatternDrawListener.this.activity.patternView.clearPattern();
				PatternDrawListener.this.activity.patternView.setDisplayMode(DisplayMode.Correct);
			}
		}, this.activity.lockDelay);
	}
}
