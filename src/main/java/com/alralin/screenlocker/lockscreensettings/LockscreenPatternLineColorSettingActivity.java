/*
 * Colour picker that saves to the dot-colour key when the "calling-activity" extra is 1004, and to
 * the line-colour key otherwise, including when the extra is missing.
 */
package com.alralin.screenlocker.lockscreensettings;

import android.graphics.Color;

import com.alralin.screenlocker.R;

/** Dot colour ("calling-activity" 1004) or line colour (1005). */
public class LockscreenPatternLineColorSettingActivity extends ChoiceSettingActivity {
	public LockscreenPatternLineColorSettingActivity() {
		super(COLORS, R.array.settings_color_labels, Color.RED);
	}

	@Override
	String key() {
		return getIntent().getIntExtra("calling-activity", 0) == 1004
				? "key_lock_screen_passgo_dot_color"
				: "key_lock_screen_passgo_line_color";
	}
}
