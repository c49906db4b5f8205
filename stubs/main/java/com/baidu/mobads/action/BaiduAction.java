// Stand-in for Baidu's ad-attribution SDK (com.baidu.mobads.action), which no registry here serves.
// Nothing is sent anywhere: each report is logged.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class BaiduAction {
    private static final String TAG = "BaiduAction";

    private static boolean printLog;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    /**
     * This stub ignores the context and secret key and only logs the call. The real SDK uses them
     * to start reporting to Baidu.
     */
    public static void init(Context context, long appId, String secretKey) {
        log("init: appId=" + appId);
    }

    public static void enableClip(boolean enable) {
        log("enableClip: " + enable);
    }

    public static void setPrivacyStatus(int status) {
        log("setPrivacyStatus: " + status);
    }

    public static void setOaid(String oaid) {
        log("setOaid: " + oaid);
    }

    public static void logAction(String action) {
        log("logAction: " + action);
    }

    public static void logAction(String action, JSONObject params) {
        log("logAction: " + action + " " + params);
    }

    private static void log(String msg) {
        if (printLog) {
            Log.i(TAG, msg);
        }
    }
}
