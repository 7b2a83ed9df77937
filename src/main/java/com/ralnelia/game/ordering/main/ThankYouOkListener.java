package com.ralnelia.game.ordering.main;

import android.view.View;

/**
 * OK in the thank-you dialog: goes on to the next stage.
 */
class ThankYouOkListener implements View.OnClickListener {

	final TSScoreActivity activity;

	ThankYouOkListener(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
		activity.restartStage();
	}
}
