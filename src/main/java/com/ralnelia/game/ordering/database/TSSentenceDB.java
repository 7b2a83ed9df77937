/*
 * Lazily created singleton around sentence.db: the first getWritableDatabase call creates ten
 * tables and loads every line of the sentence.txt asset into the table its first field names.
 * Callers open, then setTable to pick the current target language's table, then read stages with
 * getGameSentence, and finally close. setTable must run before getGameSentence, since the query
 * builds its FROM clause from the chosen table name.
 */
package com.ralnelia.game.ordering.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.vo.Sentence;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game's sentences, one table per target language code 1..10 (sentence_1 .. sentence_10),
 * filled on creation from the asset sentence.txt (tab-separated: language code, id, category,
 * stage, user text, target text).
 */
public class TSSentenceDB {

	public static final String DB_NAME = "sentence.db";

	/**
	 * Built on the first getInstance call with the application context, so it outlives any one
	 * activity.
	 */
	private static TSSentenceDB instance = null;
	private final Context context;
	private final DBHelper helper;
	private SQLiteDatabase db;
	private String table;

	private TSSentenceDB(Context context) {
		this.context = context;
		String[] schema = new String[10];
		// The loop over codes 1..10 fills slots 0..9: lang 3 gives schema[2], the CREATE for
		// sentence_3.
		for (int lang = 1; lang <= 10; lang++) {
			schema[lang - 1] = "CREATE TABLE sentence_" + lang + " (id INTEGER PRIMARY KEY, category INTEGER, stage INTEGER, user_text TEXT, target_text TEXT)";
		}
		// This subclass first lets DBHelper create the tables, then fills them in the same
		// onCreate call, so the rows load only when the file is new.
		helper = new DBHelper(context, DB_NAME, schema) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				super.onCreate(db);
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("sentence.txt"), "UTF-8"));
					for (String line = reader.readLine(); line != null; line = reader.readLine()) {
						// Six tab-separated fields: index 0 picks the table, and copyOfRange(1, 6)
						// (end exclusive) binds indexes 1 to 5 as id, category, stage, user text
						// and target text in column order. A line starting 3, 12, 1, 2 goes to
						// sentence_3 with id 12, category 1, stage 2.
						String[] fields = line.split("\t");
						db.execSQL("INSERT INTO sentence_" + fields[0] + " VALUES (?, ?, ?, ?, ?)", Arrays.copyOfRange(fields, 1, 6));
					}
					reader.close();
				} catch (IOException e) {
					GameManager.e("TSSentenceDB.onCreate : " + e);
				}
			}
		};
	}

	public static TSSentenceDB getInstance(Context context) {
		if (instance == null) {
			instance = new TSSentenceDB(context.getApplicationContext());
		}
		return instance;
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	/**
	 * Picks the table of the current target language.
	 */
	public void setTable() {
		// Reads the preference on each call, so after a language change setTable must be called
		// again to follow it.
		table = "sentence_" + TSPreference.getInstance(context).getTargetLanguage();
	}

	public ArrayList<Sentence> getGameSentence(int category, int stage) {
		ArrayList<Sentence> sentences = new ArrayList<Sentence>();
		// Rows come back in id order; a category and stage with no rows give an empty list.
		Cursor cursor = db.rawQuery("SELECT id, user_text, target_text FROM " + table + " WHERE category = ? AND stage = ? ORDER BY id",
				new String[] { String.valueOf(category), String.valueOf(stage) });
		while (cursor.moveToNext()) {
			sentences.add(new Sentence(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return sentences;
	}

	public void close() {
		helper.close();
	}
}
