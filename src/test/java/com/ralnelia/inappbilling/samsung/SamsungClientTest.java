/*
 * Runs the Samsung store path (market 5), where each step is a screen started for result and
 * answered through answer(). Next on the last free stage first passes an account check, then shows
 * the ad-free offer. Buying opens the payment screen, whose unpaid answer leaves the lite version
 * on. After SamsungStore.recordPurchase, a fresh Next is expected to end in a thank-you.
 * SamsungClient is also checked on its own: how onHandlePayment turns result codes and extras into
 * receiver calls, and which item group and ids getProduct picks for a target language.
 */
package com.ralnelia.inappbilling.samsung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSScoreActivity;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.inappbilling.OnInAppBillingReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import samsungstore.AccountCheckActivity;
import samsungstore.PaymentActivity;
import samsungstore.SamsungStore;

@RunWith(RobolectricTestRunner.class)
public class SamsungClientTest implements OnInAppBillingReceiver {

	Application app = RuntimeEnvironment.getApplication();
	String result;

	@Before
	public void reset() throws Exception {
		// Clears SamsungStore's recorded purchases before each test.
		Singletons.reset("samsungstore.SamsungStore");
		TSPreference.getInstance(app).setMarket(5);
	}

	@Test
	public void buyOnLastFreeStage() {
		TSScoreActivity score = next();
		assertEquals("Buy Ad-free English ($2.99) to remove the ads and open every stage?", message());
		ShadowDialog.getLatestDialog().findViewById(id("dialogLeftBtn")).performClick();
		// The payment screen answers without paying, so the unpaid message shows and the lite
		// version stays on.
		answer(score, PaymentActivity.class);
		assertEquals("The payment was not made.", message());
		assertTrue(TSPreference.getInstance(app).getLiteVersion());

		SamsungStore.recordPurchase("SAMSUNG_ITEM_ID_2_1");
		// A new score screen goes through the account check again, which now finds the recorded
		// item and reports it owned.
		next();
		assertEquals("Thank you for your purchase. Every stage is open now.", message());
		assertFalse(TSPreference.getInstance(app).getLiteVersion());
	}

	@Test
	public void paymentAnswersAndItemsByLanguage() {
		SamsungClient client = SamsungClient.getInstance(app);
		client.setReceiver(this);
		// RESULT_OK with no data gives code 0 and a null message.
		client.onHandlePayment(null, 1, Activity.RESULT_OK, null);
		assertEquals("0 null", result);
		// A canceled result with STATUS and MESSAGE extras passes them through unchanged: "2 m".
		client.onHandlePayment(null, 1, Activity.RESULT_CANCELED, new Intent().putExtra("STATUS", 2).putExtra("MESSAGE", "m"));
		assertEquals("2 m", result);
		// A canceled result without data falls back to -9999 and the generic failure text.
		client.onHandlePayment(null, 1, Activity.RESULT_CANCELED, null);
		assertEquals("-9999 The store request failed.", result);

		TSPreference.getInstance(app).setTargetLanguage(1);
		assertEquals("SAMSUNG_ITEM_GROUP_1", client.getProduct().mItemGroupID);
		assertArrayEquals(new String[] { "SAMSUNG_ITEM_ID_1_1" }, client.getProduct().mItemID);
		TSPreference.getInstance(app).setTargetLanguage(11);
		// Language 11 has no Samsung item, so getProduct returns null.
		assertNull(client.getProduct());
	}

	/** Next on the last free stage, answered by the account check. */
	private TSScoreActivity next() {
		Intent stage = new Intent(app, TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1)
				.putExtra("selected_stage", 3).putExtra("starScore", 2);
		TSScoreActivity score = Robolectric.buildActivity(TSScoreActivity.class, stage).setup().get();
		score.findViewById(id("btnNext")).performClick();
		// The account check has to be answered before the offer dialog appears.
		answer(score, AccountCheckActivity.class);
		return score;
	}

	/** Runs the stand-in screen the score screen started and hands its result back. */
	private void answer(Activity score, Class<? extends Activity> screen) {
		// Takes the screen the score screen started for result and checks it is the expected
		// class.
		IntentForResult asked = shadowOf(score).getNextStartedActivityForResult();
		assertEquals(screen.getName(), asked.intent.getComponent().getClassName());
		// Only create() runs, which is enough for the screen to set its result code and intent.
		Activity answered = Robolectric.buildActivity(screen, asked.intent).create().get();
		// Hands the result back through onActivityResult, then idles the looper so any dialog it
		// posts is shown.
		shadowOf(score).receiveResult(asked.intent, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int id(String name) {
		return TSResourceManager.r(app, "id", name);
	}

	private String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id("dialogMessage"))).getText().toString();
	}

	@Override
	public void onInAppBillingResult(int command, int resultCode, String message) {
		// The command number is left out, so expected values read "resultCode message".
		result = resultCode + " " + message;
	}
}
