/*
 * Takes a backup PIN from a text field and stores it in the default shared preferences when OK is
 * pressed. An empty entry only shows an error toast and keeps the screen open for another try.
 */
package com.alralin.screenlocker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alralin.screenlocker.settings.LockSettings;

/** Sets the backup PIN that unlocks the lock screen instead of the pattern. */
public class PatternBackupPINSettingActivity extends Activity implements View.OnClickListener {
	private EditText pinEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pattern_backup_pin_activity);
		this.pinEditText = (EditText) findViewById(R.id.pattern_backup_pin_activity_pin_EDITTEXT);
		findViewById(R.id.pattern_backup_pin_activity_ok_BUTTON).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pin = this.pinEditText.getText().toString();
		// Any non-empty text is accepted; no length or digit rule is checked here.
		if (pin.isEmpty()) {
			Toast.makeText(this, R.string.DRAW_PATTERN_PIN_HELP_ERROR_TOAST, Toast.LENGTH_SHORT).show();
		} else {
			Log.i("ttg_PatternBackupPIN", "backup PIN saved");
			// Stored under a literal key rather than a LockSettings constant, so any code that
			// reads the PIN must use this exact string.
			LockSettings.putString(this, "key_official_pattern_backup_pin_pwd", pin);
			finish();
		}
	}
}
