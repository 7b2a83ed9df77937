/*
 * Handles a confirm click in the language-selection dialog. It plays sound 3, saves the chosen
 * native and target languages to preferences and prepares voice files. If those files are present
 * it schedules DelayedLanguageStart; otherwise it shows another dialog chosen by game state.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.TSVoicePlayer;

class LanguageSelectClickListener implements View.OnClickListener {

	final TSLanguageSelDialog dialog;
	
	LanguageSelectClickListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// DelayedLanguageStart waits 1000 ms, or runs at once when the dialog mode is 994.
		long _delay=1000;

		if( dialog.mode == 994 ){
			// this mode starts without delay
			_delay=0;
		}
		
		dialog.soundPlayer.playSound(3);

		// set language room
		dialog.preference.setMaintLanguage( dialog.currMyLang );
		dialog.preference.setTargetLanguage( dialog.currTargetLang );
		GameManager.e("mCurrMyLang : " + dialog.currMyLang);
		GameManager.e("mCurrTargetLang : " + dialog.currTargetLang);

		TSVoicePlayer.getInstance(TSLanguageSelDialog.context).prepareVoiceFile(TSLanguageSelDialog.context);

		if (TSLanguageSelDialog.checkVoiceFile()) {
			
			dialog.handler.postDelayed(new DelayedLanguageStart(this),_delay);
			
		} else {
			// Without voice files nothing is scheduled: game state 1001 shows dialog 1003, and any
			// other state shows dialog 1002.
			if( dialog.gameState != 1001 ){
				dialog.showDialog( 1002 );
			}else{
				dialog.showDialog( 1003 );
			}
		}
	}

}
