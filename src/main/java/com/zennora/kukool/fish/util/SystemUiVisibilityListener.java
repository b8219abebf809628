/*
 * Keeps a view in immersive full-screen mode by reapplying the hiding flags whenever a visibility
 * change reports the full-screen flag cleared; Util.hideNavigationBar installs it.
 */
package com.zennora.kukool.fish.util;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
 SystemUiVisibilityListener(View view) {
   this.view = view;
 }

 public final void onSystemUiVisibilityChange(int visibility){
   // Re-apply immersive mode once the system bars become visible again
   if ((View.SYSTEM_UI_FLAG_FULLSCREEN & visibility) == 0) {
     // These are the same flags as in Util.hideNavigationBar, so keep the two in step; an event
     // that still has FULLSCREEN set fails the check above and is ignored.
     int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN 
   		  | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
   		  | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
   		  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
   		  | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
   		  | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
     this.view.setSystemUiVisibility(uiOptions);
   }
 }

 final View view;
}
