/*
 * Opens the grid line thickness screen when its row on the pattern style page is tapped. It uses
 * plain startActivity, so no result is awaited and nothing comes back to PatternStyleFragment.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockScreenGridLineThicknessSettingActivity;

final class GridLineThicknessClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	GridLineThicknessClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockScreenGridLineThicknessSettingActivity.class);
		// Unlike the color rows, no "calling-activity"
		// extra is sent.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(localIntent);
	}
}
