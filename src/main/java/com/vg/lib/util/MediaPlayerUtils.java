package com.vg.lib.util;

import android.media.MediaPlayer;

public final class MediaPlayerUtils {

	/**
	 * Releases the player once it has played to the end.
	 */
	public static void setAutoRelease(MediaPlayer mp) {
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
	}
}
