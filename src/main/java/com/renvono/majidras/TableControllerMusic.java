/*
 * Opens music.db at version 1, creates the favorites table the first time the database is opened,
 * and counts its rows; the menu reads count() to choose between favourites and the song list.
 */
package com.renvono.majidras;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The favourite songs table.
public class TableControllerMusic extends SQLiteOpenHelper {

	public TableControllerMusic(Context context) {
		super(context, "music.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY column stands for the rowid, so an insert that gives only a title
		// still gets an id.
		db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int count() {
		// The readable handle opens or creates the database on first use; the long row count is
		// cast to int.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "favorites");
	}
}
