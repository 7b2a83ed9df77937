package com.ralnelia.inappbilling;

/**
 * The outcome of a store command: resultCode is Consts.RESULT_OK, RESULT_PURCHASED or an error.
 */
public interface OnInAppBillingReceiver {

	void onInAppBillingResult(int command, int resultCode, String message);
}
