/*
 * Drives TSScoreActivity under Robolectric with intents carrying category, stage, wrong ids and
 * star score. It checks the star row, the sentence list, the buttons and the GMain intents they
 * start. It also covers the lite purchase dialogs and the gate on the next stage. open waits for
 * LoadDataThread and drains the main looper, so the list is filled before any assertion. rows and
 * text flatten views into strings that tests compare whole.
 */
package com.ralnelia.game.ordering.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnelia.game.ordering.R;
import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.cc2d.GMain;
import com.ralnelia.game.ordering.database.TSStageDB;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.game.ordering.util.TSDialog;
import com.ralnelia.inappbilling.InappProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TSScoreActivityTest {

	Context context;
	TSPreference preference;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		context = RuntimeEnvironment.getApplication();
		preference = TSPreference.getInstance(context);
	}

	TSScoreActivity open(int category, int stage, String wrongIds, int starScore) throws Exception {
		Intent intent = new Intent(context, TSScoreActivity.class).putExtra("INTENT_CATEGORY", category)
				.putExtra("selected_stage", stage).putExtra("wrongIds", wrongIds).putExtra("starScore", starScore);
		TSScoreActivity score = Robolectric.buildActivity(TSScoreActivity.class, intent).setup().get();
		// LoadDataThread threads are joined so background loading has finished; idle then runs
		// what they posted to the main thread.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread instanceof LoadDataThread)
				thread.join();
		idle();
		return score;
	}

	void idle() {
		shadowOf(getMainLooper()).idle();
	}

	String rows(TSScoreActivity score) {
		ListView list = score.findViewById(R.id.sentenceList);
		String rows = "";
		// Each row is built fresh from the adapter, as target/user text with " X" when xMark is
		// visible and shows closeDrawable.
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			View row = list.getAdapter().getView(position, null, list);
			ImageView xMark = row.findViewById(R.id.xMark);
			rows += text(row, R.id.targetText) + "/" + text(row, R.id.userText)
					+ (xMark.getVisibility() == View.VISIBLE && xMark.getDrawable() == score.closeDrawable ? " X," : ",");
		}
		return rows;
	}

	String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	Intent click(TSScoreActivity score, int id) {
		score.findViewById(id).performClick();
		// getNextStartedActivity is null when the click started nothing, which gated relies on.
		return shadowOf(score).getNextStartedActivity();
	}

	String message(TSScoreActivity score) {
		return text(score.dialog.getWindow().getDecorView(), R.id.dialogMessage);
	}

	/**
	 * Missing int extras read as 0, so a stage-change of 0 also matches an intent without it.
	 */
	void assertGMain(Intent intent, int scene, int change) {
		assertEquals(GMain.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra(GMain.INTENT_KEY_SCENE_REFRESH, false));
		assertEquals(scene, intent.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
		assertEquals(change, intent.getIntExtra(GMain.INTENT_KEY_STAGE_CHANGE, 0));
	}

	@Test
	public void opening() throws Exception {
		// Category 1, stage 2, wrong id "4", 3 stars.
		TSScoreActivity score = open(1, 2, "4", 3);
		assertEquals("STAGE 2", text(score.getWindow().getDecorView(), R.id.stageNum));
		LinearLayout stars = score.findViewById(R.id.starArea);
		Bitmap fill = TSBitmapFactory.getInstance(score).getBitmap("end_star_fill");
		String starMarks = "";
		for (int index = 0; index < stars.getChildCount(); index++)
			starMarks += ((BitmapDrawable) ((ImageView) stars.getChildAt(index)).getDrawable()).getBitmap() == fill ? "*" : "-";
		// Five star slots: three filled, then two empty.
		assertEquals("***--", starMarks);
		// The row marked X comes first in the list.
		assertEquals("She reads a book./그녀는 책을 읽는다. X,I drink water./나는 물을 마신다.,", rows(score));
		assertEquals(View.VISIBLE, score.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.VISIBLE, score.findViewById(R.id.adLayout).getVisibility());
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		// Opening the screen recorded stage 2 as cleared in category 1.
		assertEquals(2, stageDb.getLastClearStage(1));
		stageDb.close();
	}

	@Test
	public void buttonsFullVersion() throws Exception {
		// Full version, so Next is not gated and the ad area is hidden.
		preference.setLiteVersion(false, false);
		// Home leads to scene 1 and Retry to scene 4, both with no stage change.
		assertGMain(click(open(1, 3, null, 1), R.id.btnHome), 1, 0);
		assertGMain(click(open(1, 3, null, 1), R.id.btnRetry), 4, 0);
		assertTrue(preference.getGoNextStage());
		// goNextStage is true after Retry, so it is cleared to show that Next sets it again.
		preference.setGoNextStage(false);
		TSScoreActivity score = open(1, 3, null, 1);
		assertEquals(View.GONE, score.findViewById(R.id.adLayout).getVisibility());
		// Next goes to scene 4 with stage change 1 and finishes the activity.
		assertGMain(click(score, R.id.btnNext), 4, 1);
		assertTrue(preference.getGoNextStage() && score.isFinishing());
		score = open(1, 3, null, 1);
		// Back only finishes the activity and starts nothing.
		score.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(score.isFinishing());
		assertNull(shadowOf(score).getNextStartedActivity());
	}

	@Test
	public void litePurchaseDialogs() throws Exception {
		// In the lite state with market 0, Next starts nothing and begins a purchase behind a
		// progress dialog; cancelling that dialog clears purchasing.
		preference.setMarket(0);
		TSScoreActivity score = open(1, 3, null, 1);
		assertNull(click(score, R.id.btnNext));
		assertTrue(score.purchasing && score.progressDialog.isShowing());
		score.progressDialog.cancel();
		idle();
		assertFalse(score.purchasing);

		InappProduct product = new InappProduct();
		product.mInappId = "x.ad";
		product.mProductName = "AdFree";
		product.mProductPrice = "$1";
		// purchasing is set again because the cancel cleared it, then a product is delivered
		// straight to onReceived.
		score.purchasing = true;
		score.onReceived(5, product);
		idle();
		TSDialog dialog = score.dialog;
		// The message shows the product name with its price in parentheses; the right button
		// closes the dialog and ends the purchase.
		assertTrue(message(score).contains("AdFree ($1)"));
		dialog.findViewById(R.id.dialogRightBtn).performClick();
		assertFalse(dialog.isShowing() || score.purchasing);

		// The error code is appended in parentheses, and the middle button dismisses the dialog.
		score.onError(-9999);
		idle();
		dialog = score.dialog;
		assertTrue(message(score).endsWith("(-9999)"));
		dialog.findViewById(R.id.dialogMiddleBtn).performClick();
		assertFalse(dialog.isShowing());

		// Dialog 2 has already switched the preference to the full version; its button then
		// continues to the next stage as Next does.
		score.showDialog(2);
		assertFalse(preference.getLiteVersion());
		score.dialog.findViewById(R.id.dialogMiddleBtn).performClick();
		assertGMain(shadowOf(score).getNextStartedActivity(), 4, 1);
		assertTrue(score.isFinishing());
	}

	@Test
	public void reorderingEdges() throws Exception {
		preference.setTargetLanguage(1);
		TSScoreActivity score = open(1, 3, null, 0);
		// With target language 1, each row shows the two texts in the other order than in the
		// earlier test.
		assertEquals("우리는 학교에 간다./We go to school.,오늘은 날씨가 좋다./The weather is nice today.,", rows(score));
		// Zero stars hide Next and leave no added ids.
		assertEquals(View.GONE, score.findViewById(R.id.btnNext).getVisibility());
		assertTrue(score.getAddIds().isEmpty());
		// A non-numeric entry in the ids is tolerated, and the row marked X is listed first.
		assertEquals("오늘은 날씨가 좋다./The weather is nice today. X,우리는 학교에 간다./We go to school.,", rows(open(1, 3, "6;x;5", 1)));
	}

	boolean gated(int category, int stage) throws Exception {
		// Gated means Next, at 1 star, started no activity.
		return click(open(category, stage, null, 1), R.id.btnNext) == null;
	}

	@Test
	public void liteNextGate() throws Exception {
		// In the default lite state, stage 2 of category 1 passes, and stage 3 is gated in
		// categories 1 and 3 but not in 4.
		assertFalse(gated(1, 2));
		assertTrue(gated(1, 3));
		assertTrue(gated(3, 3));
		assertFalse(gated(4, 3));
		TSStageDB stageDb = TSStageDB.getInstance(context);
		stageDb.open();
		// With stage 6 of category 2 starred, stage 4 of that category passes while stage 5 stays
		// gated.
		stageDb.setStageStar(2, 6, 1);
		stageDb.close();
		assertFalse(gated(2, 4));
		assertTrue(gated(2, 5));
	}
}
