/*
 * Wraps android.util.Log at info, debug, verbose and error levels, adding a caller-location
 * prefix. The one-argument forms always log under TAG. The tag and user-name forms log only after
 * setProLog(true). The 4CP forms follow the cpDebug flag. Every form passes through one gate per
 * level, where isProLogFlag enables all output, and then through getFunctionName for the prefix.
 */
package com.lib.feiyou.sdk.utils;

import android.util.Log;

/***
 * 日志工具类
 */
public class LogUtil {
    private static boolean isProLogFlag;
    private static final int logLevel = 2;
    public static final String TAG = "acme libMaster";
    private static boolean cpDebug;

    /**
     * The label chosen here is embedded between the "@@" markers of the prefix; the one- and
     * two-argument forms use DEFAULT.
     */
    public class UserName {
        public static final String TONY = "Alex";
        public static final String DEFAULT = "default";

        public UserName() {
        }
    }

    static {
        // By default only the always-on one-argument forms and the 4CP forms produce output.
        isProLogFlag = false;
        cpDebug = true;
    }

    public static void setProLog(boolean flag) {
        isProLogFlag = flag;
    }

    public static void setCPLogDebug(boolean flag) {
        cpDebug = flag;
    }

    /**
     * Passing true as isDebug makes these log whatever isProLogFlag is.
     */
    public static void i(String msg) {
        logI(true, UserName.DEFAULT, TAG, msg);
    }

    /**
     * Passing false means these stay silent until setProLog(true).
     */
    public static void i(String tag, String msg) {
        logI(false, UserName.DEFAULT, tag, msg);
    }

    public static void i(String userName, String tag, String msg) {
        logI(false, userName, tag, msg);
    }


    public static void d(String msg) {
        logD(true, UserName.DEFAULT, TAG, msg);
    }

    public static void d(String tag, String msg) {
        logD(false, UserName.DEFAULT, tag, msg);
    }

    public static void d(String userName, String tag, String msg) {
        logD(false, userName, tag, msg);
    }

    public static void v(String msg) {
        logV(true, UserName.DEFAULT, TAG, msg);
    }

    public static void v(String tag, String msg) {
        logV(false, UserName.DEFAULT, tag, msg);
    }

    public static void v(String userName, String tag, String msg) {
        logV(false, userName, tag, msg);
    }


    public static void e(String msg) {
        logE(true, UserName.DEFAULT, TAG, msg);
    }

    public static void e(String tag, String msg) {
        logE(false, UserName.DEFAULT, tag, msg);
    }

    public static void e(String userName, String tag, String msg) {
        logE(false, userName, tag, msg);
    }

    /**
     * These follow cpDebug, which is true by default and cleared with setCPLogDebug(false).
     */
    public static void i4CP(String msg) {
        logI(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void d4CP(String msg) {
        logD(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void v4CP(String msg) {
        logV(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    public static void e4CP(String msg) {
        logE(cpDebug, UserName.DEFAULT, TAG, msg);
    }

    private static void logI(boolean isDebug, String userName, String tag, String msg) {
        // Either flag is enough to log, so setProLog(true) also enables every 4CP call after
        // setCPLogDebug(false).
        if ((isProLogFlag) || (isDebug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null)
                android.util.Log.i(tag, functionName + " - " + msg);
            else
                android.util.Log.i(tag, msg.toString());
        }
    }

    private static void logD(boolean isDebug, String userName, String tag, String msg) {
        if ((isProLogFlag) || (isDebug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null)
                android.util.Log.d(tag, functionName + " - " + msg);
            else
                android.util.Log.d(tag, msg.toString());
        }
    }

    private static void logV(boolean isDebug, String userName, String tag, String msg) {
        if ((isProLogFlag) || (isDebug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null)
                android.util.Log.v(tag, functionName + " - " + msg);
            else
                android.util.Log.v(tag, msg.toString());
        }
    }

    private static void logE(boolean isDebug, String userName, String tag, String msg) {
        if ((isProLogFlag) || (isDebug)) {
            String functionName = getFunctionName(userName);
            if (functionName != null)
                android.util.Log.e(tag, functionName + " - " + msg);
            else
                android.util.Log.e(tag, msg.toString());
        }
    }

    private static String getFunctionName(String userName) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod())
                continue;
            // Skips the frame of Thread.getStackTrace itself, which sits above the logger frames.
            if (st.getClassName().equals(Thread.class.getName()))
                continue;
            if (st.getClassName().equals(LogUtil.class.getName())) {
                continue;
            }

            return "@@" + userName + "@@[ " + Thread.currentThread().getName() + ": " + st.getFileName() + ":" +
                    st.getLineNumber() + " " + st.getMethodName() + " ]";
        }

        // Reached only when every frame is skipped; the callers then log the bare message.
        return null;
    }
}
