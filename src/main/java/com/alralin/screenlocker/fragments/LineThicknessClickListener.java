/*
 * Launches the pattern line thickness screen from its row on the pattern style page. It uses plain
 * startActivity with NEW_TASK, so no result comes back to PatternStyleFragment.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockScreenPatternLineThicknessSettingActivity;

final class LineThicknessClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	LineThicknessClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockScreenPatternLineThicknessSettingActivity.class);
		// Unlike the color rows, no "calling-activity"
		// extra is sent.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(localIntent);
	}
}
