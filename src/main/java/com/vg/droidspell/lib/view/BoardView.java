/*
 * Lays out a word as fixed target tiles and draggable tiles, and lets the user drag the draggable
 * tiles onto matching targets. Tiles are built and positioned once, on the first draw, from the
 * characters given through setWord and optionally setMoveableCharcters. Touches are taken from all
 * children and routed to down, move and up handlers. Down selects the tile under the finger, move
 * drags it and snaps it onto a matching target, and up keeps it or animates it back to where it
 * was picked up. Results go out through the listener interfaces.
 */
package com.vg.droidspell.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.vg.droidspell.R;
import com.vg.lib.media.droidspell.tables.tCharacter;
import com.vg.lib.media.droidspell.tables.tWord;
import com.vg.lib.view.AbsoluteLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Custom view that presents individual characters to build the game letters,
 * supports touch events, and animates the characters.
 */
public class BoardView extends AbsoluteLayout {

	public interface BoardViewStatusListener {
		public void beforeWordsInitialized();
	}

	public interface CharacterSelectedListener {

		public void characterSelected(CharacterView v);
	}

	public interface EventNotClaimedListener {

		public void onTouchEventNotClaimed(MotionEvent event);
	}

	private static final String TAG = BoardView.class.getName();
	private tWord word;
	private tCharacter[] staticCharacters;
	private tCharacter[] moveableCharacters;
	/**
	 * Integer settings keyed by the OPTION_ constants; init() stores a value for all five, so the
	 * unboxing reads below never see null for those keys.
	 */
	private HashMap<Integer, Integer> options = new HashMap<Integer, Integer>();
	public static int OPTION_SHUFFLE_MOVEABLE_CHARACTERS = 5;
	public static int OPTION_STATIC_CHARACTER_TEXT_VISIBLE = 6;
	public static int OPTION_STATIC_CHARCTERS_YPOS = 7;
	public static int OPTION_MOVEABLE_CHARACTERS_YPOS = 8;
	public static int OPTION_MATCH_IN_ORDER = 9;
	/**
	 * The tile being dragged; set on touch down or by a move that lands on a tile, and cleared on
	 * touch up.
	 */
	private CharacterView gSelectedView;
	private CharacterMatchedListener cml = null;
	private CharacterView[] moveableCharacterViews = new CharacterView[0];
	private CharacterView[] staticCharacterViews = new CharacterView[0];
	/**
	 * Two-way map between pointer ids and tiles; mapPointer and both unmapPointer overloads change
	 * the two maps together so each stays the inverse of the other, and a tile with an entry is
	 * skipped when choosing a tile to grab.
	 */
	private HashMap<Integer, CharacterView> pointerMap = new HashMap<Integer, CharacterView>();
	private HashMap<CharacterView, Integer> pointerMapReverse = new HashMap<CharacterView, Integer>();
	/**
	 * True only until the first onDraw, which builds the tiles; later draws reuse them, so a new
	 * word set after that is not shown.
	 */
	private boolean firstDraw = true;
	private Random random = new Random();
	private BoardViewStatusListener bvsl;
	/**
	 * Bounds of each tile when it was selected, used to send it back when a drop is rejected, and
	 * removed when the tile is released.
	 */
	private HashMap<CharacterView, Rect> characterViewSelectedCoords = new HashMap<CharacterView, Rect>();
	private CharacterSelectedListener csl;
	/**
	 * Stays false until initWord has run, and while it is false onTouchEvent declines every event.
	 */
	private boolean wordsInitialized = false;
	private EventNotClaimedListener eventNotClaimedListener;

	public BoardView(Context context) {
		super(context);
		init();
	}

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Defaults: no shuffle, static text flag 1, static row at y=50, moveable row at y=150,
	 * matching in any order.
	 */
	private void init() {
		this.setOption(OPTION_SHUFFLE_MOVEABLE_CHARACTERS, 0);
		this.setOption(OPTION_STATIC_CHARACTER_TEXT_VISIBLE, 1);
		this.setOption(OPTION_STATIC_CHARCTERS_YPOS, 50);
		this.setOption(OPTION_MOVEABLE_CHARACTERS_YPOS, 150);
		this.setOption(OPTION_MATCH_IN_ORDER, 0);
	}

