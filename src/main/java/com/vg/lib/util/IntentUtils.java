package com.vg.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class IntentUtils {

	/**
	 * Searches the OS and returns a list of apps installed which support the given intent.
	 * @param context The application context.
	 * @param intent An intent.
	 * @return A list of apps installed which support the given intent.
	 */
	public static List<ResolveInfo> queryAppsSupportingIntent(Context context, Intent intent) {
		if (context == null) throw new IllegalArgumentException("context cannot be null");
		if (intent == null) throw new IllegalArgumentException("intent cannot be null");

		// Flags of 0 add no MATCH_DEFAULT_ONLY filter, so activities without CATEGORY_DEFAULT are
		// included. The list is empty when nothing matches.
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}
}
