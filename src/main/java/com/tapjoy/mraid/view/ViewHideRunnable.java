package com.tapjoy.mraid.view;

import android.view.View;

final class ViewHideRunnable implements Runnable
{
  final MraidView.f owner;
  
  ViewHideRunnable(MraidView.f owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    // Hides C if set, then runs the owner's a on a new thread.
    if (this.owner.outer.C != null) {
      this.owner.outer.C.setVisibility(View.GONE);
    }
    new Thread(this.owner.new a()).start();
  }
}
