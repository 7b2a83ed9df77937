package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The stars won on each stage of each category.
 */
public class TSStageDB {

	private static TSStageDB instance = null;
	private final DBHelper helper;
	private SQLiteDatabase db;

	private TSStageDB(Context context) {
		helper = new DBHelper(context, "stage.db", new String[] {
				"CREATE TABLE stage (category INTEGER, stage INTEGER, star INTEGER, PRIMARY KEY (category, stage))" });
	}

	public static TSStageDB getInstance(Context context) {
		if (instance == null) {
			instance = new TSStageDB(context.getApplicationContext());
		}
		return instance;
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	/**
	 * The highest stage of the category with at least one star, 0 when there is none.
	 */
	public int getLastClearStage(int category) {
		Cursor cursor = db.rawQuery("SELECT MAX(stage) FROM stage WHERE category = ? AND star > 0",
				new String[] { String.valueOf(category) });
		int lastStage = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		return lastStage;
	}

	/**
	 * Stores the stars of a finished stage, keeping the best result of that stage.
	 */
	public void setStageStar(int category, int stage, int star) {
		Object[] args = new Object[] { category, stage };
		db.execSQL("INSERT OR IGNORE INTO stage (category, stage, star) VALUES (?, ?, 0)", args);
		db.execSQL("UPDATE stage SET star = MAX(star, ?) WHERE category = ? AND stage = ?", new Object[] { star, category, stage });
	}

	public void close() {
		helper.close();
	}
}
