/*
 * Tests two database helpers under Robolectric after resetting singletons. One test checks how the
 * last cleared stage is found from starred stages. The other writes rows straight into the
 * sentence file and reads them back through the helper.
 */
package com.ralnelia.game.ordering.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.vo.Sentence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void reset() throws Exception {
		Singletons.reset();
	}

	@Test
	public void lastClearStageIsTheHighestStarredStageOfItsCategory() {
		TSStageDB db = TSStageDB.getInstance(context);
		db.open();
		// A category with no starred stages gives 0.
		assertEquals(0, db.getLastClearStage(1));
		db.setStageStar(1, 2, 3);
		db.setStageStar(1, 5, 0);
		db.setStageStar(2, 7, 1);
		db.setStageStar(1, 2, 1);
		// Stage 5 has 0 stars and stage 7 is in category 2, so only stage 2 counts, even after its
		// stars drop to 1.
		assertEquals(2, db.getLastClearStage(1));
		assertEquals(7, db.getLastClearStage(2));
		db.setStageStar(1, 5, 2);
		// Once stage 5 gets 2 stars, it is the highest starred stage of category 1.
		assertEquals(5, db.getLastClearStage(1));
		db.close();
	}

	@Test
	public void sentencesComeFromTheTargetLanguageTableInIdOrder() {
		TSSentenceDB db = TSSentenceDB.getInstance(context);
		db.open();
		// The rows go straight into the file the helper opened, without using its API.
		SQLiteDatabase sql = SQLiteDatabase.openDatabase(context.getDatabasePath(TSSentenceDB.DB_NAME).getPath(), null, 0);
		String insert = "INSERT INTO %s (id, category, stage, user_text, target_text) VALUES (?, ?, ?, ?, ?)";
		// Ids go in out of order (12, 10, 11), so the result is shown to be sorted. Id 11 is stage
		// 5 and id 9 sits in sentence_2, so both must be left out.
		sql.execSQL(String.format(insert, "sentence_3"), new Object[] { 12, 1, 4, "b", "B" });
		sql.execSQL(String.format(insert, "sentence_3"), new Object[] { 10, 1, 4, "a", "A" });
		sql.execSQL(String.format(insert, "sentence_3"), new Object[] { 11, 1, 5, "c", "C" });
		sql.execSQL(String.format(insert, "sentence_2"), new Object[] { 9, 1, 4, "d", "D" });
		sql.close();

		TSPreference.getInstance(context).setTargetLanguage(3);
		// setTable runs after target language 3 is set, so reads come from sentence_3.
		db.setTable();
		ArrayList<Sentence> sentences = db.getGameSentence(1, 4);
		db.close();
		assertEquals(2, sentences.size());
		assertEquals(10, sentences.get(0).getId());
		assertEquals("a", sentences.get(0).getUserText());
		assertEquals("A", sentences.get(0).getTargetText());
		assertEquals(12, sentences.get(1).getId());
	}
}
