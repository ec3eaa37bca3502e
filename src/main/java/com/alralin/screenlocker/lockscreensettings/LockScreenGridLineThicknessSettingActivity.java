/*
 * Picker for grid line thickness, offering 1 to 5 with 1 checked when nothing is saved.
 */
package com.alralin.screenlocker.lockscreensettings;

import com.alralin.screenlocker.R;

public class LockScreenGridLineThicknessSettingActivity extends ChoiceSettingActivity {
	public LockScreenGridLineThicknessSettingActivity() {
		super(THICKNESSES, R.array.settings_thickness_labels, 1);
	}

	@Override
	String key() {
		return "key_lock_screen_grid_line_thickness";
	}
}
