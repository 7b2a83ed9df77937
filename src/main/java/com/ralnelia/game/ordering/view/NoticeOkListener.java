/*
 * OK on the voice-file notice: closes only that notice, and the language dialog stays open.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;

class NoticeOkListener implements View.OnClickListener {

	final TSLanguageSelDialog dialog;

	NoticeOkListener(TSLanguageSelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.noticeDialog.dismiss();
	}
}
