package com.vg.droidspell.lib.activity;

import android.os.Bundle;

import com.vg.droidspell.R;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.module.ModulePreferenceActivity;

/**
 * The settings that Board reads.
 */
public class Preferences extends ModulePreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.preferences);
	}

	@Override
	protected void onLoadModules(ModuleManager in_ModuleManager) {
		// Main, which opens this screen, has loaded the shared modules already.
	}
}
