/*
 * Holds the constants the game draws from: drawable ids for board backgrounds, and names of audio
 * assets that Board passes to playAsset, using an index chosen at random from the array's length.
 */
package com.vg.droidspell.lib;

import com.vg.droidspell.R;

public class Global {
	public static final Integer[] BACKGROUND_RES_IDS = new Integer[] {
		R.drawable.background1,
		R.drawable.background2,
		R.drawable.background4,
		R.drawable.background5,
		R.drawable.background6,
	};
	
	public static final String[] ENCOURAGING_AUDIO_SUCCESS = {
		"ALRIGHT",
		"EXCELLENT",
		"KEEP_GOING",
		"NICE_JOB",
		"YOU_DID_IT"
	};  

	public static final String[] ENCOURAGING_AUDIO_FAIL = {
		"NOT_QUITE",
		"TRY_AGAIN"
	}; 

	/**
	 * Board only uses these for a correct match that comes right after a failed one.
	 */
	public static final String[] ENCOURAGING_AUDIO_RECOVER_FROM_FAIL = {
		"NOW_YOU_HAVE_IT",
		"ALMOST_THERE",
		"THERE_YOU_GO"
	};
}
