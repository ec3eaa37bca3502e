package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.applocker.ApplockSelectAPPActivity;

final class SelectAppClickListener implements View.OnClickListener {
	final MainSettingsFragment owner;
	SelectAppClickListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				ApplockSelectAPPActivity.class);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, the same flag the other settings launchers
		// add.
		localIntent.addFlags(268435456);
		owner.startActivity(localIntent);
	}
}
