/*
 * Checks the module system through Main. ModuleManager returns the same loaded module and helper
 * from any screen and passes activity results to loaded modules highest weight first.
 * OrmLiteModule reports a database's creation and a later upgrade to its listener. Other tests
 * cover the page views the tracker keeps, where the board puts its banner, metadata lookups with
 * defaults, and recursive folder deletion. LightModule and HeavyModule differ only in weight, and
 * both log every activity result they get into the shared events list.
 */
package com.vg.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.j256.ormlite.support.ConnectionSource;
import com.vg.droidspell.AppTest;
import com.vg.droidspell.R;
import com.vg.droidspell.lib.activity.Board;
import com.vg.droidspell.lib.activity.CategorySelector;
import com.vg.droidspell.lib.activity.Main;
import com.vg.lib.module.Module;
import com.vg.lib.module.ModuleInfo;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.module.ModuleWeight;
import com.vg.lib.modules.ormlite.DatabaseEventListener;
import com.vg.lib.modules.ormlite.OrmLiteModule;
import com.vg.lib.os.BundleBuilder;
import com.vg.lib.util.ApplicationInfoUtils;
import com.vg.lib.util.FileUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModulesTest extends AppTest {
	/**
	 * It is static, so it outlives a single test; a test clears it before the calls it asserts on.
	 */
	static final List<String> events = new ArrayList<String>();

	public static class LightModule implements Module {
		/**
		 * Double-brace initialisation: an anonymous ModuleInfo subclass that sets the weight
		 * field.
		 */
		public static final ModuleInfo INFO = new ModuleInfo() {{
			weight = ModuleWeight.LOW;
		}};

		public void load(Bundle in_Arguments) {
		}

		public void unLoad() {
		}

		public void ActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
			// getClass() gives the runtime class, so HeavyModule logs its own name even though it
			// inherits this method.
			events.add(getClass().getSimpleName() + " " + activity.getClass().getSimpleName() + " "
					+ requestCode + " " + resultCode + " " + data);
		}
	}

	public static class HeavyModule extends LightModule {
		/**
		 * HIGHEST ranks above LightModule's LOW, so HeavyModule gets each event first.
		 */
		public static final ModuleInfo INFO = new ModuleInfo() {{
			weight = ModuleWeight.HIGHEST;
		}};
	}

	@Test
	public void aModuleLoadsOnceThoughEveryScreenAsks() {
		Main main = startMain().get();
		OrmLiteModule orm = ModuleManager.getInstance(main).get(OrmLiteModule.class);
		main.findViewById(R.id.startGameButton).performClick();
		next(main, CategorySelector.class);
		// Asking again from the category screen must return the very same module and helper
		// objects, not new ones.
		assertSame(orm, ModuleManager.getInstance(main).get(OrmLiteModule.class));
		assertSame(orm.getHelper(), ModuleManager.getInstance(main).get(OrmLiteModule.class).getHelper());
	}

	@Test
	public void eventsReachTheLoadedModulesInWeightOrderWithTheirArguments() {
		Main main = startMain().get();
		ModuleManager manager = ModuleManager.getInstance(main);
		manager.load(LightModule.class, new Bundle());
		manager.load(HeavyModule.class, new Bundle());
		// Drops whatever earlier tests left in the static list before the result is delivered.
		events.clear();
		main.findViewById(R.id.startGameButton).performClick();
		// Cancels the screen the click started; with no data, each module receives 0 and null.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		// HeavyModule comes first because of its higher weight, and both lines carry the same
		// request code, RESULT_CANCELED as 0, and null data.
		assertEquals("[HeavyModule Main 35 0 null, LightModule Main 35 0 null]", events.toString());
	}

	@Test
	public void theListenerHearsTheDatabaseCreatedThenUpgraded() {
		Main main = startMain().get();
		final List<String> heard = new ArrayList<String>();
		DatabaseEventListener listener = new DatabaseEventListener() {
			public void onDatabaseCreated(SQLiteDatabase db, ConnectionSource connectionSource) {
				heard.add("created");
			}

			public void onDatabaseUpgraded(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
				heard.add("upgraded " + oldVersion + " " + newVersion);
			}
		};
		// Pass 1 opens new.db at version 1 and so creates it. Pass 2 opens the same file at
		// version 2 and so upgrades it from 1 to 2.
		for (int version = 1; version <= 2; version++) {
			OrmLiteModule orm = new OrmLiteModule();
			orm.load(BundleBuilder.create().putString("databaseName", "new.db").putInt("databaseVersion", version).bundle());
			orm.ActivityOnCreate(main, null);
			// The listener is set before getWritableDatabase because opening the database is what
			// fires the create or upgrade callback.
			orm.setDatabaseEventListener(listener);
			orm.getHelper().getWritableDatabase();
			orm.unLoad();
		}
		assertEquals("[created, upgraded 1 2]", heard.toString());
	}

	@Test
	public void theTrackerHearsEachScreenOpened() {
		// The tracker is one shared instance whose list lasts across tests, so it is emptied
		// first; it records only while a session is open.
		GoogleAnalyticsTracker.getInstance().getPageViews().clear();
		Main main = startMain().get();
		main.findViewById(R.id.startGameButton).performClick();
		next(main, CategorySelector.class);
		// The expected list starts at /Splash, so getting to Main through startMain also opens
		// Splash.
		assertEquals("[/Splash, /Main, /CategorySelector]", GoogleAnalyticsTracker.getInstance().getPageViews().toString());
	}

	@Test
	public void theBannerLandsInTheBoardsAdArea() {
		startMain();
		Board board = startBoard(1);
		ViewGroup adArea = (ViewGroup) board.findViewById(R.id.ads_wrapper_wrapper);
		// The banner is expected as the first child of the ad area.
		assertTrue(adArea.getChildAt(0) instanceof AdView);
	}

	@Test
	public void metaDataGivesAValueFoundOrTheDefault() {
		Bundle metaData = new Bundle();
		metaData.putInt("level", 3);
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Puts the metadata straight into the package info that the shadow package manager
		// returns, which is where the lookups read it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals(3, ApplicationInfoUtils.MetaData.getIntegerMeta(app, "level", 0));
		assertEquals(7, ApplicationInfoUtils.MetaData.getIntegerMeta(app, "missing", 7));
		// level holds an int, not a string, so the string lookup returns its default.
		assertEquals("text", ApplicationInfoUtils.MetaData.getStringMeta(app, "level", "text"));
	}

	@Test
	public void deleteRecursiveRemovesAFolderTree() throws Exception {
		File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
		File leaf = new File(root, "a/b");
		assertTrue(leaf.mkdirs());
		assertTrue(new File(leaf, "file").createNewFile());
		// The tree holds folders a and b and a file, so nested entries must be removed before root
		// can go.
		assertTrue(FileUtils.deleteRecursive(root));
		assertFalse(root.exists());
	}
}
