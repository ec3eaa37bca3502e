/*
 * Tests the settings side: the main ViewPager's pages, starting pattern drawing, saving a pattern
 * by drawing it twice, and saving a backup PIN. Each saved value is checked by whether the lock
 * screen then accepts it. The static draw and tap helpers turn a cell string, or a view, into
 * MotionEvents. The other test classes share them, so a change here affects all their touch input.
 */
package com.alralin.screenlocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alralin.screenlocker.fragments.MainSettingsFragment;
import com.alralin.screenlocker.settings.LockSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsStartTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// Clears the static error count so wrong draws in one test cannot bring another closer to
		// the PIN switch.
		LockSettings.errorCount = 0;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Swipes through the cells' centres of a pattern view, lifting on the last one. */
	public static void draw(View v, String p) {
		// A view that has not been laid out gets a 300 by 300 box so cell centres land inside it;
		// a view already laid out keeps its size.
		if (v.getWidth() == 0)
			v.layout(0, 0, 300, 300);
		// The loop runs one step past the last cell: i = 0 sends ACTION_DOWN (0), the final step
		// sends ACTION_UP (1) and the rest send ACTION_MOVE (2). For "012" on 300 px that is down
		// at (50,50), moves to (150,50) and (250,50), and up at (250,50).
		for (int i = 0; i <= p.length(); i++) {
			// The index is clamped so the lift happens on the last cell. An empty string would
			// make the index -1 and charAt would throw, so a pattern needs at least one cell.
			int c = p.charAt(Math.min(i, p.length() - 1)) - '0';
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i == p.length() ? 1 : 2,
					(c % 3 + .5f) * v.getWidth() / 3, (c / 3 + .5f) * v.getHeight() / 3, 0));
		}
		idle();
	}

	/** Touches the view's centre through its window's root view, as a finger would. */
	public static void tap(View v) {
		int[] at = new int[2];
		// getLocationInWindow gives the view's offset in its window. Adding half the view's size
		// aims at its centre in the root view's coordinates, where the events are dispatched.
		v.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f,
					at[1] + v.getHeight() / 2f, 0));
		idle();
	}

	ViewPager pager() {
		// Each call builds a fresh MainActivity, so the pager and its adapter come from a new
		// instance.
		return (ViewPager) Robolectric.buildActivity(MainActivity.class).setup().get()
				.findViewById(R.id.main_activity_VIEWPAGER);
	}

	Activity drawTwice(String first, String second) {
		// Draws the pattern once and then again on the same view, as setting it and then
		// confirming it. The activity is returned so callers can check whether it finished.
		Activity a = Robolectric.buildActivity(PatternDrawActivity.class).setup().get();
		View v = a.findViewById(R.id.pattern_draw_activity_LOCKPATTERNVIEW);
		draw(v, first);
		draw(v, second);
		return a;
	}

	@Test
	public void launcherShowsThreePagesFromMainSettings() {
		ViewPager p = pager();
		assertEquals(3, p.getAdapter().getCount());
		Fragment f = ((FragmentPagerAdapter) p.getAdapter()).getItem(0);
		assertTrue(f instanceof MainSettingsFragment && f.getView().isShown());
	}

	@Test
	public void swipingToThirdPageStartsPatternDrawing() {
		ViewPager p = pager();
		// Goes through page 1 before page 2, idling after each step; the third page becoming
		// current must start PatternDrawActivity.
		p.setCurrentItem(1);
		idle();
		p.setCurrentItem(2);
		idle();
		assertEquals(PatternDrawActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedPatternUnlocksLockScreen() {
		// A matching confirmation saves the pattern and finishes the drawing activity. A different
		// pattern then must not unlock, and the saved one must.
		assertTrue(drawTwice("01258", "01258").isFinishing());
		ScreenLockerActivity l = Robolectric.buildActivity(ScreenLockerActivity.class).setup().get();
		draw(l.patternView, "03678");
		assertFalse(l.isFinishing());
		draw(l.patternView, "01258");
		assertTrue(l.isFinishing());
	}

	@Test
	public void differentConfirmationIsRefused() {
		Activity a = drawTwice("01258", "03678");
		// A mismatched confirmation must leave no pattern saved and must show the mismatch
		// message.
		assertNull(LockSettings.getString(app, LockSettings.KEY_PATTERN, null));
		assertEquals(app.getString(R.string.DRAW_PATTERN_HELP_MISMATCH),
				((TextView) a.findViewById(R.id.pattern_draw_activity_title_TEXTVIEW)).getText().toString());
	}

	@Test
	public void backupPinFromSettingsUnlocksPinPad() {
		Fragment f = ((FragmentPagerAdapter) pager().getAdapter()).getItem(0);
		f.getView().findViewById(R.id.lockscreen_type_pattern_setting_activity_PIN_RELATIVELAYOUT).performClick();
		Intent i = shadowOf(app).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(PatternBackupPINSettingActivity.class, i).setup().get();
		View ok = a.findViewById(R.id.pattern_backup_pin_activity_ok_BUTTON);
		// OK with an empty field must warn and save nothing. After 42 is typed, the same OK saves
		// it, and the lock screen's pad then accepts 4, 2 and OK.
		ok.performClick();
		assertEquals(app.getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), ShadowToast.getTextOfLatestToast());
		assertNull(LockSettings.getString(app, "key_official_pattern_backup_pin_pwd", null));
		((EditText) a.findViewById(R.id.pattern_backup_pin_activity_pin_EDITTEXT)).setText("42");
		ok.performClick();
		ScreenLockerActivity l = Robolectric.buildActivity(ScreenLockerActivity.class).setup().get();
		View r = l.settingButton.getRootView();
		r.findViewById(R.id.lockscreen_pin_layout_i_activity_4_IMAGEBUTTON).performClick();
		r.findViewById(R.id.lockscreen_pin_layout_i_activity_2_IMAGEBUTTON).performClick();
		r.findViewById(R.id.lockscreen_pin_layout_i_activity_ok_IMAGEBUTTON).performClick();
		assertTrue(l.isFinishing());
	}
}
