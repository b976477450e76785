/*
 * Represents one letter tile: a layout wrapping a child button with id R.id.button, to which it
 * forwards text and the enabled, pressed and selected states. It also carries the game state that
 * BoardView reads and writes: the character, whether it can still be dragged, its matched partner,
 * and the last touch coordinates that turn finger movement into drag deltas.
 */
package com.vg.droidspell.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vg.droidspell.R;
import com.vg.lib.media.droidspell.tables.tCharacter;

public class CharacterView extends LinearLayout {

	private tCharacter character;

	private boolean isMoveable = true;

	private boolean isMatched = false;

	private boolean isCharacterTextHidden = false;

	private CharacterView match = null;

	private int prevEventX;

	private int prevEventY;

	public CharacterView(Context context) {
		super(context);
	}

	public CharacterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The button text is set only while the text is not hidden, so hiding must come first to keep
	 * a character off the tile.
	 */
	public void setCharacter(tCharacter c) {
		this.character = c;
		if (!this.isCharacterTextHidden)
			((CharacterViewButton) findViewById(R.id.button)).setText(""
					+ c.character);
	}

	public tCharacter getCharacter() {
		return this.character;
	}

	public void setMoveable(boolean isMoveable) {
		this.isMoveable = isMoveable;
		findViewById(R.id.button).setEnabled(this.isMoveable);
	}

	public boolean isMoveable() {
		return this.isMoveable;
	}

	public void setEnabled(boolean b) {
		findViewById(R.id.button).setEnabled(b);
	}

	public boolean isEnabled() {
		return findViewById(R.id.button).isEnabled();
	}

	public Rect getBounds() {
		return new Rect(this.getLeft(), this.getTop(), this.getRight(),
				this.getBottom());
	}

	/**
	 * Insets each side by scale/2 of the size: a 100x100 tile at the origin with scale 0.5 gives
	 * (25,25,75,75), its central half.
	 */
	public Rect getScaledBounds(float scale) {
		Rect b = this.getBounds();
		int xDiff = (int) (b.width() * scale / 2f);
		int yDiff = (int) (b.height() * scale / 2f);
		return new Rect(b.left + xDiff, b.top + yDiff, b.right - xDiff,
				b.bottom - yDiff);
	}

	public boolean isMatched() {
		return this.isMatched;
	}

	/**
	 * Once a match is set the tile stays matched, as nothing here clears the flag.
	 */
	public void setMatch(CharacterView match) {
		this.match = match;
		this.isMatched = true;
	}

	public CharacterView getMatch() {
		return this.match;
	}

	public void setPrevEventX(int prevEventX) {
		this.prevEventX = prevEventX;
	}

	public int getPrevEventX() {
		return this.prevEventX;
	}

	public void setPrevEventY(int prevEventY) {
		this.prevEventY = prevEventY;
	}

	public int getPrevEventY() {
		return this.prevEventY;
	}

	public void setSelected(boolean selected) {
		super.setSelected(selected);
		findViewById(R.id.button).setSelected(selected);
	}

	/**
	 * Lets the layout handle the touch but always returns false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return false;
	}

	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		findViewById(R.id.button).setPressed(pressed);
	}

	/**
	 * Showing the text again rebuilds it from the stored character, so setCharacter must have been
	 * called first.
	 */
	public void setCharacterTextHidden(boolean isCharacterTextHidden) {
		this.isCharacterTextHidden = isCharacterTextHidden;
		if (this.isCharacterTextHidden)
			((CharacterViewButton) findViewById(R.id.button)).setText("");
		else
			((CharacterViewButton) findViewById(R.id.button))
					.setText("" + this.character.character);
	}

	public boolean isCharacterTextHidden() {
		return this.isCharacterTextHidden;
	}
}
