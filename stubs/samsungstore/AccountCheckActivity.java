/*
 * Stand-in for Samsung's IAP app's account check screen, which can't be had here: it accepts the
 * account at once (RESULT_OK) and finishes.
 */
package samsungstore;

import android.app.Activity;
import android.os.Bundle;

public class AccountCheckActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
