package com.ralnelia.inappbilling;

import android.content.Context;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.inappbilling.google.IabHelper;
import com.ralnelia.inappbilling.samsung.SamsungClient;
import com.ralnelia.inappbilling.tstore.TstoreClient;

import java.util.Timer;

/**
 * Asks the stored market for one product (code 5: its details, 6: whether it is owned) and
 * reports to the listener.
 */
public class ProductInfo {

	final OnReceivedListener listener;
	Timer timer;
	IabHelper iabHelper;
	String productId;

	public ProductInfo(OnReceivedListener listener) {
		this.listener = listener;
	}

	/**
	 * Markets 0, 4 and 8 are Google Play, 1 T store and 5 Samsung; any other asks nothing.
	 */
	public void getProductInfo(Context context, String productId, int code) {
		this.productId = productId;

		switch (TSPreference.getInstance(context).getMarket()) {
		case 0:
		case 4:
		case 8:
			iabHelper = new IabHelper(context, Consts.getGoogleLicenseKey(context));
			iabHelper.startSetup(new StoreSetupListener(this, context, code));
			break;
		case 1:
			TstoreClient tstoreClient = new TstoreClient(context);
			tstoreClient.setReceiver(new TstoreProductReceiver(this, tstoreClient));
			tstoreClient.command(code);
			break;
		case 5:
			SamsungClient.getInstance(context).queryProduct(listener, code);
			break;
		default:
			break;
		}
	}

	public void dispose() {
		if (iabHelper != null) {
			iabHelper.dispose();
			iabHelper = null;
		}
	}
}
