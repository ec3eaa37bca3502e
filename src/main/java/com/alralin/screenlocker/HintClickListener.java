/*
 * Click handler that shows a short toast telling the user that a long press opens the camera,
 * using the application context so the toast does not hold the activity.
 */
package com.alralin.screenlocker;

import android.view.View;
import android.widget.Toast;

final class HintClickListener implements View.OnClickListener {
	final ScreenLockerActivity		activity;

	HintClickListener(ScreenLockerActivity screenLockerActivity) {
		this.activity = screenLockerActivity;
	}

	@Override
	public final void onClick(View view) {
		Toast.makeText(this.activity.getApplicationContext(),
				R.string.Camera_long_press_notification, Toast.LENGTH_SHORT).show();
	}
}
