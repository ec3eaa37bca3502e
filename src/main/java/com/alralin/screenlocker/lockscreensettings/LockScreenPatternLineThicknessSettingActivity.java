/*
 * Picker for the drawn pattern line thickness, offering 1 to 5 with 3 checked when nothing is
 * saved.
 */
package com.alralin.screenlocker.lockscreensettings;

import com.alralin.screenlocker.R;

public class LockScreenPatternLineThicknessSettingActivity extends ChoiceSettingActivity {
	public LockScreenPatternLineThicknessSettingActivity() {
		super(THICKNESSES, R.array.settings_thickness_labels, 3);
	}

	@Override
	String key() {
		return "key_lock_screen_pattern_line_thickness";
	}
}
