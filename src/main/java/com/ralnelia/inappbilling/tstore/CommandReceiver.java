package com.ralnelia.inappbilling.tstore;

import com.ralnelia.inappbilling.Consts;
import com.skplanet.dodo.IapPlugin;

/**
 * The plug-in's answer to a command: the client's receiver, when set, gets Consts.RESULT_OK with
 * the answer as the message, or the plug-in's error; then the plug-in exits.
 */
class CommandReceiver implements IapPlugin.RequestCallback {

	final TstoreClient client;

	CommandReceiver(TstoreClient client) {
		this.client = client;
	}

	@Override
	public void onResponse(String data) {
		report(Consts.RESULT_OK, data);
	}

	@Override
	public void onError(int code, String message) {
		report(code, message);
	}

	final void report(int code, String message) {
		if (client.receiver != null) {
			client.receiver.onInAppBillingResult(client.lastCommand, code, message);
		}
		client.exitPlugin();
	}
}
