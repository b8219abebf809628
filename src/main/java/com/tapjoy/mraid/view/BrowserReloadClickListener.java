/*
 * Reload button handler that reloads the current page in the WebView with id 101.
 */
package com.tapjoy.mraid.view;

import android.view.View;
import android.webkit.WebView;

final class BrowserReloadClickListener
  implements View.OnClickListener
{
  final Browser browser;
  
  BrowserReloadClickListener(Browser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onClick(View view)
  {
    ((WebView)this.browser.findViewById(101)).reload();
  }
}
