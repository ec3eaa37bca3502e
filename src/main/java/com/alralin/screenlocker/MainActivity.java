/*
 * Opens the settings screen as a swipeable pager. The layout's ViewPager gets an adapter over
 * three fragments, shown in this order: main settings, pattern style, then decoration.
 */
package com.alralin.screenlocker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import java.util.Arrays;

import com.alralin.screenlocker.fragments.DecorationFragment;
import com.alralin.screenlocker.fragments.MainSettingsFragment;
import com.alralin.screenlocker.fragments.PatternStyleFragment;
import com.alralin.screenlocker.pager.FragmentListAdapter;

/** Launcher: the three settings pages in a pager. */
public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the findViewById below, or the pager lookup returns
		// null and the setAdapter call fails.
		setContentView(R.layout.main_activity);
		((ViewPager) findViewById(R.id.main_activity_VIEWPAGER)).setAdapter(new FragmentListAdapter(
				getSupportFragmentManager(), Arrays.asList(new MainSettingsFragment(),
						new PatternStyleFragment(), new DecorationFragment())));
	}
}
