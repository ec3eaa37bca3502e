/*
 * Opens the line color screen for the dot color row, tagged with caller code 1004.
 * PassGoLineColorClickListener opens the same activity with 1005, so that extra is the only thing
 * that tells the two launches apart.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockscreenPatternLineColorSettingActivity;

final class DotColorClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	DotColorClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockscreenPatternLineColorSettingActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.putExtra("calling-activity", 1004);
		owner.startActivity(localIntent);
	}
}
