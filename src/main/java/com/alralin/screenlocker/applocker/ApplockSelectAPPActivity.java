/*
 * Shows every launcher app except this one as a checkable list in display-name order, with apps
 * already in LockedAppDatabase pre-checked. Each tap writes through the content resolver: checking
 * inserts the package at the /ADD URI, and unchecking deletes it at /DELETE. Both URIs sit under
 * the authority ScreenLockerService observes.
 */
package com.alralin.screenlocker.applocker;

import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the launcher's apps; a checked app is locked. */
@SuppressWarnings("deprecation")
public class ApplockSelectAPPActivity extends ListActivity {
	/**
	 * Maps row index to package name; positions line up with the labels because both lists are
	 * filled in the same loop.
	 */
	private final List<String> packNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager packageManager = getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
		Collections.sort(infos, new ResolveInfo.DisplayNameComparator(packageManager));
		List<CharSequence> labels = new ArrayList<CharSequence>();
		for (ResolveInfo info : infos) {
			String packName = info.activityInfo.packageName;
			// An app with several launcher activities appears once, under its first label in
			// sorted order; this app itself is never listed.
			if (packName.equals(getPackageName()) || this.packNames.contains(packName))
				continue;
			this.packNames.add(packName);
			labels.add(info.loadLabel(packageManager));
		}
		setListAdapter(new ArrayAdapter<CharSequence>(this,
				android.R.layout.simple_list_item_multiple_choice, labels));
		ListView listView = getListView();
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The database is opened only to read the initial check marks and is closed straight away.
		LockedAppDatabase database = new LockedAppDatabase(this);
		List<String> locked = database.getPackages();
		database.close();
		for (int i = 0; i < this.packNames.size(); i++)
			listView.setItemChecked(i, locked.contains(this.packNames.get(i)));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		String packName = this.packNames.get(position);
		// The multiple-choice list toggles the row before calling onListItemClick, so checked here
		// means the user just turned locking on.
		if (listView.isItemChecked(position)) {
			ContentValues values = new ContentValues();
			values.put("packname", packName);
			getContentResolver().insert(Uri.parse("content://com.alralin.screenlocker/ADD"), values);
		} else {
			getContentResolver().delete(Uri.parse("content://com.alralin.screenlocker/DELETE"),
					null, new String[] { packName });
		}
	}
}
