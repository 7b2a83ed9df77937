/*
 * Runs the T store path (market 1) against IapPlugin, which answers on the main looper. One test
 * goes from the ad-free offer on the last free stage to an unpaid payment. It then buys again
 * after recordPurchase and expects the stages to open. The other tests cover TstoreClient commands
 * that fail, ProductInfo errors for an unknown type or language, and the JSON CommandBuilder
 * writes. The test object receives both client results and ProductInfo callbacks, keeping the last
 * of each in result and product.
 */
package com.ralnelia.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSScoreActivity;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.inappbilling.tstore.TstoreClient;
import com.ralnelia.inappbilling.tstore.helper.CommandBuilder;
import com.skplanet.dodo.IapPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TstoreTest implements OnReceivedListener, OnInAppBillingReceiver {

	Application app = RuntimeEnvironment.getApplication();
	InappProduct product;
	String result;

	@Before
	public void reset() throws Exception {
		// Clears IapPlugin's static set of recorded purchases so one test's purchase does not
		// reach another.
		Singletons.reset("com.skplanet.dodo.IapPlugin");
		TSPreference.getInstance(app).setMarket(1);
	}

	@Test
	public void buyOnLastFreeStage() {
		Intent stage = new Intent(app, TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1)
				.putExtra("selected_stage", 3).putExtra("starScore", 2);
		TSScoreActivity score = Robolectric.buildActivity(TSScoreActivity.class, stage).setup().get();
		score.findViewById(id("btnNext")).performClick();
		// IapPlugin posts its answers to the main looper, so the looper is idled before each
		// dialog is read.
		idle();
		assertEquals("Buy Ad-free English (₩3,300) to remove the ads and open every stage?", message());

		View buy = ShadowDialog.getLatestDialog().findViewById(id("dialogLeftBtn"));
		buy.performClick();
		idle();
		// With nothing recorded, the payment request answers ERROR_UNPAID, whose message the
		// dialog shows and which leaves the lite version on.
		assertEquals("The payment was not made.", message());
		assertTrue(TSPreference.getInstance(app).getLiteVersion());

		IapPlugin.recordPurchase("TSTORE_PRODUCT_ID_2_1");
		// Pressing the same buy button again now gets ERROR_PURCHASED_BEFORE, which is expected to
		// count as owning the product.
		buy.performClick();
		idle();
		assertEquals("Thank you for your purchase. Every stage is open now.", message());
		assertFalse(TSPreference.getInstance(app).getLiteVersion());
		// Type 6 product info is expected to report the recorded product with hasPurchase set once
		// its history answer arrives.
		new ProductInfo(this).getProductInfo(app, null, 6);
		idle();
		assertTrue(product.hasPurchase);
	}

	@Test
	public void failedCommandsAndUnknownProduct() {
		TstoreClient client = new TstoreClient(app);
		client.setReceiver(this);
		// Both commands fail without idling the looper, so the -9999 failure reaches
		// onInAppBillingResult synchronously.
		client.command(9);
		assertEquals("9 -9999 The store request failed.", result);
		client.command(5);
		assertEquals("5 -9999 The store request failed.", result);

		// Type 9 is refused at once with -9999.
		new ProductInfo(this).getProductInfo(app, null, 9);
		assertEquals("-9999", result);
		TSPreference.getInstance(app).setTargetLanguage(3);
		new ProductInfo(this).getProductInfo(app, null, 5);
		// Result is cleared before idling, so the -9999 for language 3 can only have come from the
		// posted answer.
		result = null;
		idle();
		assertEquals("-9999", result);
	}

	@Test
	public void commandRequests() {
		CommandBuilder builder = new CommandBuilder();
		// The method and param.appid, and product_id for history, are the keys
		// IapPlugin.sendCommandRequest parses.
		assertEquals("{\"method\":\"request_product_info\",\"param\":{\"appid\":\"A\"}}", builder.requestProductInfo("A"));
		assertEquals("{\"method\":\"request_purchase_history\",\"param\":{\"appid\":\"A\",\"product_id\":[\"P\",\"Q\"]}}",
				builder.requestPurchaseHistory("A", new String[] { "P", "Q" }));
	}

	private int id(String name) {
		return TSResourceManager.r(app, "id", name);
	}

	private String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id("dialogMessage"))).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	public void onInAppBillingResult(int command, int resultCode, String message) {
		// Stored as "command resultCode message", e.g. "9 -9999 The store request failed.".
		result = command + " " + resultCode + " " + message;
	}

	@Override
	public void onReceived(int code, InappProduct product) {
		this.product = product;
	}

	@Override
	public void onError(int errorCode) {
		result = String.valueOf(errorCode);
	}

	@Override
	public void onReceivedList(ArrayList<InappProduct> inappList, int code) {
	}
}
