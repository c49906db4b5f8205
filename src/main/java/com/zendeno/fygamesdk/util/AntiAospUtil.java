package com.zendeno.fygamesdk.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Tells an emulator from a device by the Build fields that emulators set.
 */
public class AntiAospUtil {
    private static final String TAG = "fy:AntiAospUtil";
    private static boolean emulator;

    /**
     * Reads the Build fields and keeps the result for isEmulator.
     */
    public static void startScanDeviceInfo(Context context) {
        emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT);
        Log.i(TAG, "fingerprint=" + Build.FINGERPRINT + " model=" + Build.MODEL + " manufacturer="
                + Build.MANUFACTURER + " brand=" + Build.BRAND + " device=" + Build.DEVICE
                + " product=" + Build.PRODUCT + " emulator=" + emulator);
    }

    /**
     * The result of the last startScanDeviceInfo; false before any scan.
     */
    public static boolean isEmulator(Context context) {
        return emulator;
    }
}
