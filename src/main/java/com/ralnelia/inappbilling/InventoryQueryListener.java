/*
 * Receives the store's inventory answer. It stops the timeout timer first. On failure it disposes
 * the ProductInfo and reports the response code. On success it turns every queried SKU that has
 * details into an InappProduct, then reports according to the query type.
 */
package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.google.IabHelper.QueryInventoryFinishedListener;
import com.ralnelia.inappbilling.google.IabResult;
import com.ralnelia.inappbilling.google.Inventory;

import java.util.ArrayList;

/**
 * The inventory answer: query type 0 reports every queried product the store knows, any other
 * type the requested product (ProductInfo.productId).
 */
class InventoryQueryListener implements QueryInventoryFinishedListener {

	final StoreSetupListener setupListener;
	private final ArrayList<String> skus;
	private final int queryType;

	InventoryQueryListener(StoreSetupListener setupListener, ArrayList<String> skus, int queryType) {
		this.setupListener = setupListener;
		this.skus = skus;
		this.queryType = queryType;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		ProductInfo info = setupListener.info;

		// Cancelling first stops InventoryTimeoutTask from also reporting an error once this
		// answer is in.
		if (info.timer != null) {
			info.timer.cancel();
		}

		if (!result.isSuccess()) {
			GameManager.e("inventory query failed: " + result.getMessage());
			info.dispose();
			info.listener.onError(result.getResponse());
			return;
		}

		ArrayList<InappProduct> products = new ArrayList<InappProduct>();
		InappProduct requested = null;
		// SKUs without details are skipped, so the list can be shorter than skus or empty.
		for (String sku : skus) {
			if (inventory.hasDetails(sku)) {
				InappProduct product = new InappProduct();
				product.mInappId = sku;
				product.mProductName = inventory.getTitle(sku);
				product.mProductPrice = inventory.getPrice(sku);
				product.hasPurchase = inventory.hasPurchase(sku);
				products.add(product);

				// If productId appears more than once in skus, the last match is the one kept.
				if (sku.equals(info.productId)) {
					requested = product;
				}
			}
		}

		if (queryType == 0) {
			info.listener.onReceivedList(products, 0);
		} else if (requested != null) {
			info.listener.onReceived(queryType, requested);
		} else {
			// For a single-product query, a product id with no store details is reported as an
			// unknown error.
			info.listener.onError(Consts.RESULT_ERR_UNKNOWN);
		}
	}
}
