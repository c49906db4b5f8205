/*
 * Collects the device identity, a device name and the OS version for the SDK and keeps them in one
 * process-wide instance. Call getInstance with a Context first, then buildDeviceInfo to fill the
 * fields. Until then the getters return null. The device name is the manufacturer and model joined
 * by a hyphen, each cleaned by getString. A device with manufacturer "Google" and model "Pixel 7"
 * ends up as "Google-Pixel7".
 */
package com.lib.feiyou.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.lib.feiyou.sdk.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 单例模式
 */
public class TeltaDexDeviceInfo {
    private static TeltaDexDeviceInfo deviceInfo;
    private static Object[] lock = new Object[0];
    private Context context;
    private String deviceId;
    private String device;
    private String os;
    private String osVersion;

    /**
     * The first call creates the instance from the Context it is given, and later calls return
     * that same instance without using their Context.
     */
    public static TeltaDexDeviceInfo getInstance(Context context) {
        if (null == deviceInfo) {
            synchronized (lock) {
                deviceInfo = new TeltaDexDeviceInfo(context);
            }
        }
        return deviceInfo;
    }

    private TeltaDexDeviceInfo(Context context) {
        this.context = context;
    }

    public TeltaDexDeviceInfo buildDeviceInfo() {
        // If the IMEI comes back empty, a UUID-based identifier from DeviceUtil is used as the
        // device ID instead.
        deviceId = DeviceUtil.getIMEI(context);
        if (TextUtils.isEmpty(deviceId))
            deviceId = DeviceUtil.getDeviceUUID(context);

        device = getString(DeviceUtil.getMobileManufacturer()) + "-" + getString(DeviceUtil.getMobileModel());
        os = "android";
        osVersion = DeviceUtil.getSystemVersionRelease();
        // Returns the shared static instance, so chained calls reach the same object that
        // getInstance hands out.
        return deviceInfo;
    }

    public String toString() {
        return "deviceId:" + deviceId + "\ndevice:" + device + "\nos:" + os + "\nosVersion:" + osVersion;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public String getDevice() {
        return device;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    /**
     * Removes tabs, carriage returns, newlines and spaces, then URL-encodes the rest as UTF-8. An
     * empty input, or a failed encoding, gives "unknown".
     */
    private String getString(String str) {

        //去掉空白字符后做URL编码
        String cleaned = str.replaceAll("\\\\s*|\\t|\\r|\\n", "").replaceAll(" ", "");

        String mStr = "unknown";
        try {
            mStr = URLEncoder.encode(cleaned, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        if (TextUtils.isEmpty(str))
            mStr = "unknown";

        return mStr;
    }


}
