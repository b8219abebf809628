/*
 * Back button handler for Browser: it moves the WebView with id 101 back one history step, or
 * finishes the Browser when there is no page to go back to.
 */
package com.tapjoy.mraid.view;

import android.view.View;
import android.webkit.WebView;

final class BrowserBackClickListener implements View.OnClickListener
{
  final Browser browser;
  
  BrowserBackClickListener(Browser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onClick(View view)
  {
    WebView webView = this.browser.findViewById(101);
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      this.browser.finish();
    }
  }
}
