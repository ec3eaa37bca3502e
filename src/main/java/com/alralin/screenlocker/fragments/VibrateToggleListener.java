/*
 * Flips the pattern vibration flag when its row is tapped, negating the stored value (default on)
 * rather than the checkbox state. Example: an unset flag reads as true, so the first tap stores
 * false and unchecks the box.
 */
package com.alralin.screenlocker.fragments;

import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;

final class VibrateToggleListener implements View.OnClickListener {
    final PatternStyleFragment owner;

    VibrateToggleListener(PatternStyleFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View paramView) {
        boolean vibrate = !LockSettings.getBoolean(
                owner.getActivity(), "key_lock_screen_pattern_vibrate", true);
        owner.vibrateCheckBox.setChecked(vibrate);
        LockSettings.putBoolean(owner.getActivity(),
                "key_lock_screen_pattern_vibrate", vibrate);
    }
}
