package com.ralnelia.game.ordering.main;

import android.view.View;

import com.ralnelia.admob.BannerAdListener;
import com.ralnelia.game.ordering.util.TSResourceManager;

/**
 * Shows the ad container when a banner arrived, hides it when none did.
 */
class BannerAdCallback implements BannerAdListener {

	final TSScoreActivity activity;

	BannerAdCallback(TSScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdReceived() {
		activity.findViewById(TSResourceManager.r(activity, "id", "adLayout")).setVisibility(View.VISIBLE);
	}

	@Override
	public void onNoAd() {
		activity.findViewById(TSResourceManager.r(activity, "id", "adLayout")).setVisibility(View.GONE);
	}
}
