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
    return (TelephonyManager)context.getSystemService("phone");
  }
  
  public static String getNetworkOperator2(Context context)
  {
    String str = "";
    try
    {
      TelephonyManager tm = getTelephonyManager(context);
      String operator = tm.getNetworkOperator();
      if (TextUtils.isEmpty(operator))
      {
        return "";
      }
      return operator;
    }
    catch (Exception e) {}
    return str;
  }
  
  public static String getLac2(Context c)
  {
    if (!PermissionChecker.hasLocationPermission(c)) {
      return "";
    }
    try
    {
      TelephonyManager tm = getTelephonyManager(c);
      CellLocation cellLocation = tm.getCellLocation();
      String ret;
      if (cellLocation instanceof GsmCellLocation) {
        ret = String.valueOf(((GsmCellLocation)cellLocation).getLac());
      } else {
        ret = "";
      }
      return ret;
    }
    catch (Exception e) {}
    return "";
  }

  public static String getCid2(Context c)
  {
    if (!PermissionChecker.hasLocationPermission(c)) {
      return "";
    }
    try
    {
      TelephonyManager tm = getTelephonyManager(c);
      CellLocation cellLocation = tm.getCellLocation();
      String ret;
      if (cellLocation instanceof GsmCellLocation) {
        ret = String.valueOf(((GsmCellLocation)cellLocation).getCid());
      } else {
        ret = "";
      }
      return ret;
    }
    catch (Exception e) {}
    return "";
  }
}
