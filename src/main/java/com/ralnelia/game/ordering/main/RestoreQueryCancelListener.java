package com.ralnelia.game.ordering.main;

/**
 * Cancelling the restore query's progress dialog: the next Next asks again, as for the purchase
 * query.
 */
class RestoreQueryCancelListener extends PurchaseQueryCancelListener {

	RestoreQueryCancelListener(TSScoreActivity activity) {
		super(activity);
	}
}
