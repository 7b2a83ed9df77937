package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Refreshes the list once LoadDataThread has saved the stage.
 */
class ScoreHandler extends Handler {

	final TSScoreActivity activity;

	ScoreHandler(TSScoreActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.sentenceAdapter.notifyDataSetChanged();
	}
}
