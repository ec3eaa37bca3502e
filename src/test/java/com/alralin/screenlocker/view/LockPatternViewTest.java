/*
 * Tests LockPatternView styled through PatternController. A swipe over the cell centres of a 300
 * by 300 view must report the cells to the listener in order. The saved colour, thickness and
 * vibrate flag must reach the view's fields and its vibration.
 */
package com.alralin.screenlocker.view;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;

import com.alralin.screenlocker.settings.LockSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockPatternViewTest {
	private Activity activity;
	private String detected;

	@Before
	public void setUp() {
		this.activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Styles a view with PatternController, then swipes through the cells' centres. */
	private LockPatternView swipe(int... cells) {
		LockPatternView view = new LockPatternView(this.activity);
		new PatternController(this.activity, view);
		view.setOnPatternListener(p -> this.detected = p);
		view.layout(0, 0, 300, 300);
		for (int i = 0; i <= cells.length; i++) {
			int c = cells[Math.min(i, cells.length - 1)];
			int action = i == 0 ? ACTION_DOWN : i == cells.length ? ACTION_UP : ACTION_MOVE;
			// Cells are 100 px squares, so cell c is centred at (c % 3 * 100 + 50, c / 3 * 100 +
			// 50); for example, cell 5 is at (250, 150).
			view.dispatchTouchEvent(obtain(0, 0, action, c % 3 * 100 + 50, c / 3 * 100 + 50, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		return view;
	}

	private boolean vibrated() {
		return shadowOf((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void swipeReportsCellsInOrderOnceEachAndVibrates() {
		// The swipe passes 0, 4 and 8, back over 4 and then 5. Cell 4 is reported once, giving
		// 0485.
		swipe(0, 4, 8, 4, 5);
		assertEquals("0485", this.detected);
		assertTrue(vibrated());
	}

	@Test
	public void controllerAppliesSavedStyle() {
		LockSettings.putInt(this.activity.getApplicationContext(), "key_lock_screen_passgo_line_color", Color.BLUE);
		LockSettings.putInt(this.activity.getApplicationContext(), "key_lock_screen_pattern_line_thickness", 5);
		LockSettings.putBoolean(this.activity.getApplicationContext(), "key_lock_screen_pattern_vibrate", false);
		LockPatternView view = swipe(6, 7, 8);
		assertEquals(Color.BLUE, view.lineColor);
		// Thickness is saved in dp, so the view holds 5 times the display density, compared within
		// a small float tolerance.
		assertEquals(5 * this.activity.getResources().getDisplayMetrics().density, view.lineThickness, 0.01f);
		assertFalse(view.vibrate);
		assertEquals("678", this.detected);
		assertFalse(vibrated());
	}
}
