/*
 * Drives Main's menu and buttons and checks where each leads: About with its text, Preferences,
 * the store page, and the LeadBolt screen. Tests start Main with startMain and follow the next
 * screen it opens with next. One test saves a word-case setting before a board is started, and
 * another counts category choices to check when the balloon dialog shows and hides.
 */
package com.vg.droidspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vg.droidspell.lib.activity.About;
import com.vg.droidspell.lib.activity.Board;
import com.vg.droidspell.lib.activity.LeadBolt;
import com.vg.droidspell.lib.activity.Main;
import com.vg.droidspell.lib.activity.Preferences;
import com.vg.lib.util.AppStoreUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MenuTest extends AppTest {

	@Test
	public void theMenuOpensAboutWithItsTextAndPreferences() {
		Main main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.about);
		WebView webView = (WebView) next(main, About.class).get().findViewById(R.id.webview);
		// The About WebView must have been loaded with exactly the about_content string, read back
		// through the shadow's last loaded data.
		assertEquals(main.getString(R.string.about_content), shadowOf(webView).getLastLoadData().data);

		shadowOf(main).clickMenuItem(R.id.preferences);
		assertNotNull(next(main, Preferences.class).get());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void aSettingChangedInPreferencesChangesTheNextBoard() {
		startMain();
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		((ListPreference) preferences.findPreference("wordCase")).setValue("WORDCASE_CLEAN");
		Board board = startBoard(1); // cat
		StringBuilder shown = new StringBuilder();
		// Joins the button text of the targets in order, so a word spread over several targets
		// reads as one string.
		for (View target : targets(board)) {
			shown.append(((TextView) target.findViewById(R.id.button)).getText());
		}
		assertEquals("Cat", shown.toString());
	}

	private static void chooseCategory(ActivityController<Main> controller) {
		Main main = controller.get();
		main.findViewById(R.id.startGameButton).performClick();
		// Answers the category screen that the click started with RESULT_OK and an empty intent,
		// as if a category had been chosen.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		// Pausing and resuming Main mirrors the return from the chooser before the balloon is
		// checked.
		controller.pause().resume();
	}

	@Test
	public void theBalloonShowsAfterTheFirstAndFifthChosenCategory() {
		ActivityController<Main> controller = startMain();
		View balloon = controller.get().findViewById(R.id.balloon_dialog);
		assertEquals(View.GONE, balloon.getVisibility());
		chooseCategory(controller);
		assertEquals(View.VISIBLE, balloon.getVisibility());
		balloon.performClick();
		assertEquals(View.GONE, balloon.getVisibility());
		chooseCategory(controller);
		assertEquals(View.GONE, balloon.getVisibility());
		chooseCategory(controller);
		chooseCategory(controller);
		chooseCategory(controller);
		assertEquals(View.VISIBLE, balloon.getVisibility());
		// Opening Preferences from the menu hides a balloon that is showing.
		shadowOf(controller.get()).clickMenuItem(R.id.preferences);
		assertEquals(View.GONE, balloon.getVisibility());
	}

	@Test
	public void rateAppShowsOnlyWithAStoreAndOpensItsPage() {
		// No activity resolves the store's details intent yet, so the rate button stays hidden.
		assertEquals(View.GONE, startMain().get().findViewById(R.id.rateAppButton).getVisibility());

		Intent page = AppStoreUtils.getDetailsIntent(AppStoreUtils.Store.GOOGLE_PLAY, "com.vg.droidspell");
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "a.store";
		store.activityInfo.name = "a.store.Details";
		// Registers a store activity for that exact details intent, so the package manager finds
		// one when the next Main checks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(page, store);
		Main main = startMain().get();
		View rate = main.findViewById(R.id.rateAppButton);
		assertEquals(View.VISIBLE, rate.getVisibility());
		rate.performClick();
		assertEquals("market://details?id=com.vg.droidspell",
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void hotAppsOpensTheAppWall() {
		Main main = startMain().get();
		main.findViewById(R.id.hotAppsButton).performClick();
		assertNotNull(next(main, LeadBolt.class).get());
	}
}
