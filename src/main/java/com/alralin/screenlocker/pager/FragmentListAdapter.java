/*
 * Pager adapter that serves fragments from the list given at construction. getItem returns the
 * fragment at that position and getCount returns the list size. The adapter keeps the caller's
 * list itself, so later changes to that list show through.
 */
package com.alralin.screenlocker.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {
	List<Fragment>	fragments;

	public FragmentListAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}
}
