/*
 * Shows a Browser WebView's load progress in the hosting activity's title and progress bar.
 */
package com.tapjoy.mraid.view;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BrowserChromeClient
  extends WebChromeClient
{
  final Browser browser;
  
  BrowserChromeClient(Browser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onProgressChanged(WebView webView, int progress)
  {
    // The WebView's context is cast to Activity, so the WebView must have been created with an
    // activity context.
    Activity activity = (Activity)webView.getContext();
    activity.setTitle("Loading...");
    
    // WebView progress runs 0–100 but Activity.setProgress takes 0–10000, so 50 becomes 5000.
    activity.setProgress(progress * 100);
    // At 100 the "Loading..." title is replaced by the current page URL.
    if (progress == 100) {
      activity.setTitle(webView.getUrl());
    }
  }
}
