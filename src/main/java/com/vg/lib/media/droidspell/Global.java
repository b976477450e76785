/*
 * Lists five background drawable resource ids in a fixed order for shared use.
 */
package com.vg.lib.media.droidspell;

import com.vg.droidspell.R;

public class Global {
	public static final Integer[] BACKGROUND_RES_IDS = {
			R.drawable.background1, R.drawable.background2,
			R.drawable.background4, R.drawable.background5,
			R.drawable.background6 };
}