	public void setOption(int option, int value) {
		options.put(option, value);
	}

	/**
	 * Static and moveable tiles start from the same characters, and setMoveableCharcters may
	 * replace the moveable set afterwards; both must be set before the first draw to be used.
	 */
	public void setWord(tWord w) {
		this.word = w;
		this.staticCharacters = w.getCharacters();
		this.moveableCharacters = w.getCharacters();
	}

	public void setMoveableCharcters(tCharacter[] c) {
		this.moveableCharacters = c;
	}

	/**
	 * Rebuilds all tiles and sizes them from the board's smaller side. Example: a 480x800 board
	 * with 4 static characters gives 480/4=120, capped at 480/5=96, so tiles are 96x96; 8 moveable
	 * tiles need 768 px, more than 480, so they take two rows. Expects at least one static
	 * character, since the tile width is divided by their count.
	 */
	private void initWord() {
		this.removeAllViews();
		int smallDim;
		int staticCharactersYPos = options.get(OPTION_STATIC_CHARCTERS_YPOS);
		int moveableCharactersYPos = options
				.get(OPTION_MOVEABLE_CHARACTERS_YPOS);
		this.moveableCharacterViews = generateMoveableCharacterViews();
		this.staticCharacterViews = generateStaticCharacterViews();
		// The static views are first added with zero size, the board is measured, and the views
		// are removed again, so they are added once more below with their real size.
		this.positionStraight(this.staticCharacterViews, 0, 0,
				staticCharactersYPos);
		this.measure(0, 0);
		for (int i = 0; i < this.staticCharacterViews.length; i++) {
			this.removeView(this.staticCharacterViews[i]);
		}
		if (this.getWidth() < this.getHeight()) {
			smallDim = this.getWidth();
		} else {
			smallDim = this.getHeight();
		}
		int tileWidth = smallDim / this.staticCharacterViews.length;

		if (tileWidth > smallDim / 5) {
			tileWidth = smallDim / 5;
		}
		int tileHeight = tileWidth;
		this.positionStraight(this.staticCharacterViews, tileWidth, tileHeight,
				staticCharactersYPos);
		int width = tileWidth * this.moveableCharacterViews.length;
		if (width > this.getWidth()) {
			// Too many tiles for one row: split them over two rows
			this.positionStaggared(this.moveableCharacterViews, tileWidth,
					tileHeight, moveableCharactersYPos);
		} else {
			this.positionStraight(this.moveableCharacterViews, tileWidth,
					tileHeight, moveableCharactersYPos);
		}
		this.wordsInitialized = true;
	}

