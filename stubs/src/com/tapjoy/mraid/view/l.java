/*
 * Stand-in for the Tapjoy SDK's MRAID video player (com.tapjoy.mraid.view.l): a MediaPlayer with
 * VideoPreparedListener, VideoCompletionListener and VideoErrorListener on it; a is told when the
 * video stops.
 */
package com.tapjoy.mraid.view;

import android.media.MediaPlayer;

import java.io.IOException;

public class l {
	public com.tapjoy.mraid.a.c a;
	final MediaPlayer player = new MediaPlayer();

	public l(com.tapjoy.mraid.a.c listener) {
		a = listener;
		player.setOnPreparedListener(new VideoPreparedListener(this));
		player.setOnCompletionListener(new VideoCompletionListener(this));
		player.setOnErrorListener(new VideoErrorListener(this));
	}

	/** Plays the video at url. */
	public void a(String url) throws IOException {
		player.setDataSource(url);
		player.prepareAsync();
	}
}
