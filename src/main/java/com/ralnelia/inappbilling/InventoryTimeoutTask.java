package com.ralnelia.inappbilling;

import java.util.TimerTask;

/**
 * The inventory answer did not come within 30 seconds of the setup.
 */
class InventoryTimeoutTask extends TimerTask {

	final StoreSetupListener setupListener;

	InventoryTimeoutTask(StoreSetupListener setupListener) {
		this.setupListener = setupListener;
	}

	@Override
	public void run() {
		setupListener.info.dispose();
		setupListener.info.listener.onError(Consts.RESULT_ERR_UNKNOWN);
	}
}
