// Stand-in for the ad network's app wall (an ad service, not rebuilt here): it has no apps to show.
package com.pad.android.xappad;

import android.app.Activity;

public class AdController {

	public AdController(Activity activity, String sectionId) {
	}

	public void loadAd() {
	}
}
