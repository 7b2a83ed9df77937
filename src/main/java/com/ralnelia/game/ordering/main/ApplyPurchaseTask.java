package com.ralnelia.game.ordering.main;

import com.ralnelia.inappbilling.Consts;

/**
 * An owned purchase: the thank-you dialog, which ends the lite version.
 */
class ApplyPurchaseTask implements Runnable {

	final TSScoreActivity activity;

	ApplyPurchaseTask(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDialog(Consts.DIALOG_PURCHASE_SUCCESS);
	}
}
