/*
 * Packs permission, network and process flags into an int and renders it as lowercase hex without
 * leading zeros. getBasicStates sets bits 0 and 1 fresh on every call, while getDeviceStates adds
 * bits 2 to 4 and keeps the result in a shared static cache that only the instant flag refreshes.
 * Example: location granted, phone state denied, connected on mobile, main process gives 1 | 4 |
 * 16 = 21, sent as "15".
 */
package com.zennora.agent;

import android.Manifest;
import android.content.Context;

/**
 * A few device flags as bits, sent as a hex string: bit 0 location permission, bit 1 phone state
 * permission (the basic states, stored with each event as "rb"), then bit 2 network available,
 * bit 3 on Wi-Fi and bit 4 main process (sent with each upload as "ub").
 */
final class DeviceStates {
    /**
     * Shared by all callers and guarded by the class lock of getDeviceStates; it stays null until
     * the first call.
     */
    private static DeviceStates lastStates;
    private final int bits;

    private DeviceStates(int bits) {
        this.bits = bits;
    }

    private static int bit(int index, boolean on) {
        return on ? 1 << index : 0;
    }

    static DeviceStates getBasicStates(Context context) {
        return new DeviceStates(bit(0, PermissionChecker.hasLocationPermission(context))
                | bit(1, PermissionChecker.checkPermission(context, Manifest.permission.READ_PHONE_STATE)));
    }

    /** Read once and then kept; instant reads the flags again. */
    static synchronized DeviceStates getDeviceStates(Context context, boolean instant) {
        if (lastStates == null || instant) {
            // Bit 3 is set only when getNetworkType returns "wifi", the only value it gives that
            // starts with "w".
            lastStates = new DeviceStates(getBasicStates(context).bits
                    | bit(2, NetworkUtils.isNetworkAvailable(context))
                    | bit(3, NetworkUtils.getNetworkType(context).startsWith("w"))
                    | bit(4, AppUtils.isMainProcess(context)));
        }
        return lastStates;
    }

    String getStatesString() {
        return toHex();
    }

    String toHex() {
        return Integer.toHexString(bits);
    }
}
