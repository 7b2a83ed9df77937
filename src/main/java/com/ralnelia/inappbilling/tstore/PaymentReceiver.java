package com.ralnelia.inappbilling.tstore;

import com.ralnelia.inappbilling.Consts;
import com.skplanet.dodo.IapPlugin;

/**
 * The plug-in's answer to a payment, reported as CommandReceiver does, except that the plug-in's
 * "bought before" error becomes Consts.RESULT_PURCHASED.
 */
class PaymentReceiver extends CommandReceiver {

	PaymentReceiver(TstoreClient client) {
		super(client);
	}

	@Override
	public void onError(int code, String message) {
		report(code == IapPlugin.ERROR_PURCHASED_BEFORE ? Consts.RESULT_PURCHASED : code, message);
	}
}
