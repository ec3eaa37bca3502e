/*
 * Tab page whose layout is inflated with no further setup. When it becomes visible to the user, it
 * opens the pattern drawing screen and then sends a back press to its host activity.
 */
package com.alralin.screenlocker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alralin.screenlocker.PatternDrawActivity;
import com.alralin.screenlocker.R;

public class DecorationFragment extends Fragment {

	private Button button = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(
				R.layout.passgolockerdecorationfragment_layout, container,
				false);
	}

	@Override
	public final void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only true acts. 1001 is the caller code PatternDrawActivity receives.
		if (isVisibleToUser) {
			Intent localIntent = new Intent(getActivity(), PatternDrawActivity.class);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			localIntent.putExtra("calling-activity", 1001);
			startActivity(localIntent);

			// The back press is sent only after startActivity, so the drawing screen is already
			// launched before the host handles it.
			getActivity().onBackPressed();
		}
	}
}
