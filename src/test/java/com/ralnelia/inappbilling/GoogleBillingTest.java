/*
 * Drives the Google Play billing path under Robolectric and checks what reaches the player and the
 * listener. The Next button on the last free stage shows a loading dialog, then either the ad-free
 * offer or a thank-you for a purchase already owned. Around it the tests check what
 * StoreSetupListener queries for each product type, how an inventory timeout ends, and how
 * ItemStoreManager.initItem maps hint ids to store items. The test class is the OnReceivedListener
 * of a shared ProductInfo, so every callback appends to log. setup() then joins log with the SKU
 * list captured by an overridden queryInventoryAsync into one comparable string.
 */
package com.ralnelia.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralnelia.game.ordering.Singletons;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.main.TSScoreActivity;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSResourceManager;
import com.ralnelia.inappbilling.google.GoolgeClient;
import com.ralnelia.inappbilling.google.IabHelper;
import com.ralnelia.inappbilling.google.IabResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import store.PlayBilling;
import store.StoreCatalogue;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest implements OnReceivedListener {

	private final Application application = RuntimeEnvironment.getApplication();
	private TSPreference preference;
	/**
	 * Built with this as its listener, so its callbacks land in log. setup() and the timeout test
	 * both replace or read its iabHelper and timer.
	 */
	private final ProductInfo productInfo = new ProductInfo(this);
	/**
	 * Grows as "list"+list+code, "got"+code+id or "err"+code, in the order the callbacks arrive.
	 * setup() empties it first.
	 */
	private String log = "";
	/**
	 * Null means no inventory query was made, and String.valueOf then turns it into the text
	 * "null".
	 */
	private List<String> skus;

	@Before
	public void reset() throws Exception {
		// Clears the state held for store.PlayBilling before each test, because
		// aRecordedPurchaseIsReportedOwnedAndApplied records a purchase there.
		Singletons.reset("store.PlayBilling");
		preference = TSPreference.getInstance(application);
		// Market 0 selects the Google path, which is why the purchase intent is expected to start
		// GoolgeClient.
		preference.setMarket(0);
		preference.setTargetLanguage(2);
	}

	@Test
	public void nextOffersTheAdFreeProductAndItsPurchaseStaysUnpaid() throws Exception {
		TSScoreActivity score = next();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String[] product = StoreCatalogue.find("com.ralnelia.talk.inapp.eng.ad");
		// The offer text is the localized template filled with the catalogue's name (product[0])
		// and price (product[1]) for the English ad-free id.
		assertEquals(String.format(MultiLangRcs.getString(application, "inapp_purchase_ad_free_confirm"), product[0], product[1]), text(dialog));
		dialog.findViewById(TSResourceManager.r(application, "id", "dialogLeftBtn")).performClick();
		Intent purchase = shadowOf(score).getNextStartedActivity();
		assertEquals(GoolgeClient.class.getName(), purchase.getComponent().getClassName());
		// setup() runs the billing screen through create, start and resume. The purchase cannot
		// complete, so the screen is expected to finish at once and toast the request error while
		// the lite version stays on.
		assertTrue(Robolectric.buildActivity(GoolgeClient.class, purchase).setup().get().isFinishing());
		assertEquals(MultiLangRcs.getString(application, "str_err_inapp_request"), ShadowToast.getTextOfLatestToast());
		assertTrue(preference.getLiteVersion());
	}

	@Test
	public void aRecordedPurchaseIsReportedOwnedAndApplied() throws Exception {
		// The purchase is recorded before Next, so the store's answer is expected to show the
		// product as owned: a thank-you dialog and the lite version turned off.
		PlayBilling.recordPurchase("com.ralnelia.talk.inapp.eng.ad");
		next();
		assertEquals(MultiLangRcs.getString(application, "dialog_msg_thankyou_purchase"), text(ShadowDialog.getLatestDialog()));
		assertFalse(preference.getLiteVersion());
	}

	@Test
	public void setupQueriesTheIdsOfItsTypeOrReportsNoList() {
		// A nonzero setup response (3) makes no query and reports onReceivedList(null, -1). With
		// skus still null, the result is "list"+"null"+"-1"+"null".
		assertEquals("listnull-1null", setup(0, 3));
		assertEquals("[eng.ad, eng, eng30]", setup(0, 0));
		// Type 6 asks for the ad-free id followed by the three item packs.
		assertEquals("[eng.ad, eng.item_50, eng.item_150, eng.item_300]", setup(6, 0));
		preference.setLiteVersion(false, false);
		// With the lite version off, type 5 asks for the item packs only.
		assertEquals("[eng.item_50, eng.item_150, eng.item_300]", setup(5, 0));
		// With no active network the same type 5 setup reports no list and makes no query.
		shadowOf(application.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("listnull-1null", setup(5, 0));
	}

	@Test
	public void timeoutDisposesAndReportsAnUnknownError() {
		// Gives productInfo a live helper first. setup() cancels the real timer, so the timeout
		// task is run by hand here.
		setup(5, 0);
		new InventoryTimeoutTask(new StoreSetupListener(productInfo, application, 5)).run();
		// The timeout is expected to dispose the helper, leaving null, and to report error -9999
		// through onError.
		assertNull(productInfo.iabHelper);
		assertEquals("err-9999", log);
	}

	@Test
	public void initItemMapsTheHintSlotsAndGivesOtherIdsType0() {
		String[] hintIds = Consts.getInappHintItemIdArray(application);
		ArrayList<InappProduct> list = new ArrayList<InappProduct>();
		// The ids in order are slot 2, slot 3, slot 0 upper-cased, an id "x" matching no slot, and
		// slot 1. The expected line shows the upper-cased id still gets slot 0's icon and count.
		// Both slot 3 and "x" come out as hint_1, no sale icon, 50 hints, type 0.
		for (String id : new String[] { hintIds[2], hintIds[3], hintIds[0].toUpperCase(), "x", hintIds[1] }) {
			InappProduct product = new InappProduct();
			product.mInappId = id;
			list.add(product);
		}
		ItemStoreManager manager = ItemStoreManager.getInstance(application);
		manager.initItem(list);
		String items = "";
		for (ItemStoreProduct item : manager.getStoreItems())
			items += name(item.mResIdIcon) + name(item.mResIdSale) + item.mHintCount + "/" + item.mInappType + " ";
		assertEquals("hint_4 sale_50 1000/1 hint_1 - 50/0 hint_2 - 200/1 hint_1 - 50/0 hint_3 sale_30 500/1 ", items);
		// Slot 3's item, second in the list, is the one returned as the ad-free item.
		assertSame(manager.getStoreItems().get(1), manager.getAdFreeItem());
		// Re-initialising with only slot 2's product drops the ad-free item, so initItem replaces
		// the previous items rather than adding to them.
		manager.initItem(new ArrayList<InappProduct>(list.subList(0, 1)));
		assertNull(manager.getAdFreeItem());
	}

	/**
	 * Opens the score screen for category 1, stage 3 with 2 stars, which is the last free stage.
	 * It then presses Next and returns once the store's answer has been handled.
	 */
	private TSScoreActivity next() throws Exception {
		Intent intent = new Intent(application, TSScoreActivity.class).putExtra("INTENT_CATEGORY", 1)
				.putExtra("selected_stage", 3).putExtra("starScore", 2);
		TSScoreActivity score = Robolectric.buildActivity(TSScoreActivity.class, intent).setup().get();
		// Waits for any LoadDataThread, found by simple class name, so the screen's data has
		// loaded before the button is pressed.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (thread.getClass().getSimpleName().equals("LoadDataThread")) thread.join();
		score.findViewById(TSResourceManager.r(application, "id", "btnNext")).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals(MultiLangRcs.getString(application, "str_loading"), text(progress));
		// Store answers are posted to the main looper, so idling it delivers them. The loading
		// dialog must then be closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
		return score;
	}

	/**
	 * Feeds StoreSetupListener a setup result with the given response code and returns what it
	 * did. queryInventoryAsync is overridden only to capture the requested SKUs, so no inventory
	 * answer ever comes.
	 */
	private String setup(int type, int response) {
		log = "";
		skus = null;
		productInfo.iabHelper = new IabHelper(application, null) {
			@Override
			public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
				skus = moreSkus;
			}
		};
		new StoreSetupListener(productInfo, application, type).onIabSetupFinished(new IabResult(response, ""));
		// Cancels the timeout timer the listener started so it cannot fire during a later test.
		productInfo.timer.cancel();
		// Strips the shared id prefix, so "com.ralnelia.talk.inapp.eng.ad" reads "eng.ad" in the
		// expected lists.
		return log + String.valueOf(skus).replace("com.ralnelia.talk.inapp.", "");
	}

	private String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(TSResourceManager.r(application, "id", "dialogMessage"))).getText().toString();
	}

	private String name(int id) {
		return id < 0 ? "- " : application.getResources().getResourceEntryName(id) + " ";
	}

	public void onReceivedList(ArrayList<InappProduct> list, int code) {
		log += "list" + list + code;
	}

	public void onReceived(int code, InappProduct product) {
		log += "got" + code + product.mInappId;
	}

	public void onError(int errorCode) {
		log += "err" + errorCode;
	}
}
