/*
 * Passes each lifecycle callback of the screen on to the application's modules: after the
 * superclass handles it, ModuleManager.invoke calls each loaded module's public method named
 * "Activity" plus the callback's name, with the activity and the callback's arguments. Subclasses
 * load their modules in onLoadModules, which onCreate calls first.
 */
package com.vg.lib.module;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

public abstract class ModuleActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		// Runs before super.onCreate so the modules are loaded when ActivityOnCreate goes out; a
		// module class already loaded is not loaded again, so a recreated screen keeps its
		// modules.
		onLoadModules(ModuleManager.getInstance(this));
		super.onCreate(icicle);
		ModuleManager.getInstance(this).invoke("ActivityOnCreate", this, icicle);
	}

	@Override
	protected void onPostCreate(Bundle icicle) {
		super.onPostCreate(icicle);
		ModuleManager.getInstance(this).invoke("ActivityOnPostCreate", this, icicle);
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		ModuleManager.getInstance(this).invoke("ActivityOnSaveInstanceState", this, icicle);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ModuleManager.getInstance(this).invoke("ActivityOnPause", this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ModuleManager.getInstance(this).invoke("ActivityOnRestart", this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ModuleManager.getInstance(this).invoke("ActivityOnDestroy", this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ModuleManager.getInstance(this).invoke("ActivityOnResume", this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		ModuleManager.getInstance(this).invoke("ActivityOnStart", this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ModuleManager.getInstance(this).invoke("ActivityOnStop", this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The int codes arrive boxed, yet a module method taking int, int, Intent still matches,
		// since ModuleManager compares primitive parameters by their wrapper types.
		ModuleManager.getInstance(this).invoke("ActivityOnActivityResult", this, requestCode, resultCode, data);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		ModuleManager.getInstance(this).invoke("ActivityOnUserInteraction", this);
	}

	/**
	 * Called to allow the manager to load in all modules required
	 */
	protected abstract void onLoadModules(ModuleManager in_ModuleManager);
}
