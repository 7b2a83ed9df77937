package com.ralnelia.game.ordering.main;

import android.view.View;

/**
 * Closes the dialog; the next Next asks the store again.
 */
class CloseClickListener implements View.OnClickListener {

	final TSScoreActivity activity;

	CloseClickListener(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
		activity.purchasing = false;
	}
}
