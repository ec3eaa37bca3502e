package com.alralin.screenlocker.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.s;
import android.support.v4.app.y;

import java.util.List;

public final class FragmentListAdapter extends s {
	List	fragments;

	public FragmentListAdapter(FragmentManager fragmentManager, List fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public final Fragment a(int position) {
		return (y) this.fragments.get(position);
	}

	@Override
	public final int b() {
		return this.fragments.size();
	}
}
