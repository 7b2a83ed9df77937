package com.ralnelia.inappbilling;

import android.app.Activity;
import android.content.Context;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.game.ordering.util.TSDialog;

/**
 * The outcome of a purchase that PurchaseInapp started: Consts.RESULT_OK or RESULT_PURCHASED shows
 * Consts.DIALOG_PURCHASE_SUCCESS on the activity; any other result shows its message, closed by OK.
 * SamsungReceiver reads Samsung's purchases the same way.
 */
public class TstoreReceiver implements OnInAppBillingReceiver {

	final Context context;

	public TstoreReceiver(Context context) {
		this.context = context;
	}

	@Override
	public void onInAppBillingResult(int command, int resultCode, String message) {
		if (resultCode == Consts.RESULT_OK || resultCode == Consts.RESULT_PURCHASED) {
			((Activity) context).showDialog(Consts.DIALOG_PURCHASE_SUCCESS);
		} else {
			GameManager.e("purchase result " + resultCode + " : " + message);
			TSDialog dialog = new TSDialog(context);
			dialog.setDialog(0, MultiLangRcs.getString(context, "dialog_title_notify"), message);
			dialog.setMiddleBtn(MultiLangRcs.getString(context, "ok"), new ResultDialogOkListener(dialog));
			dialog.show();
		}
	}
}
