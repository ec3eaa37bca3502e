/*
 * Reacts to the lock screen switch in MainSettingsFragment. It stores the new state, repaints the
 * fragment's status text and starts or stops ScreenLockerService. It shares the fragment's
 * serviceIntent with AppLockSwitchListener, so whichever switch changes last sets the intent's
 * action.
 */
package com.alralin.screenlocker.fragments;

import android.graphics.Color;
import android.util.Log;
import android.widget.CompoundButton;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.settings.LockSettings;

final class LockScreenSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	LockScreenSwitchListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	final MainSettingsFragment owner;
	public final void onCheckedChanged(CompoundButton buttonView,
									   boolean isChecked) {
		Log.i("PassGoLockerFragment",
				"<mLockScreenServiceSwitch:onCheckedChanged>isChecked = "
						+ isChecked);
		LockSettings.putBoolean(owner.getActivity(),
				"key_lock_screen_service", isChecked);

		// Enabling clears the three other-lock flags before the service starts, so those stored
		// flags are false whenever this feature has just been turned on.
		if (isChecked) {
			LockSettings.putBoolean(owner.getActivity(),
					LockSettings.KEY_OTHER_LOCK_PRIMARY, false);

			LockSettings.putBoolean(owner.getActivity(),
					LockSettings.KEY_OTHER_LOCK_SECONDARY, false);
			LockSettings.putBoolean(owner.getActivity(),
					LockSettings.KEY_OTHER_LOCK_TERTIARY, false);

			owner.serviceDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON);
			owner.serviceDescription.setTextColor(Color
					.parseColor("#ff15943e"));
			if (!owner.isServiceRunning(ScreenLockerService.class)) {
				Log.i("PassGoLockerFragment", "startService");
				owner.serviceIntent.setAction("FIRE_ALARM");
				owner.getActivity().startService(owner.serviceIntent);
			}
		} else {
			owner.serviceDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_OFF);
			owner.serviceDescription.setTextColor(Color
					.parseColor("#ffff0000"));
			// The service stops only if app lock is off too. The default of false matches the
			// fragment's own, so an unset app-lock key lets the service stop.
			if (!LockSettings.getBoolean(
					owner.getActivity(),
												"key_app_lock_service",
					false)) {
				Log.i("PassGoLockerFragment", "stopService");
				owner.serviceIntent.setAction("CancelTimer");
				owner.getActivity().stopService(owner.serviceIntent);
			}
		}
	}
}
