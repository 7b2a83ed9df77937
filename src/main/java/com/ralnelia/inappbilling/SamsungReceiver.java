package com.ralnelia.inappbilling;

import android.content.Context;

/**
 * The outcome of a Samsung purchase, read as TstoreReceiver reads T store's: success shows
 * Consts.DIALOG_PURCHASE_SUCCESS on the activity, any other result its message.
 */
public class SamsungReceiver extends TstoreReceiver {

	public SamsungReceiver(Context context) {
		super(context);
	}
}
