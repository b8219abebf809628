package com.tapjoy.mraid.view;

import android.media.MediaPlayer;

import com.tapjoy.bh;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  final l view;
  
  VideoErrorListener(l owner)
  {
    this.view = owner;
  }
  
  @Override
  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    bh.a("MRAIDView", "** ON ERROR **");
    this.view.a.b();
    // Returning false leaves the error unhandled, so MediaPlayer also calls the completion
    // listener and b() may run twice.
    return false;
  }
}
