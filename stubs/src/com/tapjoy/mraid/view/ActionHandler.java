/*
 * Stand-in for the Tapjoy SDK's MRAID action activity (com.tapjoy.mraid.view.ActionHandler), which
 * shows an ad's video full screen until MraidActionFinisher finishes it.
 */
package com.tapjoy.mraid.view;

import android.app.Activity;

public class ActionHandler extends Activity {
}
