/*
 * Runs after a language choice: it closes the language dialog and starts GMain again at scene 1
 * with the refresh flag, using the dialog's static context to start it.
 */
package com.ralnelia.game.ordering.view;

import android.content.Intent;

import com.ralnelia.game.ordering.cc2d.GMain;

class DelayedLanguageStart implements Runnable {

	final LanguageSelectClickListener listener;

	DelayedLanguageStart(LanguageSelectClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.dialog.dismiss();

		// Home scene again, now in the chosen languages.
		Intent intent = new Intent(TSLanguageSelDialog.context, GMain.class);
		intent.putExtra(GMain.INTENT_KEY_SCENE_REFRESH, true);
		intent.putExtra(GMain.INTENT_KEY_SCENE_ID, 1);
		TSLanguageSelDialog.context.startActivity(intent);
	}
}
