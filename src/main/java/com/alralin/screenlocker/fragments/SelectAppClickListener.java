/*
 * Opens the app selection screen from the select-app row on the main settings page, without
 * waiting for a result.
 */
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
		// The same flag the other settings launchers
		// add.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(localIntent);
	}
}
