/*
 * Fills an Inventory from PlayBilling, one listed sku at a time, for
 * IabHelper.queryInventoryAsync, which posts this task to the main looper.
 */
package com.ralnelia.inappbilling.google;

import java.util.List;

import store.PlayBilling;

/**
 * Runs an inventory query on the main thread and hands the inventory to the listener.
 */
class InventoryQueryTask implements Runnable {

	private final boolean querySkuDetails;
	private final List<String> skus;
	private final IabHelper.QueryInventoryFinishedListener listener;

	InventoryQueryTask(boolean querySkuDetails, List<String> skus, IabHelper.QueryInventoryFinishedListener listener) {
		this.querySkuDetails = querySkuDetails;
		this.skus = skus;
		this.listener = listener;
	}

	@Override
	public void run() {
		Inventory inventory = new Inventory();
		// Every sku is checked for ownership. Details are looked up only when querySkuDetails is
		// set, and a sku without details is left out, so hasDetails is false for it.
		for (String sku : skus) {
			if (PlayBilling.isOwned(sku)) {
				inventory.purchases.add(sku);
			}
			String[] details = querySkuDetails ? PlayBilling.getSkuDetails(sku) : null;
			if (details != null) {
				inventory.details.put(sku, details);
			}
		}
		// The result is always success.
		listener.onQueryInventoryFinished(new IabResult(PlayBilling.RESULT_OK, "Inventory refresh successful."), inventory);
	}
}
