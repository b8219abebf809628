/*
 * Forward button handler that moves the WebView with id 101 one step forward in its history.
 */
package com.tapjoy.mraid.view;

import android.view.View;
import android.webkit.WebView;

final class BrowserForwardClickListener
  implements View.OnClickListener
{
  final Browser browser;
  
  BrowserForwardClickListener(Browser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onClick(View view)
  {
    ((WebView)this.browser.findViewById(101)).goForward();
  }
}
