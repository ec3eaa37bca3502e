/*
 * Launches the line color screen for the page's PassGo outline row with caller code 1005.
 * DotColorClickListener opens the same activity with 1004, so only this extra tells the two
 * launches apart.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockscreenPatternLineColorSettingActivity;

final class PassGoLineColorClickListener implements
		View.OnClickListener {
	final PatternStyleFragment owner;

	PassGoLineColorClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				LockscreenPatternLineColorSettingActivity.class);
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.putExtra("calling-activity", 1005);
		owner.startActivity(localIntent);
	}
}
