/*
 * Static helpers shared across the game: logging under one tag, the display size in pixels kept
 * for later reads, and a network check.
 */
package com.ralnelia.game.ordering.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;

public class GameManager {

	public static final boolean DEBUG = false;

	private static final String TAG = "ordering";

	/**
	 * Both stay 0 until setScreenSize runs; GMain calls it first thing in onCreate.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void setScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static boolean isNetworAvaliable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline, as does a network that exists but
		// is not connected.
		return info != null && info.isConnected();
	}
}
