/*
 * Stand-in for Samsung's IAP app's payment screen, which can't be had here. It never takes a
 * payment: it answers RESULT_CANCELED with STATUS 1 (not paid) for an item of the store catalogue,
 * or STATUS 2 (unknown item) for any other, with a MESSAGE, and finishes.
 */
package samsungstore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

	static final int STATUS_NOT_PAID = 1;
	static final int STATUS_UNKNOWN_ITEM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent answer = new Intent();
		if (SamsungStore.findItem(getIntent().getStringExtra("ITEM_ID")) == null) {
			answer.putExtra("STATUS", STATUS_UNKNOWN_ITEM).putExtra("MESSAGE", "Samsung Apps does not sell this item.");
		} else {
			answer.putExtra("STATUS", STATUS_NOT_PAID).putExtra("MESSAGE", "The payment was not made.");
		}
		setResult(RESULT_CANCELED, answer);
		finish();
	}
}
