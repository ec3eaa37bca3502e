/*
 * Tests the settings pages hosted in MainActivity. Each click on a switch or row is followed by
 * idling the main looper. The test then checks the saved LockSettings value, the description text,
 * any started or stopped services, and how the lock screen or a newly styled LockPatternView
 * follows. The helpers i and b read keys with the key_lock_screen_ prefix, defaulting to 0 and
 * false.
 */
package com.alralin.screenlocker.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.alralin.screenlocker.MainActivity;
import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerActivity;
import com.alralin.screenlocker.SettingsStartTest;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.lockscreensettings.LockscreenPatternTimerSettingActivity;
import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.LockPatternView;
import com.alralin.screenlocker.view.PatternController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
	private MainActivity main;

	@Before
	public void setUp() {
		this.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears services started while MainActivity was built, so started() only sees starts
		// caused by the clicks under test.
		shadowOf(this.main).clearStartedServices();
	}

	private void click(int id) {
		this.main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int i(String key) {
		return LockSettings.getInt(this.main, "key_lock_screen_" + key, 0);
	}

	private boolean b(String key) {
		return LockSettings.getBoolean(this.main, "key_lock_screen_" + key, false);
	}

	private String text(int id) {
		return ((TextView) this.main.findViewById(id)).getText().toString();
	}

	private boolean started() {
		Intent s = shadowOf(this.main).getNextStartedService();
		// Consumes the next started service and checks that it is ScreenLockerService; returns
		// false when none was started.
		return s != null && s.getComponent().getClassName().equals(ScreenLockerService.class.getName());
	}

	@Test
	public void switchesSaveShowAndRunTheSharedService() {
		int app = R.id.sls_main_activity_app_lockscreen_service_SWITCH, lock = R.id.sls_main_activity_lockscreen_service_SWITCH;
		int appText = R.id.sls_main_activity_app_lockscreen_service_description_TEXTVIEW;
		int lockText = R.id.sls_main_activity_lockscreen_service_description_TEXTVIEW;
		// Both switches share one ScreenLockerService. Turning the lock screen off while app lock
		// is on stops nothing; the service stops only once both are off, and starts again when the
		// lock screen comes back on.
		click(app);
		assertTrue(LockSettings.getBoolean(this.main, "key_app_lock_service", false));
		assertEquals("App lock is ON", text(appText));
		assertTrue(started());
		click(lock);
		assertEquals("Lock screen is OFF", text(lockText));
		assertNull(shadowOf(this.main).getNextStoppedService());
		click(app);
		assertEquals("App lock is OFF", text(appText));
		assertNotNull(shadowOf(this.main).getNextStoppedService());
		click(lock);
		assertEquals("Lock screen is ON", text(lockText));
		assertTrue(started());
	}

	/** Shows the lock screen; whether its date, time and am/pm are shown. */
	private static String lockScreenShows() {
		// The clock views are searched for in every window held by the shadow window manager. If
		// several windows hold the date field, the last one checked wins.
		ScreenLockerActivity lock = Robolectric.buildActivity(ScreenLockerActivity.class).setup().get();
		// Stays empty when no window holds the date field, which fails the string comparisons in
		// the test.
		String shown = "";
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(lock.getWindowManager())).getViews())
			if (v.findViewById(R.id.lockscreen_time_container_date_TEXTVIEW) != null)
				shown = "" + v.findViewById(R.id.lockscreen_time_container_date_TEXTVIEW).isShown()
						+ v.findViewById(R.id.lockscreen_time_container_time_TEXTVIEW).isShown()
						+ v.findViewById(R.id.lockscreen_time_container_ampm_TEXTVIEW).isShown();
		return shown;
	}

	@Test
	public void hideDateRowFlipsFlagsAndLockScreenFollows() {
		int row = R.id.lockscreen_decorate_activity_hide_date_RELATIVELAYOUT;
		// Each click moves the saved flags to a new state. After the first click the time is
		// hidden: date and time are not shown, but am/pm is. After the second click date and time
		// show and am/pm is hidden.
		click(row);
		assertTrue(b("decoration_time_is_hide"));
		assertEquals("falsefalsetrue", lockScreenShows());
		click(row);
		assertFalse(b("decoration_date_is_hide"));
		assertTrue(b("decoration_ampm_is_hide"));
		assertEquals("truetruefalse", lockScreenShows());
	}

	/** Draws the top row on a newly styled pattern view; true if it vibrated. */
	private boolean drawVibrates() {
		// A new view styled by PatternController reads the current vibrate flag, so each call sees
		// the latest saved setting.
		LockPatternView view = new LockPatternView(this.main);
		new PatternController(this.main, view);
		SettingsStartTest.draw(view, "012");
		return shadowOf(this.main.getSystemService(Vibrator.class)).isVibrating();
	}

	@Test
	public void vibrateRowFlipsFlagAndPatternViewFollows() {
		// The first click must turn the flag off, so it starts on; the second click turns it back
		// on.
		click(R.id.lockscreen_type_pattern_setting_activity_vibrate_RELATIVELAYOUT);
		assertFalse(b("pattern_vibrate"));
		assertFalse(drawVibrates());
		click(R.id.lockscreen_type_pattern_setting_activity_vibrate_RELATIVELAYOUT);
		assertTrue(b("pattern_vibrate"));
		assertTrue(drawVibrates());
	}

	@Test
	public void timerPickSavesAndMainPageShowsIt() {
		// The timer screen is opened for a result, with position 3 checked. Picking position 1
		// saves 5 and finishes with result code 111. That result is handed back to MainActivity by
		// hand, after which it must show the new description and start the service.
		click(R.id.lockscreen_type_timer_RELATIVELAYOUT);
		IntentForResult r = shadowOf(this.main).getNextStartedActivityForResult();
		ListActivity timer = Robolectric.buildActivity(LockscreenPatternTimerSettingActivity.class, r.intent).setup().get();
		assertEquals(3, timer.getListView().getCheckedItemPosition());
		timer.getListView().performItemClick(null, 1, 1);
		assertEquals(5, i("alarm_timer_setting"));
		assertEquals(111, shadowOf(timer).getResultCode());
		shadowOf(this.main).receiveResult(r.intent, 111, null);
		assertEquals("Lock after 5 seconds", text(R.id.lockscreen_timer_frequency_description_TEXTVIEW));
		assertTrue(started());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void styleRowsOpenTheirScreensAndSavePicks() throws Exception {
		int[] rows = { R.id.lockscreen_type_pattern_setting_activity_dot_color_RELATIVELAYOUT,
				R.id.lockscreen_type_pattern_setting_activity_color_passgo_outline_RELATIVELAYOUT,
				R.id.lockscreen_type_pattern_setting_activity_outline_color_RELATIVELAYOUT,
				R.id.lockscreen_type_pattern_setting_activity_line_thickness_RELATIVELAYOUT,
				R.id.lockscreen_type_pattern_setting_activity_gridline_thickness_RELATIVELAYOUT };
		// Per row, extras holds the expected calling-activity extra, checked the preselected
		// position and picks the position clicked. The saved style values are checked only after
		// the loop.
		int[] extras = { 1004, 1005, 0, 0, 0 }, checked = { 0, 0, 4, 2, 0 }, picks = { 1, 2, 3, 4, 3 };
		for (int n = 0; n < 5; n++) {
			click(rows[n]);
			Intent intent = shadowOf(this.main).getNextStartedActivity();
			assertEquals(extras[n], intent.getIntExtra("calling-activity", 0));
			// Each row opens its own list activity, so its class is loaded from the intent's
			// component name.
			ListActivity screen = Robolectric.buildActivity((Class<ListActivity>) Class.forName(
					intent.getComponent().getClassName()), intent).setup().get();
			assertEquals(checked[n], screen.getListView().getCheckedItemPosition());
			screen.getListView().performItemClick(null, picks[n], picks[n]);
			// A pick must also close the list screen.
			assertTrue(screen.isFinishing());
		}
		assertEquals(Color.GREEN, i("passgo_dot_color"));
		assertEquals(Color.BLUE, i("passgo_line_color"));
		assertEquals(Color.YELLOW, i("pattern_outline_color"));
		assertEquals(5, i("pattern_line_thickness"));
		assertEquals(4, i("grid_line_thickness"));
	}

	@Test
	public void resetDialogOkRestoresDefaultsAndCancelKeepsSettings() {
		LockSettings.putInt(this.main, "key_lock_screen_passgo_dot_color", Color.BLUE);
		LockSettings.putBoolean(this.main, "key_lock_screen_pattern_vibrate", false);
		// Cancel runs first and must keep the blue dot colour, which is checked on the next pass.
		// OK then restores every style value and the vibrate flag to the same defaults
		// PatternController falls back on.
		for (int button : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			assertEquals(Color.BLUE, i("passgo_dot_color"));
			click(R.id.lockscreen_type_pattern_setting_activity_default_color_RELATIVELAYOUT);
			ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Color.RED, i("passgo_dot_color"));
		assertEquals(Color.RED, i("passgo_line_color"));
		assertEquals(Color.WHITE, i("pattern_outline_color"));
		assertEquals(3, i("pattern_line_thickness"));
		assertEquals(1, i("grid_line_thickness"));
		assertTrue(b("pattern_vibrate"));
	}
}
