/*
 * Opens the relock timer screen for a result with request code 1. The launch goes through the
 * fragment, so MainSettingsFragment.onActivityResult receives the reply and refreshes when result
 * code 111 comes back.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockscreenPatternTimerSettingActivity;

final class TimerSettingClickListener implements View.OnClickListener {
	final MainSettingsFragment owner;

	TimerSettingClickListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockscreenPatternTimerSettingActivity.class);
		owner.startActivityForResult(localIntent, 1);
	}
}
