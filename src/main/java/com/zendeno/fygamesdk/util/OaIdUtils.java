/*
 * Obtains the device's OAID and hands it to callers. initApplication loads the native library that
 * the identifier SDK needs, but skips it on x86_64 CPUs. initOAID then either reports an empty
 * string for a detected emulator or asks an OaidHelper for ids, storing the result in the static
 * oaid field before passing it to the callback. getOAID returns that cached value, which stays ""
 * until a lookup has succeeded. getToutiaoOaid is a separate path that calls getOaid through
 * reflection on a class found by name.
 */
package com.zendeno.fygamesdk.util;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.reflect.Method;

/**
 * @DESC : 获取oaid工具类
 */
public class OaIdUtils {

    private static final String TAG = "fy:OaIdUtils";

    /**
     * Written by the onIdsValid callback in initOAID and read by getOAID; it starts empty, so
     * getOAID returns "" before any lookup finishes.
     */
    private static String oaid = "";
    private static boolean isOaid = true;
    private static int count = 0;
    private static int tag = 0;

    /**
     * 初始化oaid需加载msaoaidsec
     */
    public static void initApplication(Context context) {
        try {
            Log.e("tag","oaid初始化");
            final String libName = "msaoaidsec";    // 库文件名称, 不加前缀"lib"和后缀".so"
            try {
                // android.os.SystemProperties is a hidden platform class, so its get(key, default)
                // is reached through reflection; the "" default keeps cpuName non-null when
                // ro.product.cpu.abi is unset.
                Class<?> classType = Class.forName("android.os.SystemProperties");
                Method getMethod = classType.getMethod("get", new Class<?>[]{String.class, String.class});
                String cpuName = (String) getMethod.invoke(classType, new Object[]{"ro.product.cpu.abi", ""});
                Log.e("tag","oaid架构为：----" + cpuName);
                // Any ABI string containing x86_64 returns early and skips the final log line; any
                // other ABI, for example arm64-v8a, goes on to load the library.
                if (cpuName.contains("x86_64")) {
                    //x86_64 架构不加载
                    Log.e("tag","1111111111111111111");
                    return;
                } else {
                    System.loadLibrary(libName);
                    Log.e("tag","oaid初始化加载msaoaidsec");
                }
            } catch (Throwable e) {
                Log.e("tag","oaid初始化加载msaoaidsec异常111----e=" + e.toString());
            }
            Log.e("tag","oaid初始化加载msaoaidsec");
        } catch (Exception e) {
            Log.e("tag","oaid初始化加载msaoaidsec异常222----e=" + e.toString());
            e.printStackTrace();
        }
    }

    public static void initOaid(Context context) {
        try {
            Log.e("tag","oaid初始化");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取oaid
     *
     * @param context  上下文
     * @param callBack oaid回调方法
     */
    public static void initOAID(final Context context, final CSOAIDCallBack callBack) {
        //判断模拟器
        AntiAospUtil.startScanDeviceInfo(context);
        // An emulator gets an empty id at once, without building an OaidHelper.
        if (AntiAospUtil.isEmulator(context)) {
            Log.e(TAG, "\u6a21\u62df\u5668\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
            callBack.getOAIDSuccess("");
        } else {
            try {
                // The updater runs whenever OaidHelper calls onSupport, which can happen
                // synchronously inside getDeviceIds or later from the SDK; it overwrites the
                // static cache before notifying the caller.
                OaidHelper oaidHelper = new OaidHelper(new OaidHelper.AppIdsUpdater() {
                    @Override
                    public void onIdsValid(IdSupplier idSupplier) {
                        oaid = idSupplier.getOAID();
                        Log.e(TAG, "获取oaid251:" + oaid);
                        callBack.getOAIDSuccess(oaid);
                    }
                });
                Log.e(OaidHelper.TAG, "initOAID");
                // Only the OAID is requested, because the VAID and AAID flags are false.
                oaidHelper.getDeviceIds(context, true, false, false);
            } catch (Exception e) {
                Log.e(TAG, "exception");
                callBack.getOAIDSuccess("");
            }
        }
    }

    /**
     * 通过反射获取头条SDK的oaid
     */
    public static String getToutiaoOaid() {
        String oaid = null;
        try {
            // Needs a public no-argument constructor; if the class is missing or any reflective
            // step throws, the method returns null because the catch leaves oaid at its initial
            // value.
            Class<?> clazz = Class.forName("com.cs.csgamesdk.util.ToutiaoSDKUtils");
            Object obj = clazz.newInstance();
            Method method = clazz.getMethod("getOaid");
            oaid = (String) method.invoke(obj);
            Log.e("tag oaid 2.5.1 ","测试：" + oaid);
        } catch (Exception e) {
            Log.e("tag","异常：" + e.toString());
            e.printStackTrace();
        }
        return oaid;
    }

    /**
     * 返回oaid
     */
    public static String getOAID() {
        Log.d(TAG, "获取oaid251:" + oaid);
        return oaid;
    }

    public interface CSOAIDCallBack {
        /**
         * 获取oaid成功
         *
         * @param oaid oaid
         */
        void getOAIDSuccess(String oaid);
    }
}
