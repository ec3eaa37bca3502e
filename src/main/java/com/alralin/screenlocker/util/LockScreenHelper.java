/*
 * Formats the current time into the lock screen's three text views once, when the helper is built.
 * Each view whose decoration hide key is true is hidden. It also offers two ways to test a drawn
 * pattern against the one saved under KEY_PATTERN. The text is not refreshed later, so a fresh
 * time needs a new helper.
 */
package com.alralin.screenlocker.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerActivity;
import com.alralin.screenlocker.settings.LockSettings;

/** Checks drawn patterns against the saved one and shows the time, date and am/pm on the lock screen. */
public class LockScreenHelper {
	private final Context context;

	public LockScreenHelper(ScreenLockerActivity activity, Context context, View rootView) {
		this.context = context;
		Date now = new Date();
		showDate(rootView, R.id.lockscreen_time_container_time_TEXTVIEW, "h:mm", now,
				"key_lock_screen_decoration_time_is_hide");
		showDate(rootView, R.id.lockscreen_time_container_date_TEXTVIEW, "EEE, MMM d", now,
				"key_lock_screen_decoration_date_is_hide");
		showDate(rootView, R.id.lockscreen_time_container_ampm_TEXTVIEW, "a", now,
				"key_lock_screen_decoration_ampm_is_hide");
	}

	private void showDate(View rootView, int id, String format, Date now, String hideKey) {
		TextView textView = (TextView) rootView.findViewById(id);
		textView.setText(new SimpleDateFormat(format).format(now));
		// INVISIBLE keeps the view's space in the layout, so hiding one field does not shift the
		// others.
		textView.setVisibility(LockSettings.getBoolean(this.context, hideKey, false) ? View.INVISIBLE
				: View.VISIBLE);
	}

	/** 0 when the pattern equals the saved one. */
	public int comparePattern(String pattern, boolean lockScreen) {
		// Returns -1 when no pattern is saved. Otherwise it returns String.compareTo's result: for
		// saved "0124" against "0125" that is '4' minus '5', which is -1.
		String saved = LockSettings.getString(this.context, LockSettings.KEY_PATTERN, null);
		return saved == null ? -1 : saved.compareTo(pattern);
	}

	/** 1 when the pattern unlocks. */
	public int checkPattern(String pattern, boolean lockScreen) {
		// A null saved value makes equals false, so with nothing saved every pattern returns 0.
		return pattern.equals(LockSettings.getString(this.context, LockSettings.KEY_PATTERN, null)) ? 1 : 0;
	}
}
