package com.vg.droidspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vg.droidspell.lib.activity.Board;
import com.vg.droidspell.lib.activity.Main;
import com.vg.droidspell.lib.activity.Splash;
import com.vg.droidspell.lib.view.BoardView;
import com.vg.droidspell.lib.view.CharacterView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app from its launcher activity and drives its screens; the sounds that the app
 * plays are kept, by asset name, in {@link #played}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected final List<String> played = new CopyOnWriteArrayList<String>();

	protected SharedPreferences prefs;

	@Before
	public void setUpHost() throws Exception {
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		final HashMap<Long, String> byOffset = new HashMap<Long, String>();
		ArrayList<String> names = new ArrayList<String>(Arrays.asList("applause.mp3"));
		for (String name : assets.list("audio/speaker")) {
			names.add("speaker/" + name);
		}
		for (String name : names) {
			try (AssetFileDescriptor fd = assets.openFd("audio/" + name)) {
				byOffset.put(fd.getStartOffset(), name.replaceAll(".*/|\\.mp3", ""));
			}
		}
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			played.add(byOffset.get(offset));
			return byOffset.get(offset);
		});
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** The launcher activity, then the main menu that it opens. */
	protected ActivityController<Main> startMain() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		return Robolectric.buildActivity(Main.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** Starts the activity that the given one started last, which must be of this class. */
	protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> activityClass) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activityClass.getName(), intent.getComponent().getClassName());
		return setup(Robolectric.buildActivity(activityClass, intent));
	}

	/**
	 * Sets the activity up, then waits, with a bound, for the Timer threads that its start began:
	 * a board speaks its word on one, and a word spoken late would land in the next test.
	 */
	protected static <T extends Activity> ActivityController<T> setup(ActivityController<T> controller) {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		controller.setup();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
				try {
					thread.join(10000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
				assertFalse("the start's timer ended", thread.isAlive());
			}
		}
		return controller;
	}

	/** A board for the word, drawn once so that its tiles exist. */
	protected Board startBoard(long wordId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Board.class)
				.putExtra("word_id", wordId);
		return draw(setup(Robolectric.buildActivity(Board.class, intent)).get());
	}

	/** Draws the window, as a device does each frame. */
	protected <T extends Activity> T draw(T activity) {
		idle();
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Drags a tile by its middle onto the target's middle and lets go. */
	protected static void drag(Board board, CharacterView tile, CharacterView target) {
		BoardView view = (BoardView) board.findViewById(R.id.board);
		float x = tile.getBounds().exactCenterX(), y = tile.getBounds().exactCenterY();
		float toX = target.getBounds().exactCenterX(), toY = target.getBounds().exactCenterY();
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	/** The first unmatched moveable tile with this letter. */
	protected static CharacterView tile(Board board, char letter) {
		for (CharacterView tile : ((BoardView) board.findViewById(R.id.board)).getMoveableCharacterViews()) {
			if (!tile.isMatched() && tile.getCharacter().character == letter)
				return tile;
		}
		return null;
	}

	protected static CharacterView[] targets(Board board) {
		return ((BoardView) board.findViewById(R.id.board)).getStaticCharacterViews();
	}
}
