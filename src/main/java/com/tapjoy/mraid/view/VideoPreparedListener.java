/*
 * Starts video playback as soon as the MediaPlayer reports it is prepared, logging the player's
 * state first.
 */
package com.tapjoy.mraid.view;

import android.media.MediaPlayer;

import com.tapjoy.bh;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
  final l view;
  
  VideoPreparedListener(l owner)
  {
    this.view = owner;
  }
  
  @Override
  public final void onPrepared(MediaPlayer player)
  {
    bh.a("MRAIDView", "** ON PREPARED **");
    bh.a("MRAIDView", "isPlaying: " + player.isPlaying());
    // start() is called only when the player is not already playing.
    if (!player.isPlaying()) {
      player.start();
    }
  }
}
