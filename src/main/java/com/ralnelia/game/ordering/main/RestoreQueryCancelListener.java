package com.ralnelia.game.ordering.main;

import android.content.DialogInterface;

/**
 * Cancelling the restore query's progress dialog: the next Next asks again.
 */
class RestoreQueryCancelListener implements DialogInterface.OnCancelListener {

	final TSScoreActivity activity;

	RestoreQueryCancelListener(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.purchasing = false;
	}
}
