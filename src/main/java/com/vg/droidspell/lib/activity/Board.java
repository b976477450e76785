/*
 * Runs one spelling round: it loads a word by id from the database, sets up the board view with
 * the word's letters plus random extra letters, and reacts to the board's callbacks with speech
 * and encouraging audio. When every letter is matched, a chain of animations runs: each target
 * letter scales up and down in turn while being spoken, then all move back, scale up as the whole
 * word is spoken, and scale down, at which point the screen ends with RESULT_OK. Animation-to-view
 * maps in both directions let the shared onAnimationEnd callback decide which view and which step
 * come next. Most behaviour is driven by shared preferences read through the base class.
 */
package com.vg.droidspell.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vg.droidspell.R;
import com.vg.droidspell.lib.Global;
import com.vg.droidspell.lib.view.BoardView;
import com.vg.droidspell.lib.view.CharacterView;
import com.vg.lib.media.MediaPlayer;
import com.vg.lib.media.droidspell.EntityAudioManager;
import com.vg.lib.media.droidspell.EntityImageManager;
import com.vg.lib.media.droidspell.tables.tCharacter;
import com.vg.lib.media.droidspell.tables.tWord;
import com.vg.lib.module.ModuleManager;
import com.vg.lib.modules.ormlite.OrmLiteModule;
import com.vg.lib.util.MediaPlayerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Board extends ABSActivity 
	implements BoardView.CharacterMatchedListener, BoardView.BoardViewStatusListener,
	View.OnClickListener, Animation.AnimationListener, BoardView.CharacterSelectedListener,
	BoardView.EventNotClaimedListener {
	private static final int SKIP_WORD = 341;
	private BoardView boardView;
	private tWord word;
	private boolean speakLetters;
	/**
	 * Starts true, so the first correct match plays a success clip rather than a recovery clip.
	 */
	private boolean lastMatchSuccess = true;
	/**
	 * Keyed by the per-letter scale-up animation so onAnimationEnd can tell which letter just
	 * grew; the Rev maps go the other way to find a letter's next animation.
	 */
	private HashMap<Animation, CharacterView> startAnimMap;
	private HashMap<CharacterView, Animation> startAnimMapRev;
	private HashMap<Animation, CharacterView> endAnimMap;
	private HashMap<CharacterView, Animation> endAnimMapRev;
	/**
	 * Target letter views in board order; the letter-by-letter chain walks this list by index.
	 */
	private ArrayList<CharacterView> characterViewsList;
	private Animation wordStartAnim;
	private Animation wordEndAnim;
	private Animation wordMoveBackAnim;
	private View imageView;
	/**
	 * Kept so it can be returned to the caller when the preferences screen comes back.
	 */
	private int backgroundResId;
	private Random random = new Random();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** enable full screen */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();

		// Lets the hardware volume keys change music volume, the stream the spoken audio is
		// assumed to use.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.board);
		
		Resources r = this.getResources();
		boolean is_free_mode_enabled = r.getBoolean(R.bool.setting_is_free_mode_enabled);
		// The ad container is only removed when free mode is off, matching when the base class
		// loads the ad module.
		if (!is_free_mode_enabled) {
			findViewById(R.id.ads_wrapper_wrapper).setVisibility(View.GONE);
		}
		
		imageView = findViewById(R.id.image1);
		imageView.setOnClickListener(this);
		
		findViewById(R.id.forwardButton).setOnClickListener(this);
    	
		startAnimMap = new HashMap<Animation, CharacterView>();
		endAnimMap = new HashMap<Animation, CharacterView>();
		startAnimMapRev = new HashMap<CharacterView, Animation>();
		endAnimMapRev = new HashMap<CharacterView, Animation>();
		
    	long wordId = this.getIntent().getLongExtra("word_id", 0);
    	backgroundResId = this.getIntent().getIntExtra("background_resid", 0);
    	
    	// A custom background is applied only when the preference allows it and the caller passed
    	// a positive resource id; otherwise the layout's own background stays.
    	if (prefs.getBoolean("randomBackgroundImage", true) && backgroundResId > 0) {
    		View backgroundElement = findViewById(R.id.backgroundElement);
        	backgroundElement.setBackgroundResource(backgroundResId);
    	}
    	
    	if (wordId <= 0)
    		finish();
    	
    	OrmLiteModule mod = ModuleManager.getInstance(this).get(OrmLiteModule.class);
		word = tWord.load(mod.getHelper(), wordId);
		if (word == null) 
			finish();
		else {
			speakLetters = prefs.getBoolean("speakLettersEnabled", true);
			
			boardView = (BoardView) findViewById(R.id.board);
			initBoardView(boardView);
			
			if (speakLetters) {
				// The word is spoken 500 ms after setup on the Timer's background thread, not the
				// UI thread.
				final Timer t = new Timer();
				t.schedule(new TimerTask() {
					
					@Override
					public void run() {
						EntityAudioManager.getInstance(Board.this).play(word);
						// the single task is done: let the Timer's thread end
						t.cancel();
					}
				}, 500);						
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever result code the preferences screen returns, this round ends and hands its word
		// id and background back with RESULT_OK.
		switch (requestCode) {
		case PREFERENCES_ACTIVITY:
			Intent i = new Intent();
			i.putExtra("word_id", word.id);
			i.putExtra("background_resid", backgroundResId);
			setResult(Activity.RESULT_OK, i);
			finish();
			break;
		}
	}
	
	/**
	 * Order matters: the word's case is changed before setWord, the board's letters are fetched
	 * after it, and the final list is passed back with setMoveableCharcters.
	 */
	private void initBoardView(BoardView boardView) {
		boardView.setOnCharacterMatchedListener(this);
		boardView.setBoardViewStatusListener(this);
		boardView.setCharacterSelectedListener(this);
		boardView.setEventNotClaimedListener(this);
		
		/** apply the configured letter case to the word */
		String wordCase = prefs.getString("wordCase", this.getString(R.string.word_case_default));
		// Lowercases the word and then uppercases its first character, so "hELLO" becomes "Hello".
		if (wordCase.equals("WORDCASE_CLEAN")) {
			word.word = word.word.toLowerCase(Locale.ENGLISH);
			word.word = String.valueOf(word.word.charAt(0)).toUpperCase(Locale.ENGLISH) + word.word.substring(1, word.word.length());
		}
		else if (wordCase.equals("WORDCASE_UPPER")) {
			word.word = word.word.toUpperCase(Locale.ENGLISH);
		} else if (wordCase.equals("WORDCASE_LOWER")) {
			word.word = word.word.toLowerCase(Locale.ENGLISH);
		}
		
		boardView.setWord(word);
		
		tCharacter[] moveableCharacters = boardView.getMoveableCharacters();
		
		/** add extra characters to the set of moveable characters */
		ArrayList<tCharacter> moveableCharactersList = new ArrayList<tCharacter>(Arrays.asList(moveableCharacters));
		if (prefs.getBoolean("targetLettersHidden", false)) 
			boardView.setOption(BoardView.OPTION_STATIC_CHARACTER_TEXT_VISIBLE, 1);
		else
			boardView.setOption(BoardView.OPTION_STATIC_CHARACTER_TEXT_VISIBLE, 0);

		// Extra random letters scale with word length and are rounded up: a 5-letter word gets
		// ceil(1.5)=2 for small, ceil(2.5)=3 for medium, and ceil(3.5)=4 for large; any other
		// value adds none.
		String rlc = prefs.getString("randomLetterCount", this.getString(R.string.random_letter_count_default));
		int extraCharCount = 0;
		if (rlc.equals("RANDOMLETTER_MULTIPLIER_SMALL")) {
			extraCharCount = (int)Math.ceil((word.word.length() * 3) / 10.0);
		}
		else if (rlc.equals("RANDOMLETTER_MULTIPLIER_MEDIUM")) {
			extraCharCount = (int)Math.ceil((word.word.length() * 5) / 10.0);
		} else if (rlc.equals("RANDOMLETTER_MULTIPLIER_LARGE")) 
			extraCharCount = (int)Math.ceil((word.word.length() * 7) / 10.0);
		
		if (extraCharCount > 0)
			moveableCharactersList.addAll(word.getExtraCharacters(extraCharCount));
		
		// The chosen case is applied to the whole list, extras included, so they look like the
		// word's letters; for WORDCASE_CLEAN the letters stay as returned.
		if (!wordCase.equals("WORDCASE_CLEAN")) { 
			if (wordCase.equals("WORDCASE_UPPER")) { 
				for (int i = 0; i < moveableCharactersList.size(); i++) {
					tCharacter t = moveableCharactersList.get(i);
					t.character = Character.toUpperCase(t.character);
				}
			}
			else if (wordCase.equals("WORDCASE_LOWER")) { 
				for (int i = 0; i < moveableCharactersList.size(); i++) {
					tCharacter t = moveableCharactersList.get(i);
					t.character = Character.toLowerCase(t.character);
				}
			}
		}
		
		
		/** shuffle order of moveable characters */
		if (prefs.getBoolean("randomLetterOrder", true)) {
			Collections.shuffle(moveableCharactersList);
		}
		
		boardView.setMoveableCharcters(moveableCharactersList.toArray(new tCharacter[moveableCharactersList.size()]));
		
		/** set match in order option */
		if (prefs.getBoolean("matchLettersInOrder", false)) {
			boardView.setOption(BoardView.OPTION_MATCH_IN_ORDER, 1);
		}
		
	}
	
	/**
	 * Reads the image's width and height and the marker views' tops, so it relies on layout having
	 * been measured when the board calls it.
	 */
	@Override
	public void beforeWordsInitialized() {
		String showPictureOption = prefs.getString("showPicture", this.getString(R.string.show_picture_default));
		if (showPictureOption.equals("SHOWPICTURE_ALWAYS")) {
			Bitmap bmp = EntityImageManager.getInstance(this).getAssetImage(word, imageView.getWidth(), imageView.getHeight());
			ImageView iv = (ImageView)findViewById(R.id.image1);
			iv.setImageBitmap(bmp);
			
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			iv.startAnimation(anim);
		}
		// The y positions for both rows of letters come from invisible marker views in the layout
		// rather than from fixed numbers.
		boardView.setOption(BoardView.OPTION_STATIC_CHARCTERS_YPOS, findViewById(R.id.staticCharactersPos).getTop());
		boardView.setOption(BoardView.OPTION_MOVEABLE_CHARACTERS_YPOS, findViewById(R.id.moveableCharactersPos).getTop());
	}
	
	/**
	 * Starts the end-of-round sequence: it hides the letters still loose on the board, reveals and
	 * locks the target letters, and builds a separate scale-up and scale-down animation for each
	 * one so the shared listener can chain them.
	 */
	@Override
	public void allCharactersMatched() {
		/** show picture if neccessary */
		String showPictureOption = prefs.getString("showPicture", this.getString(R.string.show_picture_default));
		if (showPictureOption.equals("SHOWPICTURE_ONCOMPLETE")) {
			Bitmap bmp = EntityImageManager.getInstance(this).getAssetImage(word, imageView.getWidth(), imageView.getHeight());
			ImageView iv = (ImageView)findViewById(R.id.image1);
			iv.setImageBitmap(bmp);
			
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
			iv.startAnimation(anim);
		}		
		
		Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		CharacterView[] moveableCharacters = boardView.getMoveableCharacterViews();
		for (int i = 0; i < moveableCharacters.length; i++) {
			moveableCharacters[i].startAnimation(fadeOut);
			// Views are set GONE right after fade-out starts, so they no longer take touches.
			moveableCharacters[i].setVisibility(View.GONE);
		}
		
		CharacterView[] statics = boardView.getStaticCharacterViews();
		for (int i = 0; i < statics.length; i++) {
			statics[i].setCharacterTextHidden(false);
			statics[i].setMoveable(false);
			statics[i].setEnabled(true);
		}
		// The list is rebuilt on each call and fixes the order in which letters animate.
		characterViewsList = new ArrayList<CharacterView>();
		for (int i = 0; i < statics.length; i++) {
			Animation startAnim = AnimationUtils.loadAnimation(this, R.anim.character_scale_up);
			Animation endAnim = AnimationUtils.loadAnimation(this, R.anim.character_scale_down);
			
			startAnim.setAnimationListener(this);
			endAnim.setAnimationListener(this);
			
			startAnimMap.put(startAnim, statics[i]);
			endAnimMap.put(endAnim, statics[i]);
			startAnimMapRev.put(statics[i], startAnim);
			endAnimMapRev.put(statics[i], endAnim);
			characterViewsList.add(statics[i]);
		}
		
		// Auto-release frees the player once playback ends, so no reference needs to be kept.
		MediaPlayer mp = MediaPlayer.createFromAsset(this, "audio/applause.mp3");
		MediaPlayerUtils.setAutoRelease(mp);
		mp.start();
		
		// Only the first letter is started here; each later letter is started from onAnimationEnd
		// when the previous one finishes, and the 1000 ms offset lets the applause begin first.
		Animation startAnim = startAnimMapRev.get(statics[0]);
		startAnim.setStartOffset(1000);
		statics[0].startAnimation(startAnim);
	}

	/**
	 * Picks a random recovery clip if the previous attempt failed, otherwise a random success
	 * clip, then records success for the next match.
	 */
	@Override
	public void characterMatched(CharacterView cv) {
		if (!lastMatchSuccess) {
			EntityAudioManager.getInstance(this).playAsset(Global.ENCOURAGING_AUDIO_RECOVER_FROM_FAIL[random.nextInt(Global.ENCOURAGING_AUDIO_RECOVER_FROM_FAIL.length)]);
		} else {
			EntityAudioManager.getInstance(this).playAsset(Global.ENCOURAGING_AUDIO_SUCCESS[random.nextInt(Global.ENCOURAGING_AUDIO_SUCCESS.length)]);
		}		
		lastMatchSuccess = true;
	}

	@Override
	public void characterMatchFailed() {
		lastMatchSuccess = false;
		EntityAudioManager.getInstance(this).playAsset(Global.ENCOURAGING_AUDIO_FAIL[random.nextInt(Global.ENCOURAGING_AUDIO_FAIL.length)]);
	}
	
	/**
	 * Ends the round with RESULT_OK and no data, used both by the forward button and at the end of
	 * the word animation.
	 */
	private void finishActivity() {
		setResult(Activity.RESULT_OK);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The forward button ends the round at once as finished; other ids, such as the back
		// button, go to the base class.
		if (id == R.id.forwardButton) 
			finishActivity();
		else
			super.onClick(v);
	}
	
	/**
	 * Runs after the last letter's scale-down: the picture spins while a single move-back
	 * animation is started on every target letter, and its end begins the whole-word scaling.
	 */
	private void characterAnimationsComplete() {
		Animation picSpin = AnimationUtils.loadAnimation(this, R.anim.picture_spin);
		findViewById(R.id.image1Wrapper).startAnimation(picSpin);
		
		wordMoveBackAnim = AnimationUtils.loadAnimation(this, R.anim.character_move_to_static);
		wordMoveBackAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				startWordScaleAnimation();
			}
		});
		for (int i = 0; i < characterViewsList.size(); i++) {
			characterViewsList.get(i).startAnimation(wordMoveBackAnim);
		}
	}
	
	/**
	 * Scale-up runs on all letters together; when it ends the word is spoken if speech is on and
	 * scale-down starts, whose end closes the screen.
	 */
	private void startWordScaleAnimation() {
		wordStartAnim = AnimationUtils.loadAnimation(this, R.anim.character_scale_up);
		wordStartAnim.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				if (speakLetters) {
					EntityAudioManager.getInstance(Board.this).play(word);
				}

				for (int i = 0; i < characterViewsList.size(); i++) {
					characterViewsList.get(i).startAnimation(wordEndAnim);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
		});

		wordEndAnim = AnimationUtils.loadAnimation(this, R.anim.character_scale_down);
		wordEndAnim.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				finishActivity();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
		});

		for (int i = 0; i < characterViewsList.size(); i++) {
			characterViewsList.get(i).startAnimation(wordStartAnim);
		}
	}
	
	/**
	 * Shared end callback for the per-letter animations: a scale-up end speaks that letter and
	 * starts its scale-down, and a scale-down end starts the next letter's scale-up, or calls
	 * characterAnimationsComplete after the last. For three letters the order is up0, down0, up1,
	 * down1, up2, down2, then completion.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {		
		// Animations not found in either map, such as the picture fades, fall through and are
		// ignored.
		CharacterView cv = startAnimMap.get(anim);
		if (cv != null) {
			if (speakLetters)
				EntityAudioManager.getInstance(this).play(cv.getCharacter());
			
			Animation endAnim = endAnimMapRev.get(cv);
			cv.startAnimation(endAnim);
		} else {
			CharacterView cv2 = endAnimMap.get(anim);
			if (cv2 != null) {
				int i = characterViewsList.indexOf(cv2) + 1;
				if (i < characterViewsList.size()) {
					CharacterView v = characterViewsList.get(i);
					Animation a = startAnimMapRev.get(v);
					v.startAnimation(a);
				} else {
					characterAnimationsComplete();
				}
			}
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation anim) {
		
	}
	
	@Override
	public void onAnimationStart(Animation anim) {
		
	}

	/**
	 * Speaks a letter when the player picks it up, if speech is enabled.
	 */
	@Override
	public void characterSelected(CharacterView cv) {
		if (speakLetters) {
			EntityAudioManager.getInstance(this).play(cv.getCharacter());
		}
	}

	/**
	 * Touches the board does not use are checked against the picture's on-screen rectangle; a
	 * press landing inside it gives haptic feedback and speaks the word, both only when speech is
	 * enabled.
	 */
	@Override
	public void onTouchEventNotClaimed(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Rect r = new Rect();
			imageView.getGlobalVisibleRect(r);
			
			if (r.contains((int)event.getX(), (int)event.getY())) {
				if (speakLetters) {
					boardView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					EntityAudioManager.getInstance(this).play(word);
				}
			}
		}
	}

}
