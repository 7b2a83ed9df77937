/*
 * Application-wide cache of decoded drawables keyed by resource name: each name is decoded on its
 * first request, and the same Bitmap is returned afterwards for the life of the singleton.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * Decodes each named drawable once and keeps it.
 */
public class TSBitmapFactory {

	private static TSBitmapFactory instance = null;
	private final Context context;
	private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	private TSBitmapFactory(Context context) {
		this.context = context;
	}

	public static TSBitmapFactory getInstance(Context context) {
		if (instance == null) {
			instance = new TSBitmapFactory(context.getApplicationContext());
		}
		return instance;
	}

	public Bitmap getBitmap(String name) {
		Bitmap bitmap = bitmaps.get(name);
		// A null result counts as not cached, so a name that decodes to null is decoded again on
		// every call.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), TSResourceManager.r(context, "drawable", name));
			bitmaps.put(name, bitmap);
		}
		return bitmap;
	}
}
