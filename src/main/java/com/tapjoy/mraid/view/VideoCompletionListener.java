/*
 * MediaPlayer completion listener that logs the event and then calls b() on the owner's field a.
 */
package com.tapjoy.mraid.view;

import android.media.MediaPlayer;

import com.tapjoy.bh;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final l view;
  
  VideoCompletionListener(l owner)
  {
    this.view = owner;
  }
  
  @Override
  public final void onCompletion(MediaPlayer player)
  {
    bh.a("MRAIDView", "** ON COMPLETION **");
    this.view.a.b();
  }
}
