/*
 * Static helpers for screen size and density, package version and label, the web user agent, and
 * device, channel and game ids. Most read straight from the Context's resources or PackageManager;
 * only getDeviceUuid writes state, to the preferences. Lookups that fail on a missing package fall
 * back to 0 or "".
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.lib.feiyou.sdk.utils.ConfigUtil;

import java.util.UUID;

/**
 * Screen, app and device helpers shared by the SDK's dialogs and requests.
 */
public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.0, cast to
        // 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width of the area the app draws in, in pixels.
     */
    public static int getWidthMetrics(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightMetrics(Context context) {
        // Like getWidthMetrics, the app's drawing area, so it can be smaller than getScreenHeight.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the whole display, system bars included, in pixels.
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static String getAppName(Context context) {
        // Label of this app's own package, "" if PackageManager can't find it.
        return DevicesUtil.getAppName(context, context.getPackageName());
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to "" on the same failure.
        return info == null ? "" : info.versionName;
    }

    public static String getUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * A random id made on first use and kept in the preferences.
     */
    public static String getDeviceUuid(Context context) {
        // A missing or empty stored value counts as absent: a new random UUID is made and saved
        // under device_uuid, and later calls read that one back.
        String uuid = (String) SharedPreferenceUtil.getPreference(context, "device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferenceUtil.savePreference(context, "device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * The channel the APK carries, "" when it carries none.
     */
    public static String getChannel(Context context) {
        String channel = ToutiaoSDKUtil.getHumeChannel(context);
        // Maps a null or empty Toutiao channel to "" so callers never get null.
        return TextUtils.isEmpty(channel) ? "" : channel;
    }

    public static String getGameId(Context context) {
        // The JS_APPGAME_APPID manifest meta-data as text, "" when absent.
        return ConfigUtil.getAppgameAppId(context);
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics counts the system bars, unlike the resource DisplayMetrics used by
        // getWidthMetrics.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests no extra sections; the version code and name need none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
