/*
 * Reacts to the app-lock switch in MainSettingsFragment. It stores the new state, repaints the
 * fragment's status text green or red, and starts or stops ScreenLockerService through the
 * fragment's shared serviceIntent. LockScreenSwitchListener follows the same pattern, so the
 * service keeps running while either feature is on.
 */
package com.alralin.screenlocker.fragments;

import android.graphics.Color;
import android.util.Log;
import android.widget.CompoundButton;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.settings.LockSettings;

final class AppLockSwitchListener implements
		CompoundButton.OnCheckedChangeListener {
	final MainSettingsFragment owner;

	AppLockSwitchListener(MainSettingsFragment fragment) {
		owner = fragment;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Log.i("PassGoLockerFragment",
				"<mAppScreenServiceSwitch:onCheckedChanged>isChecked = "
						+ isChecked);
		LockSettings.putBoolean(
				owner.getActivity(),
				"key_app_lock_service", isChecked);
		// Turning on also clears the conflict flag. It then starts the service with the FIRE_ALARM
		// action, but only if no running instance is found.
		if (isChecked) {
			owner.appLockDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON);
			owner.appLockDescription.setTextColor(Color
					.parseColor("#ff15943e"));

			LockSettings.putBoolean(
					owner.getActivity(),
											LockSettings.KEY_APP_LOCK_CONFLICT, false);

			if (!owner.isServiceRunning(ScreenLockerService.class)) {
				Log.i("PassGoLockerFragment", "startService");
				owner.serviceIntent.setAction("FIRE_ALARM");
				owner.getActivity().startService(owner.serviceIntent);
			}
		} else {
			owner.appLockDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF);
			owner.appLockDescription.setTextColor(Color
					.parseColor("#ffff0000"));

			// The service is stopped only when the lock screen feature is also off. The default of
			// true here matches the one MainSettingsFragment uses when building that switch, so an
			// unset key keeps the service alive.
			if (!LockSettings.getBoolean(
					owner.getActivity(),
												"key_lock_screen_service",
					true)) {
				Log.i("PassGoLockerFragment", "stopService");
				owner.serviceIntent.setAction("CancelTimer");
				owner.getActivity().stopService(owner.serviceIntent);
			}
		}
	}
}
