package com.ralnelia.game.ordering.util;

import android.content.Context;

public class TSResourceManager {

	/**
	 * The id of the named resource in the app's package, 0 when there is none.
	 */
	public static int r(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
