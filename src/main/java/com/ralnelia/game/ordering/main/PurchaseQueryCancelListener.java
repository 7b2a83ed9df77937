package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

/**
 * Cancelling the purchase query's progress dialog: the next Next asks again.
 */
class PurchaseQueryCancelListener implements DialogInterface.OnCancelListener {

	final TSScoreActivity activity;

	PurchaseQueryCancelListener(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.purchasing = false;
	}
}
