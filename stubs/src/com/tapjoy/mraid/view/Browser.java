/*
 * Stand-in for the Tapjoy SDK's in-app browser (com.tapjoy.mraid.view.Browser): a WebView of id
 * 101 showing the intent's URL, with BrowserChromeClient, above back, forward, reload and close
 * buttons wired to the Browser*ClickListener classes.
 */
package com.tapjoy.mraid.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

public class Browser extends Activity {
	Button back, forward, reload, close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.setId(101);
		webView.setWebChromeClient(new BrowserChromeClient(this));
		LinearLayout bar = new LinearLayout(this);
		back = button(bar, "<", new BrowserBackClickListener(this));
		forward = button(bar, ">", new BrowserForwardClickListener(this));
		reload = button(bar, "Reload", new BrowserReloadClickListener(this));
		close = button(bar, "Close", new BrowserCloseClickListener(this));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(bar);
		setContentView(layout);
		if (getIntent().getDataString() != null) {
			webView.loadUrl(getIntent().getDataString());
		}
	}

	private Button button(LinearLayout bar, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		bar.addView(button);
		return button;
	}
}
