package com.ralnelia.inappbilling.samsung;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.OnInAppBillingReceiver;
import com.ralnelia.inappbilling.OnReceivedListener;

/**
 * Market 5: Samsung's IAP app. Its account check and payment screens are started for result
 * (the answers come back to the activity's onActivityResult); item details and owned items are
 * looked up in it and answered on the main thread.
 */
public class SamsungClient {

	/**
	 * The IAP app's screens, started by class name (the stand-ins under stubs/samsungstore).
	 */
	static final String ACCOUNT_CHECK_ACTIVITY = "samsungstore.AccountCheckActivity";
	static final String PAYMENT_ACTIVITY = "samsungstore.PaymentActivity";

	/**
	 * The request code of the account check, which the score screen waits for.
	 */
	static final int REQUEST_AUTH = 2;

	/**
	 * Extras of the payment request and of an unpaid answer: STATUS is the IAP app's error code
	 * (above 0) and MESSAGE says what happened.
	 */
	static final String EXTRA_ITEM_GROUP_ID = "ITEM_GROUP_ID";
	static final String EXTRA_ITEM_ID = "ITEM_ID";
	static final String EXTRA_STATUS = "STATUS";
	static final String EXTRA_MESSAGE = "MESSAGE";

	private static SamsungClient instance;

	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	OnInAppBillingReceiver receiver;

	private SamsungClient(Context context) {
		this.context = context;
	}

	public static SamsungClient getInstance(Context context) {
		if (instance == null) {
			instance = new SamsungClient(context.getApplicationContext());
		}
		return instance;
	}

	public void setReceiver(OnInAppBillingReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * Target languages 1 to 10 each have an item group; any other language gives null.
	 */
	public ItemId getProduct() {
		int lang = TSPreference.getInstance(context).getTargetLanguage();
		if (lang < 1 || lang > 10) {
			return null;
		}
		ItemId item = new ItemId();
		item.mItemGroupID = "SAMSUNG_ITEM_GROUP_" + lang;
		item.mItemID = new String[] { "SAMSUNG_ITEM_ID_" + lang + "_1" };
		return item;
	}

	public void auth(Activity activity) {
		Intent intent = new Intent().setComponent(new ComponentName(activity, ACCOUNT_CHECK_ACTIVITY));
		activity.startActivityForResult(intent, REQUEST_AUTH);
	}

	public void startPurchase(Activity activity, int requestCode, String itemGroupId, String itemId) {
		Intent intent = new Intent().setComponent(new ComponentName(activity, PAYMENT_ACTIVITY));
		intent.putExtra(EXTRA_ITEM_GROUP_ID, itemGroupId);
		intent.putExtra(EXTRA_ITEM_ID, itemId);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The payment screen's answer: RESULT_OK is paid (Consts.RESULT_OK); otherwise the answer's
	 * status and message, or Consts.RESULT_ERR_UNKNOWN and the failed-request message when the
	 * screen gave no answer.
	 */
	public void onHandlePayment(Activity activity, int requestCode, int resultCode, Intent data) {
		int code = Consts.RESULT_OK;
		String message = null;
		if (resultCode != Activity.RESULT_OK) {
			code = data == null ? Consts.RESULT_ERR_UNKNOWN : data.getIntExtra(EXTRA_STATUS, Consts.RESULT_ERR_UNKNOWN);
			message = data == null ? MultiLangRcs.getString(context, "str_err_inapp_request") : data.getStringExtra(EXTRA_MESSAGE);
		}
		GameManager.d("[SamsungClient] payment " + requestCode + " : " + code);
		receiver.onInAppBillingResult(Consts.COMMAND_PURCHASE, code, message);
	}

	/**
	 * Code 6 asks whether the item is owned, any other code for the item's details. The answer
	 * comes on the main thread.
	 */
	public void queryProduct(OnReceivedListener listener, int code) {
		handler.post(new ProductQueryTask(this, listener, code));
	}

	public static class ItemId {
		public String mItemGroupID;
		public String[] mItemID;
	}
}
