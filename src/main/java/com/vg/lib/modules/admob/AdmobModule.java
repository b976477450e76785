package com.vg.lib.modules.admob;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.vg.droidspell.R;
import com.vg.lib.module.Module;

/**
 * Puts a banner, for the ad unit of the load argument key in the size adSize, into the ad area
 * (ads_wrapper_wrapper) of each screen that has one, and requests an ad for it.
 */
public class AdmobModule implements Module {
	private String key;

	private int adSize;

	@Override
	public void load(Bundle in_Arguments) {
		key = in_Arguments.getString("key");
		adSize = in_Arguments.getInt("adSize");
	}

	@Override
	public void unLoad() {
	}

	/**
	 * After onCreate, so that the screen's layout is in place.
	 */
	public void ActivityOnPostCreate(Activity activity, Bundle icicle) {
		ViewGroup adArea = (ViewGroup) activity.findViewById(R.id.ads_wrapper_wrapper);
		if (adArea == null)
			return;
		AdView adView = new AdView(activity, adSize, key);
		adArea.addView(adView);
		adView.loadAd();
	}
}
