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
    // Returning true marks the error handled, so MediaPlayer does not also call the completion
    // listener and b() runs once.
    return true;
  }
}
