package com.lib.feiyou.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.zendeno.feiyousdk.utils.CommonUtil;

/**
 * Device facts for TeltaDexDeviceInfo.
 */
public class DeviceUtil {

    /**
     * The device id where READ_PHONE_STATE is granted and the system gives one, else "".
     */
    public static String getIMEI(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Since Android 10 only privileged apps may read it.
            return "";
        }
    }

    /**
     * The random id kept in the preferences, the same one the requests send as device_uuid.
     */
    public static String getDeviceUUID(Context context) {
        return CommonUtil.getDeviceUuid(context);
    }

    public static String getMobileManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getMobileModel() {
        return Build.MODEL;
    }

    public static String getSystemVersionRelease() {
        return Build.VERSION.RELEASE;
    }
}
