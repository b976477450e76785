/*
 * Plays words through Main and Board under Robolectric and checks the results handed back, the
 * sounds recorded in played, and how settings in the default shared preferences change a newly
 * started board. Helpers find a tile by its letter and drag it onto a target, so play solves a
 * board by filling its targets in turn. Boards from startBoard use fixed word ids, whose words the
 * comments note. Preferences written in a test hold for every board that test starts afterwards.
 */
package com.vg.droidspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.vg.droidspell.lib.Global;
import com.vg.droidspell.lib.activity.Board;
import com.vg.droidspell.lib.activity.Main;
import com.vg.droidspell.lib.view.BoardView;
import com.vg.droidspell.lib.view.CharacterView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BoardTest extends AppTest {

	/**
	 * Reads the label on the tile's button; with hidden target letters it is empty.
	 */
	private static String text(CharacterView tile) {
		return ((TextView) tile.findViewById(R.id.button)).getText().toString();
	}

	/**
	 * For each target in order, drags the first unmatched moveable tile with its letter; a letter
	 * that appears twice uses the next unmatched copy on its second drag.
	 */
	private static void play(Board board) {
		for (CharacterView target : targets(board)) {
			drag(board, tile(board, target.getCharacter().character), target);
		}
	}

	@Test
	public void aWordPlayedToTheEndCelebratesAndMainOpensTheNextWord() {
		Main main = startMain().get();
		main.findViewById(R.id.startGameButton).performClick();
		// The start button opens the category selector first; its result for category 1 makes Main
		// start a board.
		Intent selector = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("category_id", 1L));
		// peek leaves the intent queued for next(); first is kept so the board's result can be
		// handed back to Main later.
		Intent first = shadowOf(main).peekNextStartedActivity();
		Board board = draw(next(main, Board.class).get());

		// The targets in order spell the word, which is also the name of the sound spoken for it.
		StringBuilder word = new StringBuilder();
		for (CharacterView target : targets(board)) {
			word.append(target.getCharacter().character);
		}
		// the word is spoken when the board opens
		assertTrue(played.contains(word.toString()));
		// Cleared so only sounds from the play onwards are checked.
		played.clear();

		play(board);
		assertFalse(board.isFinishing());
		// The board stays open after the last match; thirty simulated seconds on the main looper
		// let it finish with RESULT_OK.
		wait(30);
		assertTrue(board.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(board).getResultCode());
		// The expected tail is applause, each letter, then the whole word: CAT gives applause, C,
		// A, T, CAT.
		List<String> celebration = new ArrayList<String>(Arrays.asList("applause"));
		for (char letter : word.toString().toCharArray()) {
			celebration.add(String.valueOf(letter));
		}
		celebration.add(word.toString());
		// subList starts at the applause, so sounds played before it are ignored.
		assertEquals(celebration, played.subList(played.indexOf("applause"), played.size()));

		// The first board's RESULT_OK makes Main start another board with a different word and a
		// different background.
		shadowOf(main).receiveResult(first, Activity.RESULT_OK, null);
		Intent second = shadowOf(main).getNextStartedActivity();
		assertEquals(Board.class.getName(), second.getComponent().getClassName());
		assertNotEquals(first.getLongExtra("word_id", 0), second.getLongExtra("word_id", 0));
		assertNotEquals(first.getIntExtra("background_resid", 0), second.getIntExtra("background_resid", 0));
	}

	@Test
	public void forwardSkipsToTheNextWordAndBackReturnsToTheMenu() {
		Main main = startMain().get();
		main.findViewById(R.id.startGameButton).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("category_id", 3L));
		Intent first = shadowOf(main).peekNextStartedActivity();
		Board board = next(main, Board.class).get();
		// Forward finishes the board; its result code, passed back to Main, leads to a board with
		// another word.
		board.findViewById(R.id.forwardButton).performClick();
		assertTrue(board.isFinishing());
		shadowOf(main).receiveResult(first, shadowOf(board).getResultCode(), null);

		Intent second = shadowOf(main).peekNextStartedActivity();
		assertNotEquals(first.getLongExtra("word_id", 0), second.getLongExtra("word_id", 0));
		board = next(main, Board.class).get();
		// Back finishes the board with a result after which Main starts nothing more.
		board.findViewById(R.id.backButton).performClick();
		assertTrue(board.isFinishing());
		shadowOf(main).receiveResult(second, shadowOf(board).getResultCode(), null);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aWrongDropSendsTheTileBackAndTheNextMatchRecovers() {
		startMain();
		Board board = startBoard(1); // cat
		CharacterView a = tile(board, 'A');
		// A's first place is kept to check that the failed drop returns it there.
		int left = a.getLeft(), top = a.getTop();
		played.clear();
		// Target 0 of CAT wants C, so dropping A there is wrong.
		drag(board, a, targets(board)[0]);
		assertFalse(a.isMatched());
		assertEquals(left, a.getLeft());
		assertEquals(top, a.getTop());
		// The last sound after a miss is one of the failure phrases.
		assertTrue(Arrays.asList(Global.ENCOURAGING_AUDIO_FAIL).contains(played.get(played.size() - 1)));

		// The right letter after a miss plays one of the recovery phrases.
		drag(board, tile(board, 'C'), targets(board)[0]);
		assertTrue(targets(board)[0].isMatched());
		assertTrue(Arrays.asList(Global.ENCOURAGING_AUDIO_RECOVER_FROM_FAIL).contains(played.get(played.size() - 1)));
	}

	@Test
	public void inOrderALaterTargetRefusesItsLetter() {
		startMain();
		// In order, target 1 (A) refuses A while target 0 (C) is open; once C is placed, the same
		// A tile matches.
		prefs.edit().putBoolean("matchLettersInOrder", true).commit();
		Board board = startBoard(1); // cat
		CharacterView a = tile(board, 'A');
		drag(board, a, targets(board)[1]);
		assertFalse(a.isMatched());
		assertTrue(Arrays.asList(Global.ENCOURAGING_AUDIO_FAIL).contains(played.get(played.size() - 1)));

		drag(board, tile(board, 'C'), targets(board)[0]);
		drag(board, a, targets(board)[1]);
		assertTrue(a.isMatched());
	}

	@Test
	public void onATurkishDeviceTheLetterIIsStillShownAndSpokenAsI() {
		Locale.setDefault(new Locale("tr", "TR"));
		startMain();
		prefs.edit().putString("randomLetterCount", "RANDOMLETTER_NONE").commit();
		Board board = startBoard(5); // fish, upper case
		played.clear();
		// Target 1 of FISH is I.
		drag(board, tile(board, 'I'), targets(board)[1]);
		assertTrue(targets(board)[1].isMatched());
		assertTrue(played.contains("I"));

		// In lower case the tile reads i, yet the sound played is still I.
		prefs.edit().putString("wordCase", "WORDCASE_LOWER").commit();
		board = startBoard(5);
		played.clear();
		drag(board, tile(board, 'i'), targets(board)[1]);
		assertTrue(played.contains("I"));
	}

	@Test
	public void settingsChangeTheBoard() {
		startMain();
		Board board = startBoard(5); // fish, with the defaults
		assertEquals("F", text(targets(board)[0]));
		int moveable = ((BoardView) board.findViewById(R.id.board)).getMoveableCharacterViews().length;
		// The defaults add one or two random letters to FISH's four.
		assertTrue(moveable > 4 && moveable <= 4 + 2);
		assertNotNull(((ImageView) board.findViewById(R.id.image1)).getDrawable());

		// Hidden targets have empty labels, no random letters leave exactly four tiles, and the
		// picture waits for the word to be completed.
		prefs.edit().putBoolean("targetLettersHidden", true)
				.putString("randomLetterCount", "RANDOMLETTER_NONE")
				.putString("showPicture", "SHOWPICTURE_ONCOMPLETE").commit();
		board = startBoard(5);
		assertEquals("", text(targets(board)[0]));
		assertEquals(4, ((BoardView) board.findViewById(R.id.board)).getMoveableCharacterViews().length);
		ImageView picture = (ImageView) board.findViewById(R.id.image1);
		assertNull(picture.getDrawable());
		play(board);
		// Completing the word shows the target letters and the picture.
		assertEquals("F", text(targets(board)[0]));
		assertNotNull(picture.getDrawable());
	}
}
