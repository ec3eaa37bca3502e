package com.alralin.screenlocker.lockscreensettings;

import android.app.ListActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alralin.screenlocker.settings.LockSettings;

/**
 * A single-choice list of int values with their labels. The saved value's row is checked, and a
 * pick saves its value under key() and finishes.
 */
abstract class ChoiceSettingActivity extends ListActivity {
	static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE,
			Color.YELLOW, Color.WHITE, Color.CYAN };
	static final int[] THICKNESSES = { 1, 2, 3, 4, 5 };

	private final int[] values;
	private final int labels;
	private final int defaultValue;

	ChoiceSettingActivity(int[] values, int labels, int defaultValue) {
		this.values = values;
		this.labels = labels;
		this.defaultValue = defaultValue;
	}

	/** The settings key the pick is saved under. */
	abstract String key();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_list_item_single_choice,
				getResources().getTextArray(this.labels)));
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		int saved = LockSettings.getInt(this, key(), this.defaultValue);
		for (int i = 0; i < this.values.length; i++)
			if (this.values[i] == saved)
				getListView().setItemChecked(i, true);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Log.i("ttg_ChoiceSettingActivity", key() + " = " + this.values[position]);
		LockSettings.putInt(this, key(), this.values[position]);
		finish();
	}
}
