package com.vg.droidspell.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The face of a letter tile: CharacterView sets its letter and its states.
 */
public class CharacterViewButton extends Button {

	public CharacterViewButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
