package com.lib.feiyou.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lib.feiyou.sdk.TeltaDexSDKConfigInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the SDK's settings from assets/sdk.properties and the manifest.
 */
public class ConfigUtil {
    private static final String CONFIG_FILE = "sdk.properties";

    /**
     * Each key's trimmed value from sdk.properties ("" when absent). Error code -1 when the file
     * can't be read, else 0.
     */
    public static TeltaDexSDKConfigInfo loadConfig(Context context, String[] keys) {
        TeltaDexSDKConfigInfo configInfo = new TeltaDexSDKConfigInfo();
        Properties pro = loadProperties(context);
        if (pro == null) {
            configInfo.setErrorCode(-1);
            return configInfo;
        }
        for (String key : keys) {
            configInfo.put(key, pro.getProperty(key, "").trim());
        }
        return configInfo;
    }

    /**
     * The JS_APPGAME_APPID meta-data of the application, as text ("123" for an int 123); "" when
     * it is absent.
     */
    public static String getAppgameAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("JS_APPGAME_APPID") != null) {
                return String.valueOf(info.metaData.get("JS_APPGAME_APPID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSubChannel(Context context) {
        return getSWP(context, "subChannel");
    }

    /**
     * The trimmed value of key in sdk.properties, "" when it is absent or the file can't be read.
     */
    public static String getSWP(Context context, String key) {
        Properties pro = loadProperties(context);
        return pro == null ? "" : pro.getProperty(key, "").trim();
    }

    private static Properties loadProperties(Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open(CONFIG_FILE);
            pro.load(is);
            is.close();
        } catch (IOException e) {
            LogUtil.i("read " + CONFIG_FILE + " failed: " + e);
            return null;
        }
        return pro;
    }
}
