/*
 * Handles the store's product answer on the score screen. An owned product goes straight to the
 * thank-you dialog through ApplyPurchaseTask. Otherwise the product goes to ItemStoreManager and
 * dialog 1014 offers it, with BuyClickListener later reading activity.adFreeProduct.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.ItemStoreManager;

import java.util.ArrayList;

/**
 * The store's answer for the ad-free product: applied when already owned, else offered in dialog
 * 1014.
 */
class ProductReceivedTask implements Runnable {

	final TSScoreActivity activity;
	private final InappProduct product;

	ProductReceivedTask(TSScoreActivity activity, InappProduct product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		// Returning here skips ItemStoreManager and leaves adFreeProduct as it was.
		if (product.hasPurchase) {
			new ApplyPurchaseTask(activity).run();
			return;
		}
		ArrayList<InappProduct> products = new ArrayList<InappProduct>();
		products.add(product);
		ItemStoreManager manager = ItemStoreManager.getInstance(activity);
		manager.initItem(products);
		activity.adFreeProduct = manager.getAdFreeItem();
		activity.doShowDialog(1014);
	}
}
