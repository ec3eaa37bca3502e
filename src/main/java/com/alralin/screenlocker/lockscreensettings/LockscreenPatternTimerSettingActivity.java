package com.alralin.screenlocker.lockscreensettings;

import android.view.View;
import android.widget.ListView;

import com.alralin.screenlocker.R;

/** Lock delay in seconds; the pick returns result 111 so the main page updates its label. */
public class LockscreenPatternTimerSettingActivity extends ChoiceSettingActivity {
	public LockscreenPatternTimerSettingActivity() {
		super(new int[] { 0, 5, 15, 30, 60, 120, 180, 300, 600, 1200, 1800,
				3600 }, R.array.settings_timer_labels, 30);
	}

	@Override
	String key() {
		return "key_lock_screen_alarm_timer_setting";
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(111);
		super.onListItemClick(l, v, position, id);
	}
}
