package com.ralnelia.game.ordering.main;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the score screen's tasks on the UI thread.
 */
class CommandHandler extends Handler {

	CommandHandler() {
		super(Looper.getMainLooper());
	}

	void send(Runnable task) {
		post(task);
	}
}
