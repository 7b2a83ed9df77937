package com.ralnelia.inappbilling;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.inappbilling.tstore.TstoreClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ProductInfo's market 1 query: reads the plug-in's answer into an InappProduct for the app's
 * product (the one a purchase buys, inapp_pid[0]). Product info (code 5) gives its name and price,
 * purchase history (code 6) whether it is owned. A failed command, an unreadable answer or product
 * info without the product goes to onError.
 */
class TstoreProductReceiver implements OnInAppBillingReceiver {

	final ProductInfo info;
	private final TstoreClient client;

	TstoreProductReceiver(ProductInfo info, TstoreClient client) {
		this.info = info;
		this.client = client;
	}

	@Override
	public void onInAppBillingResult(int command, int resultCode, String message) {
		if (resultCode != Consts.RESULT_OK) {
			info.listener.onError(resultCode);
			return;
		}

		InappProduct product = new InappProduct();
		product.mInappId = client.getProductInfo().inapp_pid[0];

		try {
			JSONArray products = new JSONObject(message).getJSONArray("product");
			JSONObject found = null;
			for (int i = 0; i < products.length(); i++) {
				if (product.mInappId.equals(products.getJSONObject(i).getString("id"))) {
					found = products.getJSONObject(i);
				}
			}

			if (command == Consts.COMMAND_REQUEST_PURCHASE_HISTORY) {
				// The history lists only the owned products.
				product.hasPurchase = found != null;
			} else if (found == null) {
				info.listener.onError(Consts.RESULT_ERR_UNKNOWN);
				return;
			} else {
				product.mProductName = found.getString("name");
				product.mProductPrice = found.getString("price");
			}
		} catch (JSONException e) {
			GameManager.e("[TstoreProductReceiver] " + e);
			info.listener.onError(Consts.RESULT_ERR_UNKNOWN);
			return;
		}

		info.listener.onReceived(command, product);
	}
}
