// Stand-in for the ad service's banner callback (ads are not rebuilt): how TSAdmobHelperImple
// reports whether a banner arrived.
package com.ralnelia.admob;

public interface BannerAdListener {

	void onAdReceived();

	void onNoAd();
}
