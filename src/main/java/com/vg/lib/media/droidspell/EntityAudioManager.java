/*
 * Plays spoken clips for words, single characters or plain names by mapping each name to an
 * upper-cased .mp3 under the speaker asset folder. One lazily created instance keeps only the
 * application context. Each call builds a new player and starts it without waiting.
 */
package com.vg.lib.media.droidspell;

import android.content.Context;

import com.vg.lib.media.MediaPlayer;
import com.vg.lib.media.droidspell.tables.tCharacter;
import com.vg.lib.media.droidspell.tables.tWord;
import com.vg.lib.util.MediaPlayerUtils;

import java.util.Locale;

public class EntityAudioManager {
    
    private static final String BASE_PATH = "audio/";
    private static EntityAudioManager audioManager = null;
    private static final String TAG = EntityAudioManager.class.getName();

    private Context context;

    private EntityAudioManager(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * The first context passed creates the instance, and contexts passed in later calls are
     * ignored.
     */
    public static EntityAudioManager getInstance(Context c) {
        if (audioManager == null) {
            audioManager = new EntityAudioManager(c);
        }
        return audioManager;
    }

    private String getAudioPath(String fileName) {
        // English locale keeps upper-casing independent of the device language, so "cat" becomes
        // audio/speaker/CAT.mp3.
        return BASE_PATH + "speaker/" + fileName.toUpperCase(Locale.ENGLISH) + ".mp3";
    }

    public void play(tWord w) {
        playAudioAsset(w.word);
    }

    public void play(tCharacter c) {
        playAudioAsset(c.character + "");
    }

    public void playAsset(String assetName) { 
        playAudioAsset(assetName);
    }

    private void playAudioAsset(String assetName) {
        MediaPlayer mp = MediaPlayer.createFromAsset(
            this.context, 
            getAudioPath(assetName)
        );
        // the asset may be missing or unplayable
        if (mp == null) {
            return;
        }
        MediaPlayerUtils.setAutoRelease(mp);
        mp.start();
    }
}
