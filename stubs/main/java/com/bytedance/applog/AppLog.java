// Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog), which no registry here
// serves. No ByteDance service is reachable: nothing is registered, so the ids are "", and each
// report is logged (also to the config's logger when its logging is on).
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";

    private static InitConfig config;
    private static boolean encryptAndCompress;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init: appId=" + initConfig.appId + " channel=" + initConfig.channel + " autoStart=" + initConfig.autoStart
                + " encrypt=" + encryptAndCompress);
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void setUserUniqueID(String id) {
        log("setUserUniqueID: " + id);
    }

    public static String getIid() {
        return "";
    }

    public static String getOpenUdid() {
        return "";
    }

    public static String getSsid() {
        return "";
    }

    /** Logs one report line. */
    public static void log(String msg) {
        Log.i(TAG, msg);
        if (config != null && config.logEnable && config.logger != null) {
            config.logger.log(msg, null);
        }
    }
}
