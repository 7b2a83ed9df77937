package com.ralnelia.game.ordering.util;

import android.content.Context;

/**
 * Look-ups by name. The translations live in Android's locale folders, so the system picks the
 * language.
 */
public class MultiLangRcs {

	public static String getString(Context context, String name) {
		return context.getString(getRcsId(context, "string", name));
	}

	public static int getRcsId(Context context, String type, String name) {
		return TSResourceManager.r(context, type, name);
	}
}
