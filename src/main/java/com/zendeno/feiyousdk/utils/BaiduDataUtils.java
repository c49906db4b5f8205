/*
 * Wraps the Baidu action-reporting SDK so that game events (register, login, role creation,
 * level-up, server entry and purchase) are logged only when the SDK was configured. initBaiduSdk
 * reads an app id and a secret key from the sdk.properties asset, decrypting each one, and sets
 * the shared OPEN flag. Every other method checks OPEN first, so calls made before initBaiduSdk,
 * or after it found a missing key, do nothing.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.lib.feiyou.sdk.utils.decrypt.DecryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class BaiduDataUtils {
    /**
     * Shared switch that initBaiduSdk sets; it is public and mutable, so other code can also read
     * or change it.
     */
    public static boolean OPEN = false;

    private static Context mContext;

    public static void initBaiduSdk(Context context, String channel) {
        String appid = getProperties(context, "baidu_appid");

        String secret_key = getProperties(context, "baidu_secret_key");
        mContext = context;
        // Both values must be present. getProperties returns null for a missing asset, a read
        // error or a blank entry, and any of these leaves reporting disabled.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(secret_key)) {
            Log.e("stat", "baidu init not null");
            OPEN = true;
            BaiduAction.setPrintLog(true);
            // Long.valueOf needs the decrypted app id to be a decimal number; otherwise it throws
            // NumberFormatException out of this method.
            BaiduAction.init(context, Long.valueOf(appid), secret_key);
            BaiduAction.enableClip(false);
        } else {
            Log.e("stat", "baidu init  null");
            OPEN = false;
        }
    }


    public static void setPrivacyStatus() {
        if (OPEN) {
            BaiduAction.setPrivacyStatus(1);
        }
    }

    public static void setOaid(String oaid) {
        if (OPEN) {
            Log.e("stat", "baidu setOaid");
            BaiduAction.setOaid(oaid);
        }
    }

    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (OPEN) {
            Log.e("stat", "baidu onRequestPermissionsResult");
        }
    }

    /**
     * 上报注册
     */
    public static void onBaiduSdkRegister() {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkRegister");
            BaiduAction.logAction("REGISTER");
        }
    }

    /**
     * 上报登录
     */
    public static void onBaiduSdkLogin() {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkLogin");
            BaiduAction.logAction("LOGIN");
        }
    }

    /**
     * 上报创建角色
     */
    public static void onBaiduSdkCreateRole() {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkCreateRole");
            BaiduAction.logAction("CREATE_ROLE");
        }
    }

    /**
     * 上报角色升级
     */
    public static void onBaiduSdkUpGrade() {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkUpGrade");
            BaiduAction.logAction("UPGRADE");
        }
    }

    /**
     * 上报角色进入服务器
     */
    public static void onBaiduSdkEnterServer() {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkUpGrade");
            BaiduAction.logAction("ENTER_SERVER");
        }
    }

    /**
     * 上报支付
     */
    public static void onBaiduSdkPay(int amount) {
        if (OPEN) {
            Log.e("stat", "baidu onBaiduSdkPay");
            try {
                JSONObject actionParam = new JSONObject();
                // The amount goes into the purchase_money field unchanged; any exception while
                // building or sending the report is logged and not rethrown to the caller.
                actionParam.put("purchase_money", amount);
                BaiduAction.logAction("PURCHASE", actionParam);

            } catch (Exception e) {
                Log.e("stat", "百度支付上报出错");
            }
        }
    }

    private static String getProperties(Context context, String name) {

        Properties pro = new Properties();
        InputStream inStream = null;
        try {
            // The asset is reopened and parsed on every call, once for each key requested.
            inStream = context.getAssets().open("sdk.properties");
            pro.load(inStream);
            inStream.close();
        } catch (IOException e) {
            return null;
        }
        // A blank value is treated as absent and is never passed to DecryptUtil.
        if (TextUtils.isEmpty(pro.getProperty(name, "").trim())) {
            return null;
        }
        String decrypt = DecryptUtil.decrypt(pro.getProperty(name, "").trim());
        return decrypt;
    }
}
