package com.ralnelia.game.ordering.main;

/**
 * Releases what the score screen loaded.
 */
class CleanupThread extends Thread {

	final TSScoreActivity activity;

	CleanupThread(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.sentences.clear();
	}
}
