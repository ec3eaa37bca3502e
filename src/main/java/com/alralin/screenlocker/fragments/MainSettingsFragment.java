/*
 * Builds the main settings page: two service switches, the relock timer row, the backup PIN row,
 * the hide-date row and the app picker row. onCreateView reads each stored value, shows it, and
 * starts ScreenLockerService if an enabled feature finds it not running; only after that does it
 * attach the listener classes. Those listeners reach back into the package-private fields here
 * (the description views, the checkbox and serviceIntent), so they depend on onCreateView having
 * run first. The timer screen reports back through onActivityResult, which refreshes the timer
 * text and may restart the service.
 */
package com.alralin.screenlocker.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Iterator;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.settings.LockSettings;

public class MainSettingsFragment extends Fragment {
	private Switch appLockSwitch;
	TextView appLockDescription;
	CheckBox hideDateCheckBox;
	private Switch lockScreenSwitch;
	TextView serviceDescription;
	/**
	 * Shared by onCreateView and both switch listeners. It is created once per onCreateView with
	 * ScreenLockerService as its target, and every caller sets its action before using it.
	 */
	Intent serviceIntent;
	private RelativeLayout timerLayout;
	private TextView timerDescription;
	private RelativeLayout pinLayout;
	private RelativeLayout selectAppLayout;
	private RelativeLayout hideDateLayout;
	private View rootView;

	/**
	 * Asks for every running service (the cap of Integer.MAX_VALUE) and returns true at the first
	 * one whose class name equals paramClass's name. An empty list, or no match, falls out of the
	 * loop as false.
	 */
	boolean isServiceRunning(Class<?> paramClass) {
		Iterator<ActivityManager.RunningServiceInfo> localIterator = ((ActivityManager) getActivity()
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(
				Integer.MAX_VALUE).iterator();
		// The do-while checks hasNext before each next call, so the iterator is never advanced
		// past its end.
		do {
			if (!localIterator.hasNext())
				return false;
		} while (!paramClass.getName().equals(
				localIterator.next().service
						.getClassName()));
		return true;
	}

	/**
	 * Maps the stored timer seconds to a label, using 30 when nothing is stored. Only the twelve
	 * listed values set text; any other number leaves timerDescription as it was. Example: 45
	 * changes nothing.
	 */
	private void updateTimerText() {
		int i = LockSettings.getInt(getActivity(),
						"key_lock_screen_alarm_timer_setting", 30);
		if (i == 0)
			timerDescription
					.setText(R.string.timer_Immediately_note);
		else if (i == 5)
			timerDescription
					.setText(R.string.timer_five_sec_note);
		else if (i == 15)
			timerDescription

					.setText(R.string.timer_fifteen_sec_note);
		else if (i == 30)
			timerDescription

					.setText(R.string.timer_thirty_sec_note);
		else if (i == 60)
			timerDescription
					.setText(R.string.timer_one_min_note);
		else if (i == 120)
			timerDescription

					.setText(R.string.timer_two_min_note);
		else if (i == 180)
			timerDescription
					.setText(R.string.timer_three_min_note);
		else if (i == 300)
			timerDescription

					.setText(R.string.timer_five_min_note);
		else if (i == 600)
			timerDescription

					.setText(R.string.timer_ten_min_note);
		else if (i == 1200)
			timerDescription
					.setText(R.string.timer_twenty_min_note);
		else if (i == 1800)
			timerDescription

					.setText(R.string.timer_thirty_min_note);
		else if (i == 3600)
			timerDescription

					.setText(R.string.timer_one_hour_note);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(
				R.layout.passgolockerfragment_layout, container, false);
		View localView = this.rootView;
		this.lockScreenSwitch = (Switch) localView
				.findViewById(R.id.sls_main_activity_lockscreen_service_SWITCH);
		// An unset key counts as enabled, so a first launch starts the service.
		boolean enabled = LockSettings.getBoolean(getActivity(),
				"key_lock_screen_service", true);
		this.lockScreenSwitch
				.setChecked(enabled);
		this.serviceDescription = (TextView) localView
				.findViewById(R.id.sls_main_activity_lockscreen_service_description_TEXTVIEW);
		this.serviceIntent = new Intent(getActivity(), ScreenLockerService.class);

		// The switch is set before its listener is attached below, so these setChecked calls do
		// not fire LockScreenSwitchListener or rewrite the stored value.
		if (enabled) {
			lockScreenSwitch.setChecked(true);
			serviceDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON);
			serviceDescription.setTextColor(Color
					.parseColor("#ff15943e"));
			if (!isServiceRunning(ScreenLockerService.class)) {
				Log.i("PassGoLockerFragment", "startService");
				serviceIntent.setAction("FIRE_ALARM");
				getActivity().startService(serviceIntent);
			}
		} else {
			this.lockScreenSwitch.setChecked(false);
			this.serviceDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_OFF);
			this.serviceDescription.setTextColor(Color
					.parseColor("#ffff0000"));
		}
		// Attached only after the initial state is shown. Moving it above the setChecked calls
		// would run the listener, with its writes and service calls, on every view creation.
		this.lockScreenSwitch
				.setOnCheckedChangeListener(new LockScreenSwitchListener(this));
		this.timerLayout = ((RelativeLayout) localView
				.findViewById(R.id.lockscreen_type_timer_RELATIVELAYOUT));
		this.timerDescription = ((TextView) localView
				.findViewById(R.id.lockscreen_timer_frequency_description_TEXTVIEW));
		// timerDescription must be looked up before this call, which writes to it.
		updateTimerText();
		this.timerLayout
				.setOnClickListener(new TimerSettingClickListener(this));

