/*
 * Tests the app lock path against one fake installed app registered in the shadow package manager.
 * Choosing the app in the selection list adds it to LockedAppDatabase and to the running service's
 * list. A locked app in the foreground makes the service start ApplicationLockActivity with its
 * package name. That activity unlocks on the saved pattern or backup PIN, and closes on a
 * broadcast. Static LockSettings state, including unlockedPackages and the counters, is cleared
 * before each test.
 */
package com.alralin.screenlocker.applocker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alralin.screenlocker.R;
import com.alralin.screenlocker.ScreenLockerService;
import com.alralin.screenlocker.SettingsStartTest;
import com.alralin.screenlocker.settings.LockSettings;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
	private static final String PKG = "com.example.mail";
	private static final List<String> LOCKED = Collections.singletonList(PKG);
	private Application app;

	@Before
	public void setUp() {
		LockSettings.errorCount = 0;
		LockSettings.justUnlockCount = 0;
		LockSettings.unlockedPackages.clear();
		this.app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		ResolveInfo resolve = new ResolveInfo();
		resolve.activityInfo = new ActivityInfo();
		resolve.activityInfo.packageName = PKG;
		resolve.activityInfo.name = PKG + ".Main";
		// One ApplicationInfo object is shared by the package and the launcher entry, so both
		// carry the label Mail that the list and title checks expect.
		resolve.activityInfo.applicationInfo = info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.nonLocalizedLabel = "Mail";
		shadowOf(this.app.getPackageManager()).installPackage(info);
		// Registers the app under a MAIN plus LAUNCHER intent, so queries for launcher activities
		// return it.
		shadowOf(this.app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ApplicationLockActivity lock() {
		// A bind to ScreenLockerService is answered with a new AppLockHelper, so no real service
		// has to run. The idle after building the activity delivers that connection.
		shadowOf(this.app).setComponentNameAndServiceForBindService(
				new ComponentName(this.app, ScreenLockerService.class), new AppLockHelper());
		ApplicationLockActivity activity = Robolectric.buildActivity(ApplicationLockActivity.class,
				new Intent(this.app, ApplicationLockActivity.class).putExtra("packname", PKG)).setup().get();
		idle();
		return activity;
	}

	@Test
	public void checkingAppLocksItForServiceAndUncheckingFreesIt() {
		ServiceController<ScreenLockerService> service = Robolectric.buildService(ScreenLockerService.class).create();
		LockedAppDatabase db = new LockedAppDatabase(this.app);
		ListView list = Robolectric.buildActivity(ApplockSelectAPPActivity.class).setup().get().getListView();
		assertEquals("Mail", list.getItemAtPosition(0).toString());
		// The first click locks the app and the second frees it. After each click and looper pass,
		// both the database and the service's private lockedPackages field, read by reflection,
		// must match.
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals(LOCKED, db.getPackages());
		assertEquals(LOCKED, ReflectionHelpers.getField(service.get(), "lockedPackages"));
		list.performItemClick(null, 0, 0);
		idle();
		assertTrue(db.getPackages().isEmpty());
		assertEquals(Collections.emptyList(), ReflectionHelpers.getField(service.get(), "lockedPackages"));
		service.destroy();
		db.close();
	}

	@Test
	public void lockedAppInFrontStartsAppLock() throws Exception {
		// The app lock switch must be on and the package saved before the service is created.
		LockSettings.putBoolean(this.app, "key_app_lock_service", true);
		LockedAppDatabase db = new LockedAppDatabase(this.app);
		db.addPackage(PKG);
		db.close();
		// Fakes the locked app as both the foreground process and the top task.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(PKG, 1,
				new String[] { PKG });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(PKG, PKG + ".Main");
		ActivityManager manager = this.app.getSystemService(ActivityManager.class);
		shadowOf(manager).setProcesses(Collections.singletonList(process));
		shadowOf(manager).setTasks(Collections.singletonList(task));
		ServiceController<ScreenLockerService> service = Robolectric.buildService(ScreenLockerService.class).create();
		Intent started = null;
		// Polls with real sleeps instead of idling the looper, allowing up to 50 × 100 ms = 5 s
		// for the start to appear. The service is destroyed before the checks, so it stops even if
		// they fail.
		for (int i = 0; i < 50 && started == null; i++) {
			Thread.sleep(100);
			started = shadowOf(this.app).getNextStartedActivity();
		}
		service.destroy();
		assertEquals(ApplicationLockActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(PKG, started.getStringExtra("packname"));
	}

	@Test
	public void savedPatternUnlocksApp() {
		// The saved pattern is 036, the left column.
		LockSettings.putString(this.app, LockSettings.KEY_PATTERN, "036");
		ApplicationLockActivity activity = lock();
		assertEquals("Mail", ((TextView) activity.findViewById(
				R.id.applockscreen_appContainer_apptitle_TEXTVIEW)).getText().toString());
		SettingsStartTest.draw(activity.patternView, "036");
		assertTrue(activity.isFinishing());
		// A successful unlock records the package in the static unlockedPackages list.
		assertEquals(LOCKED, LockSettings.unlockedPackages);
	}

	@Test
	public void wrongPatternShowsError() {
		LockSettings.putString(this.app, LockSettings.KEY_PATTERN, "036");
		ApplicationLockActivity activity = lock();
		// 012 differs from the saved 036, so the activity stays up and shows the error title.
		SettingsStartTest.draw(activity.patternView, "012");
		assertFalse(activity.isFinishing());
		assertEquals(this.app.getString(R.string.LOGIN_PATTERN_HELP_ERROR), activity.patternTitle.getText().toString());
	}

	@Test
	public void backupPinUnlocksApp() {
		LockSettings.putString(this.app, "key_official_pattern_backup_pin_pwd", "42");
		ApplicationLockActivity activity = lock();
		// Taps the lock type switch, then 4, 2 and OK on the pad, matching the saved PIN 42.
		for (int id : new int[] { R.id.applockscreen_appContainer_changelocktype_IMAGEBUTTON,
				R.id.applockscreen_pin_layout_i_activity_4_IMAGEBUTTON, R.id.applockscreen_pin_layout_i_activity_2_IMAGEBUTTON,
				R.id.applockscreen_pin_layout_i_activity_ok_IMAGEBUTTON })
			SettingsStartTest.tap(activity.findViewById(id));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void killBroadcastClosesAppLock() {
		ApplicationLockActivity activity = lock();
		// Sends the action the activity must close on; idling delivers it.
		this.app.sendBroadcast(new Intent("killApplicationLockActivity"));
		idle();
		assertTrue(activity.isFinishing());
	}
}
