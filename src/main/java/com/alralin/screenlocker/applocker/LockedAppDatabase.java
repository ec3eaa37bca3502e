/*
 * Keeps the locked package names in a one-column SQLite table in applock.db. addPackage and
 * removePackage write through the writable database, and getPackages reads every row into a new
 * list. Callers create the helper and close it themselves.
 */
package com.alralin.screenlocker.applocker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The package names the app lock guards. */
public final class LockedAppDatabase extends SQLiteOpenHelper {

	public LockedAppDatabase(Context context) {
		super(context, "applock.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// UNIQUE on packname, together with CONFLICT_IGNORE in addPackage, makes adding an already
		// locked package a silent no-op.
		db.execSQL("CREATE TABLE lockedapp (packname TEXT UNIQUE)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema: there is nothing to upgrade from.
	}

	public final void addPackage(String packName) {
		ContentValues values = new ContentValues();
		values.put("packname", packName);
		getWritableDatabase().insertWithOnConflict("lockedapp", null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public final void removePackage(String packName) {
		// Removing a package that is not stored deletes zero rows and raises no error.
		getWritableDatabase().delete("lockedapp", "packname = ?", new String[] { packName });
	}

	public final List<String> getPackages() {
		List<String> packages = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query("lockedapp", new String[] { "packname" },
				null, null, null, null, null);
		// Rows come back in no set order, since the query has no ORDER BY.
		while (cursor.moveToNext())
			packages.add(cursor.getString(0));
		cursor.close();
		return packages;
	}
}
