/*
 * Reads the saved pattern style from LockSettings into the LockPatternView's public fields, then
 * asks the view to redraw. All the work happens in the constructor, so a view only shows style
 * changes saved after that point if a new controller is built for it.
 */
package com.alralin.screenlocker.view;

import android.app.Activity;
import android.graphics.Color;

import com.alralin.screenlocker.settings.LockSettings;

/** Applies the saved pattern style (colours, thicknesses, hide line, vibrate) to a LockPatternView. */
public class PatternController {
	public PatternController(Activity activity, LockPatternView view) {
		// Thicknesses are saved in dp and scaled to pixels by the density. For example, a saved 3
		// on a density of 2.0 gives a lineThickness of 6.0.
		float density = activity.getResources().getDisplayMetrics().density;
		view.lineColor = LockSettings.getInt(activity, "key_lock_screen_passgo_line_color", Color.RED);
		view.dotColor = LockSettings.getInt(activity, "key_lock_screen_passgo_dot_color", Color.RED);
		view.outlineColor = LockSettings.getInt(activity, "key_lock_screen_pattern_outline_color", Color.WHITE);
		view.lineThickness = density
				* LockSettings.getInt(activity, "key_lock_screen_pattern_line_thickness", 3);
		view.gridLineThickness = density
				* LockSettings.getInt(activity, "key_lock_screen_grid_line_thickness", 1);
		view.hideLine = LockSettings.getBoolean(activity, "key_lock_screen_pattern_hide_line", false);
		view.vibrate = LockSettings.getBoolean(activity, "key_lock_screen_pattern_vibrate", true);
		view.invalidate();
	}
}
