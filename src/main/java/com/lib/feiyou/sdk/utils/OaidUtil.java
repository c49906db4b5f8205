/*
 * Gets an OAID string by calling getOAID reflectively on a new instance of a class loaded by name.
 * It falls back to the static oaid field when the call fails or returns an empty string.
 */
package com.lib.feiyou.sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public class OaidUtil {
    public static String oaid;
    public static void initOAID(Context context) {
    }
    public static String getOaid() {
        String oaid1 = "";
        try {
            // A missing class, constructor or method, or a non-String return, all end in the catch
            // and use the static field.
            Class<?> OaidClass = Class.forName("com.cs.csgamesdk.util.OaIdUtils");
            Object OaidObject = OaidClass.newInstance();
            Method OaidMethod = OaidClass.getMethod("getOAID");
            oaid1 = (String) OaidMethod.invoke(OaidObject);
        } catch (Exception e) {
            Log.e("tag", "异常：" + e.toString());
            e.printStackTrace();
            oaid1 = OaidUtil.oaid;
        }
        // This covers a call that succeeded but returned null or empty; if both are empty, the
        // empty result is returned.
        if(TextUtils.isEmpty(oaid1)&& !TextUtils.isEmpty(oaid)){
            oaid1 = oaid;
        }
        Log.e("tag", "获取oaid:" + oaid1);
        return oaid1;
    }
}
