/*
 * Stand-in for the Tapjoy SDK's MRAID ad view (com.tapjoy.mraid.view.MraidView): C is a view over
 * the ad that ViewHideRunnable hides; f's a is the work run after it, which here does nothing.
 */
package com.tapjoy.mraid.view;

import android.content.Context;
import android.view.View;

public class MraidView extends View {
	View C;

	public MraidView(Context context) {
		super(context);
	}

	class f {
		final MraidView outer = MraidView.this;

		class a implements Runnable {
			@Override
			public void run() {
			}
		}
	}
}
