/*
 * Builds the common parameter map for requests and signs it. getBaseParams reads the app, device,
 * locale, network and cell details, keeping device ID, IMEI, MAC, operator, cell ID and LAC in
 * fields once they are non-empty. signParams may swap the whole map for an encrypted envelope and
 * then adds an MD5 signature. It reads the context and device ID that getBaseParams stores, so
 * getBaseParams must run first.
 */
package com.zennora.agent;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zennora.sdk.config.SdkConfig;
import com.zennora.device.identity.DeviceIdManager;
import com.zennora.sdk.config.util.AppInfoUtil;
import com.zennora.sdk.config.util.DeviceIdentifier;
import com.zennora.sdk.config.util.Md5Util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class ParamBuilder {

    private static ParamBuilder instance;

    private Context context;

    /**
     * Cached across calls; an empty value is read again on the next call, so a value that appears
     * later, such as one allowed by a new permission, is picked up.
     */
    private String deviceId, imei, mac;
    private String netOperator, cellId, lac;
    private SdkConfig config;
    /**
     * Copied from AgentConfig once, when the single instance is built.
     */
    boolean useEncryption;

    private ParamBuilder() {
        config = SdkConfig.getInstance();
        useEncryption = AgentConfig.useEncryption;
    }

    public synchronized static ParamBuilder getInstance() {
        if (instance == null) {
            instance = new ParamBuilder();
        }
        return instance;
    }

    public final HashMap<String, String> getBaseParams() {
        context = config.application;
        HashMap<String, String> baseParams = new HashMap<>();

        baseParams.put("appId", config.appId);
        baseParams.put("chanId", "3.1.0");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdManager.getInstance().getDeviceId(context);
        }
        baseParams.put("dhid", deviceId);

        // IMEI is read again when empty, null or equal to the fifteen-zero string; null is sent as
        // an empty string.
        if (imei == null || imei.length() == 0 || "000000000000000".equals(imei)) {
            boolean hasPermission = true;
            // Debug builds skip the permission check and always try the read.
            if (!Switches.isDebug()) {
                hasPermission = PermissionChecker.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
            }
            imei = hasPermission ? DeviceIdentifier.getImei(context) : null;
        }
        baseParams.put("imei", imei != null ? imei : "");
        if (TextUtils.isEmpty(mac)) {
            mac = DeviceIdentifier.getMacAddress(context);
        }
        baseParams.put("mac", mac != null ? mac : "");
        // An empty or "zh" language gives "cn", and any other gives "en", so "fr" becomes "en".
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            baseParams.put("lang", "cn");
        } else if (language.equalsIgnoreCase("zh")) {
            baseParams.put("lang", "cn");
        } else {
            baseParams.put("lang", "en");
        }

        // These keys carry the manufacturer, the model and the screen size string, as the calls
        // show.
        baseParams.put("longi", Build.MANUFACTURER);
        baseParams.put("lati", Build.MODEL);
        baseParams.put("verCode", AppUtils.getScreenSize(context));

        String networkType = NetworkUtils.getNetworkType(context);
        baseParams.put("netModel", networkType);
        // Wi-Fi names are read only when the network type begins with a lowercase "w"; otherwise
        // both keys are empty strings.
        if (TextUtils.isEmpty(networkType) || !networkType.startsWith("w")) {
            baseParams.put("capBssid", "");
            baseParams.put("capSsid", "");
        } else {
            WifiData wifiInfo = WifiInfoHelper.getWifiInfo(context);
            baseParams.put("capBssid", wifiInfo.bssid);
            baseParams.put("capSsid", wifiInfo.ssid);
        }

        // A failure while filling this object is logged, and the keys already put are still sent
        // under "uhid".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dcVer", "3.1.0");
            jsonObject.put("aid", AppInfoUtil.getAndroidId(context));
            if (TextUtils.isEmpty(netOperator)) {
                netOperator = CellInfo.getNetworkOperator(context);
            }
            jsonObject.put("netOperator", netOperator);
            if (TextUtils.isEmpty(cellId)) {
                cellId = CellInfo.getCid(context);
            }
            jsonObject.put("cid", cellId);
            if (TextUtils.isEmpty(lac)) {
                lac = CellInfo.getLac(context);
            }
            jsonObject.put("lac", lac);
            jsonObject.put("osVer", Build.VERSION.SDK_INT);
            jsonObject.put("os", "android");
            if (!TextUtils.isEmpty(AgentConfig.appKey)) {
                jsonObject.put("id3", AgentConfig.appKey);
            }
        } catch (Exception e) {
            AgentLog.verbose(e);
        }

        // The nested JSON is sent as one string value.
        baseParams.put("uhid", jsonObject.toString());
        baseParams.put("ts", System.currentTimeMillis() + "");
        return baseParams;
    }

    /**
     * Changes and returns the same map; any exception is logged and the map comes back as far as
     * it got.
     */
    public final HashMap<String, String> signParams(String eventName, HashMap<String, String> params) {
        try {
            if (useEncryption) {
                // All current params are folded into one JSON string, and then the map is cleared
                // and rebuilt as an envelope whose "ed" is the AES text of that string after URI
                // encoding; a failed encryption leaves "ed" empty.
                String jsonString = new JSONObject(params).toString();
                params.clear();
                params.put("pid", eventName);
                params.put("appId", config.appId);
                params.put("dhid", deviceId);
                params.put("verCode", AppUtils.getScreenSize(context));
                params.put("et", "a");
                params.put("ed", AesCipher.encryptString(Uri.encode(jsonString.trim(), "UTF-8"), config.aesKey, config.aesIv));
            }
            // "st" is added before signing, so it is covered by the signature, while "sign" itself
            // is not.
            params.put("st", "m");
            params.put("sign", sign(params, config.md5Key));
        } catch (Exception e) {
            AgentLog.verbose(e);
        }
        return params;
    }

    /**
     * Sorts keys in natural string order, joins only the values with no keys or separators,
     * appends the secret and hashes the result: {b:"2", a:"1"} with secret "k" hashes "12k".
     */
    private static String sign(Map<String, String> params, String secret) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (Object key : keys) {
            // A null value is appended as the text "null".
            sb.append(params.get(key));
        }
        sb.append(secret);
        return Md5Util.md5(sb.toString());
    }
}
