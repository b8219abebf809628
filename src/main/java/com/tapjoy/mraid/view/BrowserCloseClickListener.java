/*
 * Close button handler that finishes the Browser activity.
 */
package com.tapjoy.mraid.view;

import android.view.View;

final class BrowserCloseClickListener
  implements View.OnClickListener
{
  final Browser browser;
  
  BrowserCloseClickListener(Browser browser)
  {
    this.browser = browser;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.browser.finish();
  }
}
