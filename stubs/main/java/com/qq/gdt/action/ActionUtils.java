// Stand-in for Tencent's GDT ad-attribution SDK (com.qq.gdt.action), which no registry here serves.
// Nothing is sent anywhere: each report is logged.
package com.qq.gdt.action;

import android.util.Log;

public class ActionUtils {

    public static void onRegister(String method, boolean success) {
        Log.i(GDTAction.TAG, "onRegister: " + method + " " + success);
    }
}
