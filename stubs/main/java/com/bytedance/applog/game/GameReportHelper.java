// Stand-in for ByteDance's AppLog analytics SDK (com.bytedance.applog), which no registry here
// serves: the game events, each logged through AppLog.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {

    public static void onEventLogin(String method, boolean success) {
        AppLog.log("onEventLogin: " + method + " " + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.log("onEventRegister: " + method + " " + success);
    }

    /**
     * The purchase is only logged here. The real helper sends it to ByteDance as an AppLog event.
     */
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNum,
                                       String paymentChannel, String currency, boolean success, int currencyAmount) {
        AppLog.log("onEventPurchase: " + contentType + " " + contentName + " " + contentId + " x" + contentNum
                + " " + paymentChannel + " " + currencyAmount + currency + " " + success);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.log("onEventUpdateLevel: " + level);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.log("onEventCreateGameRole: " + roleId);
    }
}