	/**
	 * Splits the board width into equal slots, one per view, and centres each tile in its slot.
	 * Example: width 480 and 4 tiles of 96 give slots of 120 and an offset of 60-48=12, so x = 12,
	 * 132, 252, 372. The slot width is found by integer division before it becomes a float.
	 */
	private void positionStraight(CharacterView[] characterViews, int tileWidth,
			int tileHeight, int startY) {
		float tileAreaWidth = this.getWidth() / characterViews.length;
		float tileXOffset = (int) ((tileAreaWidth / 2) - (tileWidth / 2));
		for (int i = 0; i < characterViews.length; ++i) {
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
					tileWidth, tileHeight, (int) (i * tileAreaWidth
							+ tileXOffset), startY);
			this.addView(characterViews[i], params);
		}
	}

	/**
	 * Even-indexed tiles go in the first row at startY and odd-indexed ones a tile height lower;
	 * each row is spread over the full width by itself, so 7 tiles make rows of 4 and 3.
	 */
	private void positionStaggared(CharacterView[] characterViews,
			int tileWidth, int tileHeight, int startY) {
		ArrayList<CharacterView> s1CharacterViews = new ArrayList<CharacterView>();
		ArrayList<CharacterView> s2CharacterViews = new ArrayList<CharacterView>();
		for (int i = 0; i < characterViews.length; ++i) {
			if (i % 2 == 0) {
				s1CharacterViews.add(characterViews[i]);
			} else {
				s2CharacterViews.add(characterViews[i]);
			}
		}
		CharacterView[] s1Array = s1CharacterViews
				.toArray(new CharacterView[s1CharacterViews.size()]);
		CharacterView[] s2Array = s2CharacterViews
				.toArray(new CharacterView[s2CharacterViews.size()]);
		this.positionStraight(s1Array, tileWidth, tileHeight, startY);
		this.positionStraight(s2Array, tileWidth, tileHeight, startY
				+ tileHeight);
	}

	public tCharacter[] getMoveableCharacters() {
		return this.moveableCharacters;
	}

	public tCharacter[] getStaticCharacters() {
		return this.staticCharacters;
	}

	public CharacterView[] getMoveableCharacterViews() {
		return this.moveableCharacterViews;
	}

	public CharacterView[] getStaticCharacterViews() {
		return this.staticCharacterViews;
	}

	/**
	 * The status listener is told before the tiles are built; initWord reads getWidth and
	 * getHeight, which layout has set by the time drawing starts.
	 */
	protected void onDraw(Canvas canvas) {

		if (this.firstDraw) {
			if (this.bvsl != null) {
				this.bvsl.beforeWordsInitialized();
			}
			initWord();
		}
		this.firstDraw = false;
		super.onDraw(canvas);
	}

	/**
	 * Inflates one tile per moveable character, in array order unless the shuffle option is 1, in
	 * which case the list is shuffled with the board's Random.
	 */
	private CharacterView[] generateMoveableCharacterViews() {
		tCharacter[] chars = this.moveableCharacters;
		ArrayList<CharacterView> charViews = new ArrayList<CharacterView>();
		CharacterView v;
		for (int i = 0; i < chars.length; ++i) {
			v = (CharacterView) View.inflate(this.getContext(),
					R.layout.character_view, null);
			v.setCharacter(chars[i]);
			charViews.add(v);
		}
		if (this.options.get(BoardView.OPTION_SHUFFLE_MOVEABLE_CHARACTERS) == 1) {
			Collections.shuffle(charViews, this.random);
		}
		return charViews.toArray(new CharacterView[charViews.size()]);
	}

	/**
	 * Static tiles are disabled and not moveable, so they only act as drop targets. When
	 * OPTION_STATIC_CHARACTER_TEXT_VISIBLE is 1 the text is hidden before setCharacter runs, so
	 * setCharacter then leaves the button blank.
	 */
	private CharacterView[] generateStaticCharacterViews() {
		tCharacter[] chars = this.staticCharacters;
		CharacterView[] charViews = new CharacterView[chars.length];
		CharacterView v;
		for (int i = 0; i < chars.length; ++i) {
			v = (CharacterView) View.inflate(this.getContext(),
					R.layout.character_view, null);

			if (this.options.get(BoardView.OPTION_STATIC_CHARACTER_TEXT_VISIBLE) == 1) {
				v.setCharacterTextHidden(true);
			}
			v.setCharacter(chars[i]);
			v.setMoveable(false);
			v.setEnabled(false);
			charViews[i] = v;
		}
		return charViews;
	}

	private void mapPointer(int pointerId, CharacterView cv) {
		this.pointerMap.put(pointerId, cv);
		this.pointerMapReverse.put(cv, pointerId);
	}

	/**
	 * Removes the reverse entry first, because its key is found through the forward entry that is
	 * dropped next.
	 */
	private void unmapPointer(int pointerId) {
		this.pointerMapReverse.remove(this.pointerMap.get(pointerId));
		this.pointerMap.remove(pointerId);
	}

	/**
	 * Finds the pointer id through the reverse map before the tile's own entry is removed.
	 */
	private void unmapPointer(CharacterView cv) {
		this.pointerMap.remove(this.pointerMapReverse.get(cv));
		this.pointerMapReverse.remove(cv);
	}

	/**
	 * Returns null when no tile is mapped to the pointer id.
	 */
	public CharacterView pointerMapped(int pointerId) {
		return this.pointerMap.get(pointerId);
	}

	public Integer characterViewMapped(CharacterView cv) {
		return this.pointerMapReverse.get(cv);
	}

	/**
	 * Clears the pressed look of each tile not yet matched; matched tiles keep the pressed state
	 * set when they matched.
	 */
	private void deselectAllUnmatchedCharacters() {
		for (int i = 0; i < this.moveableCharacterViews.length; ++i) {
			if (!this.moveableCharacterViews[i].isMatched())
				this.moveableCharacterViews[i].setPressed(false);
		}
	}

	/**
	 * Picks the first tile in array order that has no pointer mapped and whose current bounds
	 * contain the touch point; isMoveable is not checked here. The touch point is stored on the
	 * tile as the base for drag deltas, and selectCharacterView saves its bounds for a later
	 * bounce back.
	 */
	private boolean actionPointerDown(MotionEvent event) {
		boolean handled = false;
		float x = event.getX();
		float y = event.getY();
		CharacterView selectedView = null;
		this.deselectAllUnmatchedCharacters();
		for (int i = 0; i < this.moveableCharacterViews.length; ++i) {
			CharacterView cv = this.moveableCharacterViews[i];
			if (this.characterViewMapped(cv) != null) {
				continue;
			}

			if (cv.getBounds().contains((int) x, (int) y)) {
				selectedView = cv;
				break;
			}
		}
		if (selectedView != null) {
			this.gSelectedView = selectedView;
			this.bringChildToFront(selectedView);
			selectedView.setPrevEventX((int) x);
			selectedView.setPrevEventY((int) y);
			this.selectCharacterView(selectedView);
			this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			handled = true;
		}
		return handled;
	}

	/**
	 * Clears the drag target before running the drop logic; returns false when nothing was held,
	 * which sends the event to the not-claimed listener.
	 */
	private boolean actionPointerUp(MotionEvent event) {
		boolean handled = false;
		CharacterView cv = this.gSelectedView;
		this.gSelectedView = null;
		if (cv != null) {
			this.deselectCharacterView(cv);
			this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			this.deselectAllUnmatchedCharacters();
			handled = true;
		} else {
			this.deselectAllUnmatchedCharacters();
		}
		return handled;
	}

	/**
	 * With no tile held, a move over a free moveable tile grabs it through actionPointerDown, so a
	 * drag can start mid-gesture. The tile then moves by the finger's change since the last event,
	 * kept on the board. Example: last point (100,200), new point (110,195), tile at left 50 and
	 * top 150: it moves to (60,145).
	 */
	private boolean actionPointerMove(MotionEvent event) {
		boolean handled;
		float x = event.getX();
		float y = event.getY();
		CharacterView selectedView = this.gSelectedView;
		if (selectedView == null) {
			for (int i = 0; i < this.moveableCharacterViews.length; ++i) {
				CharacterView cv = this.moveableCharacterViews[i];
				if (!cv.isMoveable()) {
					continue;
				}
				if (this.characterViewMapped(cv) != null) {
					continue;
				}

				if (cv.getBounds().contains((int) x, (int) y)) {
					if (this.actionPointerDown(event)) {
						selectedView = cv;
					}
					break;
				}
			}
		}
		if (selectedView == null) {
			handled = false;
		} else if (!selectedView.isMoveable()) {
			handled = false;
		} else {
			int prevX = selectedView.getPrevEventX();
			int prevY = selectedView.getPrevEventY();
			int currX = selectedView.getLeft();
			int currY = selectedView.getTop();
			int xDiff = (int) x - prevX;
			int yDiff = (int) y - prevY;
			selectedView.setPrevEventX((int) x);
			selectedView.setPrevEventY((int) y);
			int newX = currX + xDiff;
			int newY = currY + yDiff;
			// Keep the dragged tile inside the board
			if (newX < 0)
				newX = 0;
			if ((selectedView.getWidth() + newX) > this.getWidth())
				newX = this.getMeasuredWidth() - selectedView.getWidth();
			if (newY < 0)
				newY = 0;
			if ((selectedView.getHeight() + newY) > this.getHeight())
				newY = this.getHeight() - selectedView.getHeight();
			this.moveCharacterView(selectedView, newX, newY);
			handled = true;
		}
		return handled;
	}

	/**
	 * Marks the tile pressed and stores a fresh Rect of its bounds, so later moves do not change
	 * the saved position.
	 */
	private void selectCharacterView(CharacterView cv) {
		cv.setPressed(true);
		this.characterViewSelectedCoords.put(cv, cv.getBounds());
		if (this.csl != null)
			this.csl.characterSelected(cv);
	}

	/**
	 * Handles the drop of an unmatched tile. Overlapping the central half of another moveable tile
	 * sends it back to where it was picked up. It is also sent back, with a failure reported, when
	 * it overlaps an unmatched static tile of a different character, or any unmatched static tile
	 * while in-order matching is on. A tile that matched during the drag skips all of this.
	 */
	private void deselectCharacterView(CharacterView cv) {
		Rect currentCharacterBounds = cv.getBounds();
		tCharacter moveableCharacter = cv.getCharacter();
		if (!cv.isMatched()) {
			Rect staticCharacterBounds;
			cv.setPressed(false);
			for (int i = 0; i < this.moveableCharacterViews.length; ++i) {
				CharacterView tmpCharacterView = this.moveableCharacterViews[i];
				// Rect.intersect shrinks currentCharacterBounds to the overlap when the two meet,
				// so after a hit here the static loop below tests that smaller rectangle.
				Rect tmpCharacterBounds = tmpCharacterView.getScaledBounds(0.5f);
				if (cv != tmpCharacterView
						&& currentCharacterBounds.intersect(tmpCharacterBounds)) {
					Rect origBounds = this.characterViewSelectedCoords.get(cv);
					// With no saved position the method returns before the static tiles are
					// checked.
					if (origBounds == null) {
						return;
					}

					// Dropped onto another moveable tile: send it back
					animateCharacterViewTo(cv, origBounds.left, origBounds.top);
					break;
				}
			}
			for (int i = 0; i < this.staticCharacterViews.length; ++i) {
				CharacterView staticCharacterView = this.staticCharacterViews[i];
				tCharacter staticCharacter = staticCharacterView.getCharacter();

				staticCharacterBounds = staticCharacterView
						.getScaledBounds(0.5f);
				if (!staticCharacterView.isMatched()
						&& staticCharacterBounds
								.intersect(currentCharacterBounds)) {
					// Same letter with in-order matching off is left where it was dropped with no
					// failure reported; real matches are made by moveCharacterView during the
					// drag.
					if (staticCharacter.character
							.equals(moveableCharacter.character)
							&& this.options.get(OPTION_MATCH_IN_ORDER) <= 0) {
						continue;
					}
					Rect origBounds = this.characterViewSelectedCoords.get(cv);
					if (origBounds != null) {
						animateCharacterViewTo(cv, origBounds.left,
								origBounds.top);
						this.onCharacterNotMatched();
						break;
					} else {
						return;
					}
				}
			}
		}
		// Reached when the tile was matched, left in place or sent back; the early returns above
		// skip it.
		this.characterViewSelectedCoords.remove(cv);
	}

	/**
	 * The layout puts the tile at (x, y) at once, while the translation starts at the old offset
	 * and runs to zero, so the tile is seen sliding over 500 ms and slowing down. Example: going
	 * from left 300 to 100, the animation starts at +200 px.
	 */
	private void animateCharacterViewTo(CharacterView cv, int x, int y) {
		Rect bounds = cv.getBounds();
		final CharacterView animateCharacterView = cv;
		AbsoluteLayout.LayoutParams destParams = new AbsoluteLayout.LayoutParams(
				animateCharacterView.getWidth(),
				animateCharacterView.getHeight(), x, y);
		animateCharacterView.setLayoutParams(destParams);
		TranslateAnimation ta = new TranslateAnimation(bounds.left - x, 0,
				bounds.top - y, 0);
		ta.setDuration(500);
		ta.setInterpolator(new DecelerateInterpolator());
		cv.startAnimation(ta);
	}

	/**
	 * Places the tile at (x, y) unless its central half overlaps an unmatched static tile with the
	 * same character; it then snaps to that tile's position, the two are linked as a match and the
	 * moving tile stops being moveable. With in-order matching only the first unmatched target is
	 * tested: for targets C, A, T with C matched, nextMatchIndex is 1 and only A is tried.
	 */
	private void moveCharacterView(CharacterView cv, float x, float y) {
		Rect currentCharacterBounds = cv.getScaledBounds(0.5f);

		int nextMatchIndex = 0;
		if (this.options.get(OPTION_MATCH_IN_ORDER) > 0) {
			for (int i = 0; i < this.staticCharacterViews.length; ++i) {
				CharacterView staticCharacterView = this.staticCharacterViews[i];
				if (!staticCharacterView.isMatched()) {
					nextMatchIndex = i;
					break;
				}
			}
		}
		for (int i = 0; i < this.staticCharacterViews.length; ++i) {
			CharacterView staticCharacterView = this.staticCharacterViews[i];
			Rect staticCharacterBounds = staticCharacterView
					.getScaledBounds(0.5f);
			if (this.options.get(OPTION_MATCH_IN_ORDER) > 0
					&& i > nextMatchIndex) {
				break;
			}
			if (!staticCharacterView.isMatched()
					&& staticCharacterBounds.intersect(currentCharacterBounds)) {
				tCharacter staticCharacter = staticCharacterView.getCharacter();
				tCharacter moveableCharacter = cv.getCharacter();
				if (staticCharacter.character
						.equals(moveableCharacter.character)) {
					// Snap onto the matching static tile
					x = staticCharacterView.getLeft();
					y = staticCharacterView.getTop();
					cv.setMatch(staticCharacterView);
					cv.setMoveable(false);
					staticCharacterView.setMatch(cv);
					this.characterMatched(cv);
					break;
				}

			}
		}
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				cv.getWidth(), cv.getHeight(), (int) x, (int) y);
		cv.setLayoutParams(params);
	}

	/**
	 * Reports a rejected drop to the matched listener, if one is set.
	 */
	private void onCharacterNotMatched() {
		if (this.cml != null) {
			this.cml.characterMatchFailed();
		}
	}

	/**
	 * Haptic feedback is given for every match, but the pressed look and both callbacks happen
	 * only when a matched listener is set. allCharactersMatched follows the characterMatched call
	 * that leaves no static tile unmatched.
	 */
	private void characterMatched(CharacterView cv) {
		this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		if (this.cml != null) {
			cv.setPressed(true);
			this.cml.characterMatched(cv);
			boolean allMatched = true;
			for (int i = 0; i < this.staticCharacterViews.length; ++i) {
				if (!this.staticCharacterViews[i].isMatched()) {
					allMatched = false;
					break;
				}
			}
			if (allMatched) {
				this.cml.allCharactersMatched();
			}
		}
	}

	/**
	 * Returning true takes every touch from the tiles, so the board hit-tests tile bounds itself
	 * instead of relying on the tiles' buttons.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	/**
	 * getAction() is compared whole, so only the plain down, up and move actions are handled;
	 * other actions are ignored but still reported as handled once the tiles exist. A down or up
	 * that selects or releases nothing is passed to the not-claimed listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int eventAction = event.getAction();
		boolean handled;
		if (!this.wordsInitialized) {
			handled = false;
		} else {
			switch (eventAction) {
			case MotionEvent.ACTION_DOWN: {
				if (!this.actionPointerDown(event)) {
					if (this.eventNotClaimedListener != null) {
						this.eventNotClaimedListener.onTouchEventNotClaimed(event);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (!this.actionPointerUp(event)) {
					if (this.eventNotClaimedListener != null) {
						this.eventNotClaimedListener.onTouchEventNotClaimed(event);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				this.actionPointerMove(event);
				break;
			}
			}
			handled = true;
		}
		return handled;
	}

	public void setOnCharacterMatchedListener(CharacterMatchedListener cml) {
		this.cml = cml;
	}

	public void setBoardViewStatusListener(BoardViewStatusListener bvsl) {
		this.bvsl = bvsl;
	}

	public void setCharacterSelectedListener(CharacterSelectedListener csl) {
		this.csl = csl;
	}

	/**
	 * Receives each single match, the completion of the whole word, and each rejected drop.
	 */
	public static interface CharacterMatchedListener {
		public void characterMatched(CharacterView cv);

		public void allCharactersMatched();

		public void characterMatchFailed();
	}

	public void setEventNotClaimedListener(EventNotClaimedListener encl) {
		this.eventNotClaimedListener = encl;
	}
}
