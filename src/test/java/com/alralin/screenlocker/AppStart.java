/*
 * Starts the app from the package manager's launch intent, as the launcher would, inside
 * Robolectric with native graphics. It then renders the launched activity's whole window into a
 * bitmap and writes it as a PNG.
 */
package com.alralin.screenlocker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the app as Android's launcher does and saves its screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.alralin.screenlocker");
		// The launch intent names the main activity only as a string, so its class is loaded by
		// name; the cast is unchecked, hence the suppression.
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		View screen = Robolectric.buildActivity(main, launch).setup().visible().get().getWindow().getDecorView();
		// createBitmap throws on a zero size, so setup() and visible() must run first to lay out
		// the window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
