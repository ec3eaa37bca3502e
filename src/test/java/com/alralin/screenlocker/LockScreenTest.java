/*
 * Tests the screen lock path. The service reacts to a screen-off broadcast by starting
 * ScreenLockerActivity at once, after an alarm, or not at all during a call. The activity then
 * unlocks on the saved pattern or the backup PIN. Every test starts from a saved pattern of 012, a
 * backup PIN of 1234 and a zeroed error count. Input goes through SettingsStartTest's draw and tap
 * helpers, which send touch events.
 */
package com.alralin.screenlocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;

import com.alralin.screenlocker.settings.LockSettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<ScreenLockerService> service;
	private ScreenLockerActivity lock;

	@Before
	public void setUp() {
		// errorCount is a static counter, so it is reset by hand here; it does not come back
		// through the saved preferences.
		LockSettings.errorCount = 0;
		LockSettings.putString(this.app, LockSettings.KEY_PATTERN, "012");
		LockSettings.putString(this.app, "key_official_pattern_backup_pin_pwd", "1234");
	}

	@After
	public void tearDown() {
		// Only tests that built the service set this field, so the others have nothing to destroy.
		if (this.service != null)
			this.service.destroy();
	}

	private void screenOff() {
		// The service is created before the broadcast is sent, so it exists to receive it. Idling
		// the main looper then delivers the broadcast and runs anything it posts.
		this.service = Robolectric.buildService(ScreenLockerService.class).create();
		this.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// Consumes and returns the next activity the application started, or null when none was
		// started.
		return shadowOf(this.app).getNextStartedActivity();
	}

	private void open() {
		this.lock = Robolectric.buildActivity(ScreenLockerActivity.class).setup().get();
	}

	private void draw(String cells) {
		SettingsStartTest.draw(this.lock.patternView, cells);
	}

	/** After three wrong patterns, touches the PIN switch, then the PIN pad keys and OK. */
	private void typePin(String digits) {
		// Three wrong draws of 345 are what make the PIN switch button visible, as
		// wrongPatternsShowErrorThenSwitchButton checks.
		for (int i = 0; i < 3; i++)
			draw("345");
		SettingsStartTest.tap(this.lock.settingButton);
		// Splitting on a lookbehind for a digit cuts after each digit. So "1234" + "ok" gives 1,
		// 2, 3, 4 and ok, while "" + "ok" gives only ok. Each piece completes a pad button id such
		// as lockscreen_pin_layout_i_activity_1_IMAGEBUTTON.
		for (String key : (digits + "ok").split("(?<=\\d)"))
			SettingsStartTest.tap(this.lock.settingButton.getRootView().findViewById(this.lock.getResources()
					.getIdentifier("lockscreen_pin_layout_i_activity_" + key + "_IMAGEBUTTON", "id",
							this.app.getPackageName())));
	}

	private boolean unlocked() {
		// Both conditions must hold: the activity is finishing and the showing flag is cleared.
		// The default of true makes a missing flag count as still locked.
		return this.lock.isFinishing() && !LockSettings.getBoolean(this.app, LockSettings.KEY_LOCK_SCREEN_SHOWING, true);
	}

	@Test
	public void screenOffShowsLock() {
		// A timer of 0 makes the lock start at once on screen off. With no timer saved, as in
		// delayedLockWaitsForAlarm, an alarm is scheduled instead.
		LockSettings.putInt(this.app, "key_lock_screen_alarm_timer_setting", 0);
		screenOff();
		assertEquals(ScreenLockerActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void delayedLockWaitsForAlarm() {
		screenOff();
		assertNull(started());
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) this.app
				.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		// With no timer saved, the alarm must fall 30000 ms after now on the elapsed-realtime
		// clock. The equality holds only because the shadow clock does not move between scheduling
		// and this check.
		assertEquals(SystemClock.elapsedRealtime() + 30000, alarm.getTriggerAtMs());
		// Delivers the alarm's saved intent to the running service as a start command, as the
		// alarm firing would.
		this.service.withIntent(shadowOf(alarm.operation).getSavedIntent()).startCommand(0, 1);
		assertEquals(ScreenLockerActivity.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void noLockInCall() {
		LockSettings.putInt(this.app, "key_lock_screen_alarm_timer_setting", 0);
		this.service = Robolectric.buildService(ScreenLockerService.class).create();
		// The off-hook call state is set after the service exists but before screen off, and the
		// lock activity must then not start.
		shadowOf((TelephonyManager) this.app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		this.app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());
	}

	@Test
	public void savedPatternUnlocks() {
		open();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer around the draw so the test can check that the
		// pattern digits are never printed. The finally block restores it even if draw throws.
		System.setOut(new PrintStream(printed));
		try {
			draw("012");
		} finally {
			System.setOut(out);
		}
		assertTrue(unlocked());
		assertFalse(printed.toString().contains("012"));
		// Log lines under the activity's tag must not carry the pattern either.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ttg_ScreenLockerActivity"))
			assertFalse(item.msg.contains("012"));
	}

	@Test
	public void colourBackgroundStays() {
		// Background type 0 picks a plain colour, and the root's ColorDrawable must hold the
		// expected colour after setup.
		LockSettings.putInt(this.app, "key_lock_screen_background_type", 0);
		open();
		assertEquals(0x80FF0000, ((ColorDrawable) this.lock.settingButton.getRootView().getBackground()).getColor());
	}

	@Test
	public void wrongPatternsShowErrorThenSwitchButton() {
		open();
		// One wrong pattern shows the error title but not yet the switch button. The third one
		// shows the button while the lock stays up.
		draw("345");
		assertEquals(this.app.getString(R.string.LOGIN_PATTERN_HELP_ERROR), this.lock.patternTitleTextView.getText().toString());
		assertNotEquals(View.VISIBLE, this.lock.settingButton.getVisibility());
		draw("345");
		draw("345");
		assertEquals(View.VISIBLE, this.lock.settingButton.getVisibility());
		assertFalse(this.lock.isFinishing());
	}

	@Test
	public void backupPinUnlocks() {
		open();
		typePin("1234");
		assertTrue(unlocked());
	}

	@Test
	public void emptyPinWarns() {
		open();
		// An empty PIN only presses OK, which must raise the empty-PIN toast.
		typePin("");
		assertEquals(this.app.getString(R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST), ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void wrongPinWarns() {
		open();
		typePin("4321");
		assertEquals(this.app.getString(R.string.LOGIN_PATTERN_PIN_HELP_ERROR), ShadowToast.getTextOfLatestToast());
		assertFalse(this.lock.isFinishing());
	}

	@Test
	public void cameraLongPressStartsCamera() {
		open();
		View root = this.lock.settingButton.getRootView();
		// The root is attached at first. After the long press starts the video camera intent and
		// the looper runs, the lock window must be detached.
		assertTrue(root.isAttachedToWindow());
		root.findViewById(R.id.lockscreen_camera_IMAGEBUTTON).performLongClick();
		assertEquals("android.media.action.VIDEO_CAMERA", shadowOf(this.lock).getNextStartedActivity().getAction());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(root.isAttachedToWindow());
	}
}
