/*
 * Base activity for the app's screens: it loads the database, analytics and, in free mode, ad
 * modules, and fetches the default shared preferences that subclasses read after calling
 * super.onCreate. Every setContentView overload routes through one hook that wires an optional
 * back button to this listener. The back button and the action-bar home item both close the
 * screen, and the back button also reports a cancelled result. The request codes here are shared
 * by subclasses, and Board checks PREFERENCES_ACTIVITY in its onActivityResult.
 */
package com.vg.droidspell.lib.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.view.MenuItem;
import com.vg.droidspell.R;
import com.vg.lib.module.ModuleActivity;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.modules.admob.AdmobModule;
import com.vg.lib.modules.googleanalytics.GoogleAnalyticsModule;
import com.vg.lib.modules.ormlite.OrmLiteModule;
import com.vg.lib.os.BundleBuilder;

public abstract class ABSActivity extends ModuleActivity implements View.OnClickListener {
	protected static final String MODULE_ADS = "ads";
	protected static final String MODULE_ORM = "ORM";
	protected static final String MODULE_ANALYTICS = "Analytics";
	
	/**
	 * Request codes passed with startActivityForResult-style calls; subclasses match them in
	 * onActivityResult.
	 */
	protected static final int PREFERENCES_ACTIVITY = 34;
	protected static final int BOARD_ACTIVITY = 33;
	protected static final int CATEGORY_SELECTOR_ACTIVITY = 35;
	
	/**
	 * Only set in onCreate, so subclasses must not read it before calling super.onCreate.
	 */
	protected SharedPreferences prefs;
	
	@Override
	protected void onLoadModules(ModuleManager mm) {	
		Resources r = this.getResources();
		// The database version is stored as a string resource and parsed here, so a value that is
		// not a plain integer throws NumberFormatException while modules load.
		mm.load(OrmLiteModule.class, BundleBuilder.create()
				.putString("databaseName", r.getString(R.string.setting_database_name))
				.putInt("databaseVersion", Integer.parseInt(r.getString(R.string.setting_database_version))).bundle());

		mm.load(GoogleAnalyticsModule.class, BundleBuilder.create().
				putString("tracker_id", r.getString(R.string.setting_google_analytics_key)).bundle());
		
		// Ads are loaded only when the free-mode flag is set; Board reads the same flag to hide
		// its ad container otherwise.
		boolean is_free_mode_enabled = r.getBoolean(R.bool.setting_is_free_mode_enabled);
		if (is_free_mode_enabled) {
			mm.load(AdmobModule.class, BundleBuilder.create().
					putString("key", r.getString(R.string.setting_admob_key)).
					putInt("adSize", 0).bundle());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
	}

	/**
	 * All three overloads call contentViewSet after the view is installed, because findViewById
	 * only works once the layout exists.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		contentViewSet();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentViewSet();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		contentViewSet();
	}
	
	/**
	 * Layouts without a backButton are allowed; the listener is simply not attached.
	 */
	private void contentViewSet() {
		View v = findViewById(R.id.backButton);
		if (v != null) 
			v.setOnClickListener(this);
	}

	/**
	 * Subclasses that override onClick pass unknown ids here so the back button keeps working.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backButton) {
			this.setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action-bar home item closes the screen without setting a result.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
