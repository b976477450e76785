// Stand-in for the analytics SDK, which can't be had here: it sends nothing and keeps the page
// views that it is given while a session is open.
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private String accountId = null;

	private final List<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String page) {
		if (accountId != null)
			pageViews.add(page);
	}

	public void stopSession() {
		accountId = null;
	}

	public List<String> getPageViews() {
		return pageViews;
	}
}
