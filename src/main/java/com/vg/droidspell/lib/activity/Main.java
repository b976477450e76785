/*
 * Main menu screen that sends each button tap to the category picker, a store details page or
 * another activity, then runs the game loop for the chosen category. When the picker returns a
 * positive category id, initBoard loads that category's words, shuffles them and a private copy of
 * the background ids, and resets both positions. showNextWord then starts a Board for one word.
 * Each OK result from a Board starts the next word with the next background. A preference counter,
 * raised on each OK picker result with data, decides in onResume whether the balloon view is
 * shown.
 */
package com.vg.droidspell.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.vg.droidspell.R;
import com.vg.droidspell.lib.Global;
import com.vg.lib.media.droidspell.tables.tCategory;
import com.vg.lib.media.droidspell.tables.tWord;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.modules.ormlite.OrmLiteModule;
import com.vg.lib.util.AppStoreUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Main menu: opens the category selector, each word board and preferences,
 * and keeps a shuffled cycle of words and backgrounds for the chosen category.
 */
public class Main extends ABSActivity implements View.OnClickListener {

	private static final String TAG = Main.class.getName();

	/**
	 * Any nonzero value turns on the debug log of the counter in onResume.
	 */
	private static final int DEBUG = 1;

	/**
	 * Filled in onCreate; when it is empty the rate button is hidden and onClick never indexes it.
	 */
	private AppStoreUtils.Store[] availableStores;

	private Random random = new Random();

	private tWord[] words;

	private tCategory category;

	private Integer[] bgIds;

	/**
	 * Next positions in words and bgIds: reset to 0 by initBoard, then advanced and wrapped
	 * independently by showNextWord.
	 */
	private int currentWordIndex = 0;

	private int currentBgIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(R.layout.main);

		findViewById(R.id.rateAppButton).setOnClickListener(this);
		findViewById(R.id.hotAppsButton).setOnClickListener(this);
		findViewById(R.id.startGameButton).setOnClickListener(this);

		availableStores = AppStoreUtils.getAvailableStores(this);

		if (availableStores.length == 0) {
			findViewById(R.id.rateAppButton).setVisibility(View.GONE);
		}

		boolean isFreeModeEnabled = getResources().getBoolean(
				R.bool.setting_is_free_mode_enabled);

		if (!isFreeModeEnabled) {
			findViewById(R.id.hotAppsButton).setVisibility(View.GONE);
		}

		// Arrays.asList is backed by the array it wraps, so shuffling the shared Global array
		// directly would reorder it; the clone keeps that reordering on a private copy.
		bgIds = Global.BACKGROUND_RES_IDS.clone();
		shuffleBgList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		int itemId = item.getItemId();
		if (itemId == R.id.preferences) {
			hideBalloonDialog();
			startActivityForResult(new Intent(this, Preferences.class), PREFERENCES_ACTIVITY);
		} else if (itemId == R.id.about) {
			startActivity(new Intent(this, About.class));
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void shuffleWordList() {
		// The list is a view of words, so the shuffle already reorders the array in place; toArray
		// then copies it in that order.
		List<tWord> tmpWordsList = Arrays.asList(words);
		Collections.shuffle(tmpWordsList, random);
		words = tmpWordsList.toArray(new tWord[tmpWordsList.size()]);
	}

	private void shuffleBgList() {
		List<Integer> tmpBgList = Arrays.asList(bgIds);
		Collections.shuffle(tmpBgList, random);
		bgIds = tmpBgList.toArray(new Integer[bgIds.length]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// On RESULT_OK the next word starts at once and the return skips the super call; other
			// results fall through to super.
			case BOARD_ACTIVITY:
				if (resultCode == Activity.RESULT_OK) {
					showNextWord();
					return;
				}
				break;
			case CATEGORY_SELECTOR_ACTIVITY:
				if (resultCode == Activity.RESULT_OK && data != null) {
					// The -1 default and any id of 0 or below load nothing.
					long catId = data.getLongExtra("category_id", -1L);

					if (catId > 0) {
						initBoard(catId);
						showNextWord();
					}
				
					// The count goes up on every OK result with data, even when no category was
					// loaded.
					int startCount = prefs.getInt("board_activity_result_count", 0);
					prefs.edit().putInt("board_activity_result_count",startCount + 1).commit();
				}
				break;
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		int startCount = prefs.getInt("board_activity_result_count", 0);
		if(DEBUG != 0){
			Log.d(TAG, "StartCount:" + startCount);
		}
		// show the balloon after the first game and then every fifth one
		if(startCount > 0 && (startCount == 1 || (startCount % 5) == 0)){
			showBalloonDialog();
		}
	}
	
	/**
	 * Registering this as the click listener sends a tap on the balloon to onClick, which hides it
	 * again.
	 */
	private void showBalloonDialog(){
		final View dialog = findViewById(R.id.balloon_dialog);
		dialog.setVisibility(View.VISIBLE);
		dialog.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		dialog.setOnClickListener(this);
	}
	
	private void hideBalloonDialog(){
		final View dialog = findViewById(R.id.balloon_dialog);
		dialog.setVisibility(View.GONE);
		dialog.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();

		if (id == R.id.startGameButton) {
			startActivityForResult(new Intent(this, CategorySelector.class), CATEGORY_SELECTOR_ACTIVITY);
		} else if (id == R.id.rateAppButton) {
			if(availableStores.length > 0){
				// Only the first available store is used.
				Intent i = AppStoreUtils.getDetailsIntent(availableStores[0], getPackageName());
				
				if(i != null){
					// Any exception from starting the store intent is swallowed, so the menu
					// simply stays open.
					try {
						startActivity(i);
					} catch (Exception e) {
					}
				}
			}
		} else if (id == R.id.hotAppsButton) {
			startActivity(new Intent(this, LeadBolt.class));
		} else if (id == R.id.balloon_dialog) {
			hideBalloonDialog();
		} else {
			super.onClick(v);
		}
	}

	private void initBoard(long categoryId) {
		OrmLiteModule mod = ModuleManager.getInstance(this).get(
				OrmLiteModule.class);

		// This local shadows the field, which is assigned only after the words have loaded.
		tCategory category = tCategory.load(mod.getHelper(), categoryId);
		words = category.getWords(mod.getHelper());
		this.category = category;

		// Both lists are reshuffled for each new category, and play starts at index 0 of the new
		// orders.
		shuffleBgList();
		shuffleWordList();

		currentWordIndex = 0;
		currentBgIndex = 0;
	}

	private void showNextWord() {
		// Does nothing before a category has loaded, or when the category has no words.
		if (category == null || words == null || words.length == 0)
			return;

		tWord word = words[currentWordIndex];
		int bgResId = bgIds[currentBgIndex];

		// Example: with 3 words and 2 backgrounds the Boards get (w0,b0), (w1,b1), (w2,b0),
		// (w0,b1), because each index wraps at its own length.
		startBoard(word.id, bgResId);

		currentBgIndex++;
		if (currentBgIndex >= bgIds.length) {
			currentBgIndex = 0;
		}

		currentWordIndex++;
		if (currentWordIndex >= words.length) {
			currentWordIndex = 0;
		}
	}

	private void startBoard(long wordId, int backgroundResId) {
		Intent intent = new Intent(this, Board.class);
		intent.putExtra("word_id", wordId);
		intent.putExtra("background_resid", backgroundResId);

		startActivityForResult(intent, BOARD_ACTIVITY);
	}

}
