package com.ralnelia.inappbilling.samsung;

import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.InappProduct;
import com.ralnelia.inappbilling.OnReceivedListener;

import samsungstore.SamsungStore;

/**
 * One look-up of the app's item (the one a purchase buys, mItemID[0]) in the IAP app: code 6
 * whether it is owned, any other code its name and price. An item the store doesn't know goes to
 * onError.
 */
class ProductQueryTask implements Runnable {

	final SamsungClient client;
	private final OnReceivedListener listener;
	private final int code;

	ProductQueryTask(SamsungClient client, OnReceivedListener listener, int code) {
		this.client = client;
		this.listener = listener;
		this.code = code;
	}

	@Override
	public void run() {
		InappProduct product = new InappProduct();
		product.mInappId = client.getProduct().mItemID[0];

		if (code == Consts.COMMAND_REQUEST_PURCHASE_HISTORY) {
			product.hasPurchase = SamsungStore.isOwned(product.mInappId);
		} else {
			String[] item = SamsungStore.findItem(product.mInappId);
			if (item == null) {
				listener.onError(Consts.RESULT_ERR_UNKNOWN);
				return;
			}
			product.mProductName = item[0];
			product.mProductPrice = item[1];
		}
		listener.onReceived(code, product);
	}
}
