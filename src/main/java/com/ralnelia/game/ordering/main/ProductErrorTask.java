/*
 * Runs when the store request for a product fails: it closes the progress dialog if there is one,
 * logs the code and shows a notice that includes the code. Its OK button is CloseClickListener,
 * which also clears the purchasing flag so a later Next asks the store again.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

/**
 * The store request failed: an error dialog with the code, closed by OK.
 */
class ProductErrorTask implements Runnable {

	final TSScoreActivity activity;
	private final int errorCode;

	ProductErrorTask(TSScoreActivity activity, int errorCode) {
		this.activity = activity;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		if (activity.progressDialog != null)
			activity.progressDialog.dismiss();

		GameManager.e("inapp request error " + errorCode);
		// The new dialog replaces activity.dialog, so the close listener dismisses this one.
		activity.dialog = new TSDialog(activity);
		activity.dialog.setDialog(0, MultiLangRcs.getString(activity, "dialog_title_notify"),
				MultiLangRcs.getString(activity, "str_err_inapp_request") + " (" + errorCode + ")");
		activity.dialog.setMiddleBtn(MultiLangRcs.getString(activity, "ok"), new CloseClickListener(activity));
		activity.dialog.show();
	}
}
