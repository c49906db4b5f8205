/*
 * Holds shared string keys, file names, a broadcast action and the SDK version string, plus one
 * mutable debug flag; all but isDebug are compile-time constants.
 */
package com.lib.feiyou.sdk.contacts;

/**
 * 常量
 */

public class Constant {

    public final static String LOGIN_COOKIE = "login_verify";
    public final static String REFERER = "referer";

    public final static String JSUNIQUEID = "JSUNIQUEID";
    public final static String JSUNIQUEIDFILE = ".jsunique";

    public final static String INITING = "initing";
    public static final String PAY_MSG = "msg";
    public static final String CS_MASTER_BROADCAST = "com.cs.finish.payactivity.broadcast";

    public static final String KEY_ORDER_ID = "key_order_id";

    public static final String SDK_VERSION = "1.2";

    /**
     * Process-wide flag that any caller can change at runtime; it starts as false.
     */
    public static Boolean isDebug = false;

}
