/*
 * Launches the outline color screen from its row on the pattern style page, as a new task and
 * without waiting for a result.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockscreenPatternOutlineColorSettingActivity;

final class OutlineColorClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	OutlineColorClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockscreenPatternOutlineColorSettingActivity.class);
		// Unlike the line and dot rows, no
		// "calling-activity" extra is sent.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(localIntent);
	}
}
