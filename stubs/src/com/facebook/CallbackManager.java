/*
 * Stand-in for Facebook sign-in's callback manager (the SDK is not rebuilt here): the activity
 * hands it every activity result.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** Passes a result to the callback registered for requestCode; false when there is none. */
    boolean a(int requestCode, int resultCode, Intent data);
}
