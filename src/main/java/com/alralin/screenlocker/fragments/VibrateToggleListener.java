package com.alralin.screenlocker.fragments;

import android.content.Context;
import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;

final class VibrateToggleListener implements View.OnClickListener {
    final PatternStyleFragment owner;

    VibrateToggleListener(PatternStyleFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View paramView) {
        Context localContext = owner.getActivity();
        // Inverts the stored value. A missing key counts as true, so the first tap stores false,
        // matching the checkbox default.
        boolean bool = LockSettings.getBoolean(
                localContext, "key_lock_screen_pattern_vibrate", true) ? false : true;
        owner.vibrateCheckBox.setChecked(bool);
        LockSettings.putBoolean(owner.getActivity(),
                "key_lock_screen_pattern_vibrate", bool);
    }
}
