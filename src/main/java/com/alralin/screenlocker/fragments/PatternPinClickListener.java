/*
 * Opens the backup PIN settings screen from the PIN row on the main settings page. It runs in a
 * new task without awaiting a result, so MainSettingsFragment gets nothing back from it.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.view.View;

import com.alralin.screenlocker.PatternBackupPINSettingActivity;

final class PatternPinClickListener implements View.OnClickListener {
	final MainSettingsFragment owner;

	PatternPinClickListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(owner.getActivity(),
				PatternBackupPINSettingActivity.class);
		// No caller code extra is sent to the PIN
		// screen.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(localIntent);
	}
}
