package com.alralin.screenlocker.view;

import android.app.Activity;

import com.alralin.screenlocker.settings.LockSettings;

/** Applies the saved pattern style (colours, thicknesses, hide line, vibrate) to a LockPatternView. */
public class PatternController {
	public PatternController(Activity activity, LockPatternView view) {
		float density = activity.getResources().getDisplayMetrics().density;
		view.lineColor = LockSettings.getInt(activity, "key_lock_screen_passgo_line_color", -65536);
		view.dotColor = LockSettings.getInt(activity, "key_lock_screen_passgo_dot_color", -65536);
		view.outlineColor = LockSettings.getInt(activity, "key_lock_screen_pattern_outline_color", -1);
		view.lineThickness = density
				* LockSettings.getInt(activity, "key_lock_screen_pattern_line_thickness", 3);
		view.gridLineThickness = density
				* LockSettings.getInt(activity, "key_lock_screen_grid_line_thickness", 1);
		view.hideLine = LockSettings.getBoolean(activity, "key_lock_screen_pattern_hide_line", false);
		view.vibrate = LockSettings.getBoolean(activity, "key_lock_screen_pattern_vibrate", true);
		view.invalidate();
	}
}
