package com.ralnelia.inappbilling.google;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.List;

import store.PlayBilling;

/**
 * Talks to Google Play's billing (here its stand-in, store.PlayBilling) for in-app products.
 */
public class IabHelper {

	static final String ITEM_TYPE_INAPP = "inapp";

	private Context context;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result);
	}

	/**
	 * key is the app's license key, which verifies signed purchase data; the stand-in signs
	 * nothing, so it is not read.
	 */
	public IabHelper(Context context, String key) {
		this.context = context;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		int response = PlayBilling.isBillingSupported(ITEM_TYPE_INAPP);
		listener.onIabSetupFinished(new IabResult(response,
				response == PlayBilling.RESULT_OK ? "Setup successful." : "Billing not supported."));
	}

	/**
	 * The answer comes on the main thread, after the caller has returned.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		new Handler(context.getMainLooper()).post(new InventoryQueryTask(querySkuDetails, moreSkus, listener));
	}

	/**
	 * Google Play would show its payment screen for result (requestCode); the stand-in answers at
	 * once.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		int response = PlayBilling.purchase(sku);
		listener.onIabPurchaseFinished(new IabResult(response,
				response == PlayBilling.RESULT_OK ? "Purchase successful." : "Purchase of " + sku + " not paid."));
	}

	public void dispose() {
		context = null;
	}
}
