/*
 * Content provider that lets other components add or remove locked package names in
 * LockedAppDatabase through two fixed URIs under the com.alralin.screenlocker authority. An insert
 * on ADD stores the packname value, and a delete on DELETE removes the first selection argument;
 * each then notifies observers of that URI. query, update and getType do nothing and return null
 * or 0.
 */
package com.alralin.screenlocker.applocker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class AppLockDBProvider extends ContentProvider {
	private static UriMatcher uriMatcher;
	private LockedAppDatabase dbHelper;

	static {
		// Code 1 maps to ADD and code 2 to DELETE. Any other URI gives NO_MATCH, which insert and
		// delete ignore.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		uriMatcher.addURI("com.alralin.screenlocker",
				"ADD", 1);

		uriMatcher.addURI("com.alralin.screenlocker",
				"DELETE", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (uriMatcher.match(uri) == 2) {
			// Only selectionArgs[0] is used; the selection string itself is ignored.
			this.dbHelper.removePackage(selectionArgs[0]);
			getContext().getContentResolver().notifyChange(uri, null);
		}
		// Returns 0 even after a removal, so callers cannot tell from the count whether anything
		// was deleted.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (uriMatcher.match(uri) == 1) {
			this.dbHelper.addPackage(values.getAsString("packname"));
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		this.dbHelper = new LockedAppDatabase(getContext());
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
