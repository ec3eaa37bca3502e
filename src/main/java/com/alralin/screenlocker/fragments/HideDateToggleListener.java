package com.alralin.screenlocker.fragments;

import android.content.Context;
import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;

final class HideDateToggleListener implements View.OnClickListener {
	final MainSettingsFragment owner;
	HideDateToggleListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	/**
	 * Flips the stored date flag, with a missing key counting as false. Time follows the new value
	 * and am/pm takes its opposite. For example, stored false gives date true, time true and am/pm
	 * false.
	 */
	public final void onClick(View paramView) {
		Context localContext = owner.getActivity();
		boolean bool1 = LockSettings.getBoolean(localContext,
				"key_lock_screen_decoration_date_is_hide", false) ? false
				: true;
		boolean bool2;

		if (bool1) {
			bool2 = false;
		} else {
			bool2 = true;
		}
		owner.hideDateCheckBox.setChecked(bool1);
		LockSettings.putBoolean(
				owner.getActivity(),
				"key_lock_screen_decoration_date_is_hide",
				bool1);
		LockSettings.putBoolean(owner.getActivity(),
				"key_lock_screen_decoration_time_is_hide", bool1);
		LockSettings.putBoolean(
				owner.getActivity(),
				"key_lock_screen_decoration_ampm_is_hide",
				bool2);
	}
}
