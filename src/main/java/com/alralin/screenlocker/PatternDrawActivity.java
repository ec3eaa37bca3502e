/*
 * Records a new unlock pattern in two passes. LockPatternView reports each finished stroke to
 * onPatternDetected. The first stroke of four or more cells is held in firstPattern and the view
 * is cleared. A second, matching stroke is written to LockSettings.KEY_PATTERN, and then the
 * activity finishes.
 */
package com.alralin.screenlocker;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.alralin.screenlocker.settings.LockSettings;
import com.alralin.screenlocker.view.DisplayMode;
import com.alralin.screenlocker.view.LockPatternView;
import com.alralin.screenlocker.view.PatternController;
import com.alralin.screenlocker.view.PatternListener;

/** Sets the unlock pattern: drawn, then drawn again to confirm; a refused one stays red till the next touch. */
public class PatternDrawActivity extends Activity implements PatternListener {
	private TextView titleTextView;
	private LockPatternView patternView;
	/**
	 * Null while waiting for the first pass; during confirmation it holds the first stroke's digit
	 * string.
	 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pattern_draw_activity);
		this.titleTextView = (TextView) findViewById(R.id.pattern_draw_activity_title_TEXTVIEW);
		this.patternView = (LockPatternView) findViewById(R.id.pattern_draw_activity_LOCKPATTERNVIEW);
		// No reference to the controller is kept here; it is given this activity and the view.
		new PatternController(this, this.patternView);
		this.patternView.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(String pattern) {
		// Length counts cells, one digit each, so a three-dot stroke such as "012" is refused.
		if (pattern.length() < 4) {
			refuse(R.string.DRAW_PATTERN_HELP_TOO_SHORT);
		} else if (this.firstPattern == null) {
			this.firstPattern = pattern;
			this.titleTextView.setText(R.string.DRAW_PATTERN_HELP_CONFIRM);
			this.patternView.clearPattern();
		} else if (this.firstPattern.equals(pattern)) {
			Log.i("ttg_PatternDrawActivity", "pattern saved");
			LockSettings.putString(this, LockSettings.KEY_PATTERN, pattern);
			Toast.makeText(this, R.string.DRAW_PATTERN_SAVED_TOAST, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			refuse(R.string.DRAW_PATTERN_HELP_MISMATCH);
		}
	}

	private void refuse(int message) {
		Log.i("ttg_PatternDrawActivity", "pattern refused");
		// Clearing firstPattern means a mismatch on confirmation sends the user back to the first
		// pass, not just to a second try at confirming.
		this.firstPattern = null;
		this.titleTextView.setText(message);
		// The stroke is not cleared here; the view's next ACTION_DOWN empties it and sets the mode
		// back to Correct.
		this.patternView.setDisplayMode(DisplayMode.Wrong);
	}
}
