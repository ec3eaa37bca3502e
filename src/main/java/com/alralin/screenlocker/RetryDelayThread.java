/*
 * Background thread that redraws the pattern view, sleeps for the activity's delayMillis and then
 * hands the reset to the UI thread. An interrupt during the sleep returns early and skips the
 * reset.
 */
package com.alralin.screenlocker;

final class RetryDelayThread extends Thread {
	final PatternInputListener		owner;

	RetryDelayThread(PatternInputListener patternInputListener) {
		this.owner = patternInputListener;
	}

	@Override
	public final void run() {
		try {
			this.owner.activity.patternView.refresh();
			sleep(this.owner.activity.delayMillis);
		} catch (InterruptedException e) {
			return;
		}
		this.owner.activity.runOnUiThread(new RetryResetRunnable(this));
	}
}
