/*
 * Receives the purchase-log save result and only logs it, as a debug line on success and an error
 * line otherwise.
 */
package com.ralnelia.game.ordering.main;

import com.ralnelia.netapi.api.util.SaveLogListener;

class SaveLogCallback implements SaveLogListener {

	@Override
	public void onSaveLogResult(boolean saved) {
		if (saved) {
			GameManager.d("sendPurchaseLog : saved");
		} else {
			GameManager.e("sendPurchaseLog : not saved");
		}
	}
}
