package com.alralin.screenlocker.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockscreenPatternLineColorSettingActivity;

final class DotColorClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	DotColorClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Context localContext = owner.getActivity();
		Intent localIntent = new Intent(localContext,
				LockscreenPatternLineColorSettingActivity.class);
		localIntent.addFlags(268435456);
		// This row uses the same activity as the line color row. The value 1004 marks this as the
		// dot color request.
		localIntent.putExtra("calling-activity", 1004);
		owner.startActivity(localIntent);
	}
}
