/*
 * Subclasses the platform player to add a factory that opens a packaged asset, points the player
 * at that asset's part of the file and prepares it synchronously. Any caught failure goes through
 * discard, so the caller gets either a prepared player or null.
 */
package com.vg.lib.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class MediaPlayer extends android.media.MediaPlayer {

    public static MediaPlayer createFromAsset(
        Context context, 
        String assetFile) {
        if (context == null) throw new IllegalArgumentException("context cannot be null");
        if (assetFile == null) throw new IllegalArgumentException("assetFile cannot be null");
        
        MediaPlayer mp = null;
        AssetFileDescriptor afd = null;
        
        try {
            afd = context.getAssets().openFd(assetFile);
            mp = new MediaPlayer();
            // The start offset and length are needed because the descriptor covers the whole file
            // that holds the asset, not just the asset.
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mp.prepare();
            afd.close();
        } 
        catch (IllegalArgumentException e) { mp = discard(mp, afd); }
        catch (IllegalStateException e) { mp = discard(mp, afd); }
        catch (IOException e) { mp = discard(mp, afd); }
        
        return mp;
    }

    /** Frees the player and the asset that a failed createFromAsset opened; returns null. */
    private static MediaPlayer discard(MediaPlayer mp, AssetFileDescriptor afd) {
        if (mp != null) mp.release();
        try {
            if (afd != null) afd.close();
        } catch (IOException e) { }
        return null;
    }
    
}
