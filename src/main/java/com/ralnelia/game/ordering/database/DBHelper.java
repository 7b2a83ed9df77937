/*
 * Wraps SQLiteOpenHelper at schema version 1 so each database class only supplies a file name and
 * its CREATE statements, which onCreate runs in array order when the file is first created.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens one database file and creates its schema on first use.
 */
class DBHelper extends SQLiteOpenHelper {

	private final String[] schema;

	DBHelper(Context context, String name, String[] schema) {
		// The null factory gives the default cursors.
		super(context, name, null, 1);
		this.schema = schema;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : schema) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
