/*
 * Decides whether the app holds a permission by combining the platform permission check with
 * device-specific rules and an app-ops check. hasLocationPermission also requires
 * Switches.isEnabled() before checking coarse location.
 */
package com.zennora.agent;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionChecker {
	public static boolean hasLocationPermission(Context context) {
		return Switches.isEnabled() && checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
	}
	
	/**
	 * The branches are tried in order and the first match decides, so a ROM rule applies only when
	 * the earlier platform and target-SDK conditions did not match; a null context is always
	 * denied.
	 */
	static boolean checkPermission(Context context, String permission) {
		int r = PackageManager.PERMISSION_DENIED;

		if (context == null) {
			r = PackageManager.PERMISSION_DENIED;

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& SdkVersionHelper.getTargetSdk(context) >= Build.VERSION_CODES.M) {

		    r = context.checkSelfPermission(permission);

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				&& RomDetector.isRom(RomDetector.GIONEE)) {

			r = PackageManager.PERMISSION_DENIED; 

		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
				&& Manifest.permission.READ_PHONE_STATE.equals(permission)) {

			// GIONEE devices below M were already denied by the previous branch, so here only LA
			// changes the outcome.
			r = RomDetector.isRom(RomDetector.GIONEE) || RomDetector.isRom(RomDetector.LA) ?
                    PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED; 

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& SdkVersionHelper.getTargetSdk(context) < Build.VERSION_CODES.M
				&& RomDetector.isRom(RomDetector.OPPO)) {

            // Applies on M or later when the app targets below M, where checkSelfPermission is not
            // used.
            r = PackageManager.PERMISSION_DENIED;

        } else {
			int pid = android.os.Process.myPid();
			int uid = android.os.Process.myUid();
			String pkg = context.getPackageName();

			// In this fallback a denied result from checkPermission ends the check; a granted one
			// must also pass the app-op check below.
			r = context.checkPermission(permission, pid, uid);

			if (r == PackageManager.PERMISSION_DENIED) {
				r = PackageManager.PERMISSION_DENIED;
			} else {
				String op = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? null : AppOpsManager.permissionToOp(permission);
				if (op == null) {
					r = PackageManager.PERMISSION_DENIED;
				} else {
					if (pkg == null) {
						String[] packages = context.getPackageManager().getPackagesForUid(uid);
						if (packages == null || packages.length <= 0) {
							return false;
						} else {
							// Takes the first package listed for the uid when the context reports
							// no package name.
							pkg = packages[0];
						}	
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		                int mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).checkOp(op, uid, pkg);
		                // Only MODE_ALLOWED counts as granted; any other mode denies.
		                r = mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		            } else {
		            	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
		                int mode = context.getSystemService(AppOpsManager.class).noteProxyOp(op, pkg);
		                //-2: denied by app op
		                r = mode == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
		            }
				}
			}
		}

		return r == PackageManager.PERMISSION_GRANTED;
	}
}
