package com.tapjoy.mraid.view;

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
    // Hides C if set (8 is View.GONE), then runs the owner's a on a new thread.
    if (this.owner.outer.C != null) {
      this.owner.outer.C.setVisibility(8);
    }
    new Thread(this.owner.new a()).start();
  }
}
