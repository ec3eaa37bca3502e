/*
 * Runs on the UI thread after a failed pattern's delay. If key_lock_screen_pattern_clear_last is
 * set, it removes only the last drawn pattern and shows the continue hint; otherwise it clears the
 * whole pattern. In both cases it then sets the view back to Correct mode and redraws it.
 */
package com.alralin.screenlocker;

import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.DisplayMode;

final class RetryResetRunnable implements Runnable {
	final RetryDelayThread		owner;

	RetryResetRunnable(RetryDelayThread retryDelayThread) {
		this.owner = retryDelayThread;
	}

	@Override
	public final void run() {
		if (LockSettings.getBoolean(this.owner.owner.activity.context,
				"key_lock_screen_pattern_clear_last", false)) {
			this.owner.owner.activity.patternTitleTextView.setText(R.string.LOGIN_PATTERN_HELP_CONTINUE);
			this.owner.owner.activity.patternView.clearLastPattern();
		} else {
			this.owner.owner.activity.patternView.clearPattern();
		}
		this.owner.owner.activity.patternView.setDisplayMode(DisplayMode.Correct);
		this.owner.owner.activity.patternView.refresh();
	}
}
