package com.alralin.screenlocker.fragments;

import android.content.Context;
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
		Context localContext = owner.getActivity();
		Intent localIntent = new Intent(localContext,
				LockscreenPatternLineColorSettingActivity.class);
		localIntent.addFlags(268435456);
		// This row shares its activity with DotColorClickListener. The value 1005 instead of 1004
		// is what tells the two apart.
		localIntent.putExtra("calling-activity", 1005);
		owner.startActivity(localIntent);
	}
}
