package com.alralin.screenlocker.lockscreensettings;

import com.alralin.screenlocker.R;

public class LockscreenPatternOutlineColorSettingActivity extends ChoiceSettingActivity {
	public LockscreenPatternOutlineColorSettingActivity() {
		super(COLORS, R.array.settings_color_labels, -1);
	}

	@Override
	String key() {
		return "key_lock_screen_pattern_outline_color";
	}
}
