package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.support.v4.app.y;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alralin.screenlocker.PatternDrawActivity;
import com.alralin.screenlocker.R;

/**
 * Page that hands off to pattern drawing as soon as its flag arrives true, then backs out of
 * itself.
 */
public class DecorationFragment extends y {

	private Button button = null;

	@Override
	public final View a(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup) {

		View localView = paramLayoutInflater.inflate(
				R.layout.passgolockerdecorationfragment_layout, paramViewGroup,
				false);
		return localView;
	}

	@Override
	public final void b(boolean paramBoolean) {
		super.b(paramBoolean);
		// Only true acts. 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, and 1001 is the caller code
		// PatternDrawActivity receives.
		if (paramBoolean) {
			Intent localIntent = new Intent(j(), PatternDrawActivity.class);
			localIntent.addFlags(268435456);
			localIntent.putExtra("calling-activity", 1001);
			a(localIntent);

			// onBackPressed comes only after the launch intent is passed on, so the hand-off is
			// issued before this screen leaves.
			j().onBackPressed();
		}
	}
}
