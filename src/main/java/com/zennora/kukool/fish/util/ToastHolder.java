/*
 * A single shared static Toast slot, null until some caller stores one.
 */
package com.zennora.kukool.fish.util;

import android.widget.Toast;

public final class ToastHolder
{
  public static Toast toast = null;
}
