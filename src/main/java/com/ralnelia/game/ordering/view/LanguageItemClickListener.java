/*
 * Stores a tapped row of the language dialog as a code, position plus one, in the target or the
 * main language field, depending on which list it serves; row 0 becomes code 1.
 */
package com.ralnelia.game.ordering.view;

import android.view.View;
import android.widget.AdapterView;

class LanguageItemClickListener implements AdapterView.OnItemClickListener {

	final TSLanguageSelDialog dialog;
	private final boolean target;

	LanguageItemClickListener(TSLanguageSelDialog dialog, boolean target) {
		this.dialog = dialog;
		this.target = target;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (target) {
			dialog.currTargetLang = position + 1;
		} else {
			dialog.currMyLang = position + 1;
		}
	}
}
