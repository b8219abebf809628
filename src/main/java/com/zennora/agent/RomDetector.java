/*
 * Identifies the device's ROM by probing system properties and caches the result in static fields,
 * so later calls skip the probes.
 */
package com.zennora.agent;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomDetector {
	/**
	 * Null until the first isRom call; once set, every call only compares against it.
	 */
	private static String romName;
	/**
	 * Last value read during detection, or "unknown" when the manufacturer fallback ran.
	 */
	private static String romProp;

	public static final String MIUI = "MIUI";
	public static final String EMUI = "EMUI";
	public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
	public static final String SMARTISAN = "SMARTISAN";

    public static final String GIONEE = "GIONEE";
    public static final String LA = "LA";
    public static final String FLYME = "FLYME";

    /**
     * Probes run in a fixed order and the first non-empty property wins, so a device exposing both
     * the MIUI and EMUI properties is reported as MIUI.
     */
    public static boolean isRom(String checkName) {
        if(romName!=null)
            return romName.equals(checkName);

        romProp = readSystemProperty("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(romProp)){
            romName =MIUI;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.build.version.emui");
        if (!TextUtils.isEmpty(romProp)){
            romName =EMUI;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.build.version.opporom");
        if (!TextUtils.isEmpty(romProp)){
            romName =OPPO;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.vivo.os.version");
        if (!TextUtils.isEmpty(romProp)){
            romName =VIVO;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.smartisan.version");
        if (!TextUtils.isEmpty(romProp)){
            romName =SMARTISAN;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.gn.sv.version");
        if (!TextUtils.isEmpty(romProp)){
            romName =GIONEE;
            return romName.equals(checkName);
        }

        romProp = readSystemProperty("ro.fota.version");
        if (!TextUtils.isEmpty(romProp)){
            romName =LA;
            return romName.equals(checkName);
        }

        // Reached only when none of the seven properties was set; FLYME is matched anywhere in
        // Build.DISPLAY, ignoring case.
        romProp = Build.DISPLAY;
        if(romProp.toUpperCase().contains(FLYME)) {
            romName = FLYME;
            return romName.equals(checkName);
        }

        romProp = "unknown";
        // Falls back to the upper-cased manufacturer, so a manufacturer of "Oppo" matches OPPO
        // here even without the property.
        romName = Build.MANUFACTURER.toUpperCase();
        return romName.equals(checkName);
    }

	private static String readSystemProperty(String prop) {
		BufferedReader reader = null;
		try {
			// Runs getprop in a child process and reads only its first output line; readLine gives
			// null when there is no output.
			Process process = Runtime.getRuntime().exec("getprop " + prop);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			return reader.readLine();
		} catch (IOException e) {
			// Failures return null, which isRom treats like an unset property.
			Log.e("RomUtil", "Unable to read prop " + prop, e);
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					 e.printStackTrace();
				}
			}
		}
	}
}
