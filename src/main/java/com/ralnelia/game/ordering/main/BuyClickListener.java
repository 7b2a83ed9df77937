package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.inappbilling.PurchaseInapp;

/**
 * Buy in dialog 1014: hands the ad-free product on to the store.
 */
class BuyClickListener implements View.OnClickListener {

	final TSScoreActivity activity;

	BuyClickListener(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.dialog.dismiss();
		PurchaseInapp.goPurchaseInapp(activity, activity.adFreeProduct);
	}
}
