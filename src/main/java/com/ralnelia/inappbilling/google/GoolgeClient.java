package com.ralnelia.inappbilling.google;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ralnelia.game.ordering.main.GameManager;
import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.MultiLangRcs;
import com.ralnelia.inappbilling.Consts;
import com.ralnelia.inappbilling.ItemStoreProduct;
import com.ralnelia.inappbilling.PurchaseInapp;

/**
 * Buys one product on Google Play: the store item passed with PurchaseInapp.KEY_STORE_ITEM, or
 * the ad-free product when none is passed. It applies a completed purchase, shows an error
 * otherwise, and finishes.
 */
public class GoolgeClient extends Activity implements IabHelper.OnIabSetupFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener {

	static final int REQUEST_PURCHASE = 10001;

	IabHelper iabHelper;
	ItemStoreProduct item;
	String sku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		item = (ItemStoreProduct) getIntent().getSerializableExtra(PurchaseInapp.KEY_STORE_ITEM);
		sku = item != null ? item.mInappId : Consts.getInappItemIdArray(this)[0];

		iabHelper = new IabHelper(this, Consts.getGoogleLicenseKey(this));
		iabHelper.startSetup(this);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			iabHelper.launchPurchaseFlow(this, sku, REQUEST_PURCHASE, this);
		} else {
			onIabPurchaseFinished(result);
		}
	}

	/**
	 * A type-0 product (or none passed: the ad-free one) ends the lite version; a hint product
	 * adds its hints.
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result) {
		if (result.isSuccess()) {
			if (item == null || item.mInappType == 0) {
				TSPreference.getInstance(this).setLiteVersion(false, true);
			} else {
				TSPreference.getInstance(this).setIncreseHint(item.mHintCount);
			}
		} else {
			GameManager.e("purchase of " + sku + " failed: " + result.getMessage());
			Toast.makeText(this, MultiLangRcs.getString(this, "str_err_inapp_request"), Toast.LENGTH_LONG).show();
		}
		iabHelper.dispose();
		finish();
	}
}
