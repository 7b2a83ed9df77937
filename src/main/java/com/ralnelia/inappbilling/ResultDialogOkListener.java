package com.ralnelia.inappbilling;

import android.app.Dialog;
import android.view.View;

/**
 * OK of a purchase result's message: closes it.
 */
class ResultDialogOkListener implements View.OnClickListener {

	final Dialog dialog;

	ResultDialogOkListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
