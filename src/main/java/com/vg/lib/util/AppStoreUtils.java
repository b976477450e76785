package com.vg.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class AppStoreUtils {

	/**
	 * An app store, with the address of an app's page in it.
	 */
	public enum Store {
		GOOGLE_PLAY("market://details?id="),
		AMAZON("amzn://apps/android?p=");

		private final String detailsUri;

		Store(String detailsUri) {
			this.detailsUri = detailsUri;
		}
	}

	/**
	 * Returns the stores whose app on this device can open an app's page, in Store order.
	 */
	public static Store[] getAvailableStores(Context context) {
		ArrayList<Store> stores = new ArrayList<Store>();
		for (Store store : Store.values()) {
			Intent intent = getDetailsIntent(store, context.getPackageName());
			if (!IntentUtils.queryAppsSupportingIntent(context, intent).isEmpty())
				stores.add(store);
		}
		return stores.toArray(new Store[stores.size()]);
	}

	/**
	 * Returns the intent that opens the package's page in the store.
	 */
	public static Intent getDetailsIntent(Store store, String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(store.detailsUri + packageName));
	}
}
