/*
 * Reads the mobile network operator and the GSM cell's LAC and CID from TelephonyManager,
 * returning an empty string whenever a value is missing, permission is lacking or the call throws.
 */
package com.zennora.agent;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

public final class CellInfo
{
  private static TelephonyManager getTelephonyManager(Context context)
  {
    return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
  }
  
  public static String getNetworkOperator(Context context)
  {
    try
    {
      TelephonyManager tm = getTelephonyManager(context);
      String operator = tm.getNetworkOperator();
      // Only the operator read skips the location-permission check.
      if (TextUtils.isEmpty(operator))
      {
        return "";
      }
      return operator;
    }
    catch (Exception e) {}
    return "";
  }
  
  public static String getLac(Context context)
  {
    // Without location permission, the cell location is not queried at all.
    if (!PermissionChecker.hasLocationPermission(context)) {
      return "";
    }
    try
    {
      TelephonyManager tm = getTelephonyManager(context);
      CellLocation cellLocation = tm.getCellLocation();
      // Only a GSM cell location gives a value; any other location type, or none, gives an empty
      // string.
      if (cellLocation instanceof GsmCellLocation) {
        return String.valueOf(((GsmCellLocation)cellLocation).getLac());
      }
      return "";
    }
    catch (Exception e) {}
    return "";
  }

  public static String getCid(Context context)
  {
    if (!PermissionChecker.hasLocationPermission(context)) {
      return "";
    }
    try
    {
      TelephonyManager tm = getTelephonyManager(context);
      CellLocation cellLocation = tm.getCellLocation();
      if (cellLocation instanceof GsmCellLocation) {
        return String.valueOf(((GsmCellLocation)cellLocation).getCid());
      }
      return "";
    }
    catch (Exception e) {}
    return "";
  }
}
