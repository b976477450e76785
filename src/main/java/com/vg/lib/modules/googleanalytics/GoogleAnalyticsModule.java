/*
 * Opens one tracker session, on the first screen start after load, and reports each start as a
 * page view named after the activity's simple class name; unLoad stops the session, so the next
 * start opens a new one.
 */
package com.vg.lib.modules.googleanalytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.vg.lib.module.Module;

/**
 * Reports each screen that the user opens to the analytics tracker named by the load argument
 * tracker_id.
 */
public class GoogleAnalyticsModule implements Module {
	private String trackerId;

	private GoogleAnalyticsTracker tracker = null;

	@Override
	public void load(Bundle in_Arguments) {
		trackerId = in_Arguments.getString("tracker_id");
	}

	@Override
	public void unLoad() {
		if (tracker != null) {
			tracker.stopSession();
			tracker = null;
		}
	}

	/**
	 * ModuleManager.invoke finds this by name for ActivityOnStart, which ModuleActivity fires
	 * after each onStart.
	 */
	public void ActivityOnStart(Activity activity) {
		if (tracker == null) {
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession(trackerId, activity.getApplicationContext());
		}
		// A Board screen is reported as /Board.
		tracker.trackPageView("/" + activity.getClass().getSimpleName());
	}
}
