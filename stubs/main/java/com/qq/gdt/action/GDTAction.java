// Stand-in for Tencent's GDT ad-attribution SDK (com.qq.gdt.action), which no registry here serves.
// Nothing is sent anywhere: each report is logged.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    static final String TAG = "GDTAction";

    public static void init(Context context, String appId, String appKey, ChannelType channelType, String channel) {
        Log.i(TAG, "init: appId=" + appId + " " + channelType + " " + channel);
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction: " + action);
    }

    public static void logAction(String action, JSONObject params) {
        Log.i(TAG, "logAction: " + action + " " + params);
    }
}
