/*
 * Colour picker saved under the pattern outline key, using the shared six-colour list, with white
 * checked when nothing is saved.
 */
package com.alralin.screenlocker.lockscreensettings;

import android.graphics.Color;

import com.alralin.screenlocker.R;

public class LockscreenPatternOutlineColorSettingActivity extends ChoiceSettingActivity {
	public LockscreenPatternOutlineColorSettingActivity() {
		super(COLORS, R.array.settings_color_labels, Color.WHITE);
	}

	@Override
	String key() {
		return "key_lock_screen_pattern_outline_color";
	}
}
