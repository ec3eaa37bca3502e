/*
 * Handles OK in the reset dialog by writing the default pattern style values through LockSettings,
 * then rerunning the pattern style page's setup.
 */
package com.alralin.screenlocker.fragments;

import android.content.DialogInterface;
import android.graphics.Color;

import com.alralin.screenlocker.settings.LockSettings;

final class ResetConfirmListener implements DialogInterface.OnClickListener {
	final DefaultColorClickListener owner;

	ResetConfirmListener(DefaultColorClickListener listener) {
		owner = listener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// owner.owner is the PatternStyleFragment behind the dialog. The defaults written are:
		// vibrate on, clear-last and hide-line off, line and dot color red, line thickness 3, grid
		// thickness 1, outline white.
		LockSettings.putBoolean(
				owner.owner.getActivity(),
				"key_lock_screen_pattern_vibrate", true);
		LockSettings.putBoolean(
				owner.owner.getActivity(),
				"key_lock_screen_pattern_clear_last", false);
		LockSettings.putBoolean(
				owner.owner.getActivity(),
				"key_lock_screen_pattern_hide_line",

				false);
		LockSettings.putInt(
				owner.owner.getActivity(),
				"key_lock_screen_passgo_line_color", Color.RED);
		LockSettings.putInt(
				owner.owner.getActivity(),
				"key_lock_screen_passgo_dot_color", Color.RED);
		LockSettings.putInt(
				owner.owner.getActivity(),
				"key_lock_screen_pattern_line_thickness", 3);
		LockSettings.putInt(
				owner.owner.getActivity(),
				"key_lock_screen_grid_line_thickness", 1);
		LockSettings.putInt(
				owner.owner.getActivity(),
				"key_lock_screen_pattern_outline_color", Color.WHITE);
		// Runs after all the writes so the vibrate checkbox re-reads the new value. It needs the
		// rootView kept by onCreateView.
		owner.owner.initViews(owner.owner.rootView);
	}
}
