/*
 * Answers whether two other apps are installed; each check is a static call that needs only a
 * Context.
 */
package com.zendeno.feiyousdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LocalAppChecker {
    private static final String WX_PKG_NAME = "com.tencent.mm";
    //支付宝scheme
    private static final String ALIPAY_URL = "alipays://platformapi/startApp";

    /**
     * True when some installed activity resolves a VIEW intent for the ALIPAY_URL scheme;
     * resolveActivity gives null when none does.
     */
    public static boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse(ALIPAY_URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isWxInstalled(Context context) {
        return WechatUtil.isWxInstalled(context);
    }
}
