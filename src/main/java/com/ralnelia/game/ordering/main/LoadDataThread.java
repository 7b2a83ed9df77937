package com.ralnelia.game.ordering.main;

/**
 * Saves the finished stage's stars (the best of that stage is kept; no row without a star), then
 * tells the screen.
 */
class LoadDataThread extends Thread {

	final TSScoreActivity activity;

	LoadDataThread(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.stageDb.open();
		if (activity.starScore > 0) {
			activity.stageDb.setStageStar(activity.category, activity.stageNumber, activity.starScore);
		}
		activity.stageDb.close();
		activity.handler.sendEmptyMessage(0);
	}
}
