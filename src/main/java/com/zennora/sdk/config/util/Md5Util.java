/*
 * Hashes a string's UTF-8 bytes with MD5 and returns `HexUtil.toHexString` of the 16-byte digest.
 * Either checked exception is logged through `WkLog.error` and yields an empty string; a null
 * input throws `NullPointerException`.
 */
package com.zennora.sdk.config.util;

import com.zennora.sdk.config.log.WkLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("UTF-8"));
            return HexUtil.toHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            WkLog.error(e);
            return "";
        } catch (UnsupportedEncodingException e) {
            WkLog.error(e);
            return "";
        }
    }
}
