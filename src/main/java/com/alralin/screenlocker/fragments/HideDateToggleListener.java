/*
 * Toggles the lock screen date visibility when its row is tapped, updating the checkbox and three
 * stored flags together.
 */
package com.alralin.screenlocker.fragments;

import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;

final class HideDateToggleListener implements View.OnClickListener {
	final MainSettingsFragment owner;
	HideDateToggleListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	/**
	 * The new value is the stored flag negated, not the checkbox state. Example: stored false
	 * gives hide true, so the date and time flags become true and the am/pm flag is written false.
	 */
	public final void onClick(View paramView) {
		boolean hide = !LockSettings.getBoolean(owner.getActivity(),
				"key_lock_screen_decoration_date_is_hide", false);
		owner.hideDateCheckBox.setChecked(hide);
		LockSettings.putBoolean(
				owner.getActivity(),
				"key_lock_screen_decoration_date_is_hide",
				hide);
		LockSettings.putBoolean(owner.getActivity(),
				"key_lock_screen_decoration_time_is_hide", hide);
		LockSettings.putBoolean(
				owner.getActivity(),
				"key_lock_screen_decoration_ampm_is_hide",
				!hide);
	}
}
