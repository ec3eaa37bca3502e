/*
 * Stand-in for the support library's Fragment under the shrunk name the app's fragments use
 * (no package serves it). A thin subclass of the real android.support.v4.app.Fragment: each
 * shrunk member hands on to the real one.
 */
package android.support.v4.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class y extends Fragment {

	/** getActivity() */
	public final FragmentActivity j() {
		return getActivity();
	}

	/** The view onCreateView returns. */
	public View a(LayoutInflater inflater, ViewGroup container) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container);
	}

	/** onActivityResult */
	public void a(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		a(requestCode, resultCode, data);
	}

	/** onResume */
	public void t() {
		super.onResume();
	}

	@Override
	public void onResume() {
		t();
	}

	/** setUserVisibleHint */
	public void b(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		b(isVisibleToUser);
	}

	/** startActivity */
	public final void a(Intent intent) {
		startActivity(intent);
	}

	/** startActivityForResult */
	public final void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}
}
