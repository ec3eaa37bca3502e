package com.alralin.screenlocker.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.lockscreensettings.LockScreenPatternLineThicknessSettingActivity;

final class LineThicknessClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	LineThicknessClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Context localContext = owner.getActivity();
		Intent localIntent = new Intent(localContext,
				LockScreenPatternLineThicknessSettingActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Unlike the color rows, no "calling-activity"
		// extra is sent.
		localIntent.addFlags(268435456);
		owner.startActivity(localIntent);
	}
}
