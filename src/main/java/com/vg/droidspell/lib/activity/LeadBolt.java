/*
 * Right after base creation, loads the ad network's offer for the section id kept in string
 * resources.
 */
package com.vg.droidspell.lib.activity;

import android.os.Bundle;

import com.pad.android.xappad.AdController;
import com.vg.droidspell.R;

/**
 * Hot apps: the ad network's app wall.
 */
public class LeadBolt extends ABSActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AdController(this, getString(R.string.setting_leadbolt_section_id)).loadAd();
	}
}
