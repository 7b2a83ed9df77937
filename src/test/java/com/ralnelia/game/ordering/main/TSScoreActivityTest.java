package com.ralnelia.game.ordering.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.ralnelia.game.ordering.R;
import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.cc2d.GMain;
import com.ralnelia.game.ordering.database.*;
import com.ralnelia.game.ordering.util.TSBitmapFactory;
import com.ralnelia.inappbilling.InappProduct;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TSScoreActivityTest {

	Context c;
	TSPreference p;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		c = RuntimeEnvironment.getApplication();
		p = TSPreference.getInstance(c);
		TSSentenceDB.getInstance(c).open();
		TSSentenceDB.getInstance(c).close();
		var db = c.openOrCreateDatabase("sentence.db", 0, null);
		for (int i = 10; i < 14; i++)
			db.execSQL("INSERT INTO sentence_2 VALUES (?,1,3,?,?)", new Object[] { i, "u" + i, "t" + i });
		db.close();
	}

	TSScoreActivity open(int cat, int stage, String wrong, int star) throws Exception {
		Intent i = new Intent(c, TSScoreActivity.class).putExtra("INTENT_CATEGORY", cat)
				.putExtra("selected_stage", stage).putExtra("wrongIds", wrong).putExtra("starScore", star);
		var a = Robolectric.buildActivity(TSScoreActivity.class, i).setup().get();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof LoadDataThread)
				t.join();
		idle();
		return a;
	}

	void idle() {
		shadowOf(getMainLooper()).idle();
	}

	String rows(TSScoreActivity a) {
		ListView l = a.findViewById(R.id.sentenceList);
		String s = "";
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l);
			ImageView x = v.findViewById(R.id.xMark);
			s += text(v, R.id.targetText) + text(v, R.id.userText)
					+ (x.getVisibility() == 0 && x.getDrawable() == a.closeDrawable ? "X," : ",");
		}
		return s;
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	Intent click(TSScoreActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	String msg(TSScoreActivity a) {
		return text(a.dialog.getWindow().getDecorView(), R.id.dialogMessage);
	}

	void assertGMain(Intent i, int scene, int change) {
		assertEquals(GMain.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra(GMain.INTENT_KEY_SCENE_REFRESH, false));
		assertEquals(scene, i.getIntExtra(GMain.INTENT_KEY_SCENE_ID, 0));
		assertEquals(change, i.getIntExtra(GMain.INTENT_KEY_STAGE_CHANGE, 0));
	}

	@Test
	public void opening() throws Exception {
		var a = open(1, 3, "12;10", 2);
		assertEquals("STAGE 3", text(a.getWindow().getDecorView(), R.id.stageNum));
		LinearLayout stars = a.findViewById(R.id.starArea);
		var fill = TSBitmapFactory.getInstance(a).getBitmap("end_star_fill");
		String s = "";
		for (int i = 0; i < stars.getChildCount(); i++)
			s += ((BitmapDrawable) ((ImageView) stars.getChildAt(i)).getDrawable()).getBitmap() == fill ? "*" : "-";
		assertEquals("**---", s);
		assertEquals("t12u12X,t10u10X,t11u11,t13u13,", rows(a));
		assertEquals(0, a.findViewById(R.id.btnNext).getVisibility());
		assertEquals(0, a.findViewById(R.id.adLayout).getVisibility());
		var db = TSStageDB.getInstance(c);
		db.open();
		assertEquals(3, db.getLastClearStage(1));
		db.close();
	}

	@Test
	public void buttonsFullVersion() throws Exception {
		p.setLiteVersion(false, false);
		assertGMain(click(open(1, 3, null, 1), R.id.btnHome), 1, 0);
		assertGMain(click(open(1, 3, null, 1), R.id.btnRetry), 4, 0);
		assertTrue(p.getGoNextStage());
		p.setGoNextStage(false);
		var a = open(1, 3, null, 1);
		assertEquals(View.GONE, a.findViewById(R.id.adLayout).getVisibility());
		assertGMain(click(a, R.id.btnNext), 4, 1);
		assertTrue(p.getGoNextStage() && a.isFinishing());
		a = open(1, 3, null, 1);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(a.isFinishing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void litePurchaseDialogs() throws Exception {
		p.setMarket(0);
		var a = open(1, 3, null, 1);
		assertNull(click(a, R.id.btnNext));
		assertTrue(a.purchasing && a.progressDialog.isShowing());
		a.progressDialog.cancel();
		idle();
		assertFalse(a.purchasing);

		var pr = new InappProduct();
		pr.mInappId = "x.ad";
		pr.mProductName = "AdFree";
		pr.mProductPrice = "$1";
		a.purchasing = true;
		a.onReceived(5, pr);
		idle();
		var d = a.dialog;
		assertTrue(msg(a).contains("AdFree ($1)"));
		d.findViewById(R.id.dialogRightBtn).performClick();
		assertFalse(d.isShowing() || a.purchasing);

		a.onError(-9999);
		idle();
		d = a.dialog;
		assertTrue(msg(a).endsWith("(-9999)"));
		d.findViewById(R.id.dialogMiddleBtn).performClick();
		assertFalse(d.isShowing());

		a.showDialog(2);
		assertFalse(p.getLiteVersion());
		a.dialog.findViewById(R.id.dialogMiddleBtn).performClick();
		assertGMain(shadowOf(a).getNextStartedActivity(), 4, 1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void reorderingEdges() throws Exception {
		var a = open(1, 3, null, 0);
		assertEquals("t10u10,t11u11,t12u12,t13u13,", rows(a));
		assertEquals(View.GONE, a.findViewById(R.id.btnNext).getVisibility());
		assertEquals("t11u11X,t10u10,t12u12,t13u13,", rows(open(1, 3, "11;x;10", 1)));
	}

	boolean gated(int cat, int stage) throws Exception {
		return click(open(cat, stage, null, 1), R.id.btnNext) == null;
	}

	@Test
	public void liteNextGate() throws Exception {
		assertFalse(gated(1, 2));
		assertTrue(gated(1, 3));
		assertTrue(gated(3, 3));
		assertFalse(gated(4, 3));
		var db = TSStageDB.getInstance(c);
		db.open();
		db.setStageStar(2, 6, 1);
		db.close();
		assertFalse(gated(2, 4));
		assertTrue(gated(2, 5));
	}
}
