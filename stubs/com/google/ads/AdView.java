// Stand-in for the ad SDK's banner (an ad service, not rebuilt here): a view with nothing to show,
// so it takes no room.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, int adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd() {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}
}
