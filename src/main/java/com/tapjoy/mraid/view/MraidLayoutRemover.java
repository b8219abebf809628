/*
 * Callback for com.tapjoy.mraid.a.c: either method takes the FrameLayout with id 101 out of its
 * parent and shows this MraidView again, with b simply delegating to a.
 */
package com.tapjoy.mraid.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class MraidLayoutRemover implements com.tapjoy.mraid.a.c
{
  final MraidView view;
  
  MraidLayoutRemover(MraidView mraidView)
  {
    this.view = mraidView;
  }
  
  @Override
  public final void b()
  {
    a();
  }
  
  @Override
  public final void a()
  {
    // The lookup starts from the root view, so the frame is found anywhere in the window's
    // hierarchy and not only under this view.
    FrameLayout frameLayout = this.view.getRootView().findViewById(101);
    
    ViewGroup parent = (ViewGroup)frameLayout.getParent();
    // Detaches the frame with id 101, then makes this view visible again.
    parent.removeView(frameLayout);
    
    this.view.setVisibility(View.VISIBLE);
  }
}