		this.appLockSwitch = ((Switch) localView
				.findViewById(R.id.sls_main_activity_app_lockscreen_service_SWITCH));
		// App lock defaults to off, unlike the lock screen switch.
		boolean enabledapp = LockSettings.getBoolean(getActivity(),
				"key_app_lock_service", false);
		this.appLockSwitch
				.setChecked(enabledapp);
		this.appLockDescription = ((TextView) localView
				.findViewById(R.id.sls_main_activity_app_lockscreen_service_description_TEXTVIEW));
		if (enabledapp) {
			this.appLockDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_ON);
			this.appLockDescription.setTextColor(Color
					.parseColor("#ff15943e"));
			// Both the lock screen branch and this one can reach startService in one pass, since
			// each makes its own running check.
			if (!isServiceRunning(ScreenLockerService.class)) {
				Log.i("PassGoLockerFragment", "startService");
				serviceIntent.setAction("FIRE_ALARM");
				getActivity().startService(serviceIntent);
			}
		} else {
			this.appLockDescription
					.setText(R.string.MAIN_SETTING_CATEGORY_I_APP_SERVICE_STATE_SUMMARY_OFF);
			this.appLockDescription.setTextColor(Color
					.parseColor("#ffff0000"));

		}
		this.appLockSwitch
				.setOnCheckedChangeListener(new AppLockSwitchListener(this));

		this.pinLayout = ((RelativeLayout) localView
				.findViewById(R.id.lockscreen_type_pattern_setting_activity_PIN_RELATIVELAYOUT));
		this.pinLayout
				.setOnClickListener(new PatternPinClickListener(this));
		this.hideDateCheckBox = ((CheckBox) localView
				.findViewById(R.id.lockscreen_decorate_activity_hide_date_CHECKBOX));
		// Date hiding defaults to false, as the row's listener and the lock screen read it.
		this.hideDateCheckBox
				.setChecked(LockSettings.getBoolean(getActivity(),
						"key_lock_screen_decoration_date_is_hide", false));
		this.hideDateLayout = ((RelativeLayout) localView.findViewById(R.id.lockscreen_decorate_activity_hide_date_RELATIVELAYOUT));
		this.hideDateLayout
				.setOnClickListener(new HideDateToggleListener(this));
		selectAppLayout = (RelativeLayout) rootView.findViewById(R.id.sls_main_activity_select_app_lock_RELATIVELAYOUT);
		selectAppLayout
				.setOnClickListener(new SelectAppClickListener(this));
		return rootView;
	}

	/**
	 * Results from the timer screen arrive here because TimerSettingClickListener starts it
	 * through this fragment. The request code is not checked.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 111 is handled. Every other value is ignored.
		switch (resultCode) {
		case 111:
			updateTimerText();
			// Restart the service so the new timer takes effect while it is on
			if (serviceDescription
					.getText()
					.toString()
					.equals(getActivity()
							.getResources()
							.getString(
									R.string.MAIN_SETTING_CATEGORY_I_LOCKSCREEN_SERVICE_STATE_SUMMARY_ON))) {
				serviceIntent.setAction("FIRE_ALARM");
				getActivity().startService(serviceIntent);
			}
			break;
		}
	}

	/**
	 * Only defers to the base class, so nothing on the page is re-read from storage when the
	 * fragment resumes.
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}
}
