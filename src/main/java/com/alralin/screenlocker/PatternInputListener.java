/*
 * Reacts to a finished pattern on the lock screen. A match unlocks the screen, and a miss shows an
 * error and schedules the retry reset. A miss bumps the shared LockSettings.errorCount, shows the
 * settings button from the third miss on, shows the info panel with a hint chosen by the
 * clear-last setting, and starts a RetryDelayThread that clears the drawing after the delay.
 */
package com.alralin.screenlocker;

import android.util.Log;
import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.DisplayMode;
import com.alralin.screenlocker.view.PatternListener;

final class PatternInputListener implements PatternListener {
	final ScreenLockerActivity		activity;

	PatternInputListener(ScreenLockerActivity screenLockerActivity) {
		this.activity = screenLockerActivity;
	}

	@Override
	public final void onPatternDetected(String detectedPassword) {
		System.out.println("pattern detected");
		// Unlocking needs comparePattern to return 0 and then checkPattern to return 1. If the
		// first is 0 but the second is not 1, neither branch acts: there is no unlock, no error
		// count and no retry reset.
		if (this.activity.lockScreenHelper.comparePattern(detectedPassword, true) == 0) {
			if (this.activity.lockScreenHelper.checkPattern(detectedPassword, true) == 1) {
				Log.i("ttg_ScreenLockerActivity", "right pattern");
				this.activity.patternView.setDisplayMode(DisplayMode.Correct);
				this.activity.unlockScreen();
				return;
			}
		} else {
			Log.i("ttg_ScreenLockerActivity", "wrong pattern");

			// errorCount is static in LockSettings, so misses add up across lock screen instances
			// until something resets it, such as unlockAndFinish in the app lock.
			LockSettings.errorCount++;
			if (LockSettings.errorCount >= 3)
				this.activity.settingButton.setVisibility(View.VISIBLE);
			this.activity.patternView.setDisplayMode(DisplayMode.Wrong);

			this.activity.patternInfoLayout.setVisibility(View.VISIBLE);

			if (LockSettings.getBoolean(this.activity.context,
					"key_lock_screen_pattern_clear_last", false))
				this.activity.patternTitleTextView.setText(R.string.LOGIN_PATTERN_HELP_CONTINUE);
			else {
				this.activity.patternTitleTextView.setText(R.string.LOGIN_PATTERN_HELP_ERROR);
			}
			// Cancels a hide still pending from an earlier miss, so the panel stays up for the
			// full new delay instead of vanishing early.
			this.activity.handler.removeCallbacks(this.activity.hideInfoRunnable);

			String delayText = this.activity.context.getResources().getString(R.string.delay);

			String secondsText = this.activity.context.getResources().getString(R.string.seconds);
			// From the twentieth miss on, extendLockDelay runs before delayMillis is read. Both
			// the panel hide and the RetryDelayThread sleep then use the lengthened delay. With
			// fewer misses the panel hides after a fixed 3000 ms, while the thread still sleeps
			// for delayMillis.
			if (LockSettings.errorCount >= 20) {
				ScreenLockerActivity.extendLockDelay(this.activity);
				this.activity.patternTitleTextView.setText(delayText + " 30 " + secondsText);
				this.activity.handler.postDelayed(this.activity.hideInfoRunnable, this.activity.delayMillis);
			} else {
				this.activity.handler.postDelayed(this.activity.hideInfoRunnable, 3000L);
			}
			new RetryDelayThread(this).start();
		}
	}
}
