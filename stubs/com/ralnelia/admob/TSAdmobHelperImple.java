// Stand-in for the ad service (ads are not rebuilt): a plain placeholder banner, a solid strip
// with the word AD, shown only in the lite version.
package com.ralnelia.admob;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelia.game.ordering.main.TSPreference;
import com.ralnelia.game.ordering.util.TSResourceManager;

public class TSAdmobHelperImple {

	/**
	 * Puts the banner into the layout's ad container (id adLayout) and reports it arrived while
	 * the lite version is on, else reports no ad. The report comes later on the main thread, as a
	 * served ad would.
	 */
	public static void requestBanner(Context context, View layout, final BannerAdListener callback) {
		Handler main = new Handler(Looper.getMainLooper());
		if (TSPreference.getInstance(context).getLiteVersion()) {
			TextView banner = new TextView(context);
			banner.setText("AD");
			banner.setGravity(Gravity.CENTER);
			banner.setTextColor(Color.WHITE);
			banner.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
			ViewGroup container = (ViewGroup) layout.findViewById(TSResourceManager.r(context, "id", "adLayout"));
			container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (50 * context.getResources().getDisplayMetrics().density)));
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onAdReceived();
				}
			});
		} else {
			main.post(new Runnable() {
				@Override
				public void run() {
					callback.onNoAd();
				}
			});
		}
	}
}
