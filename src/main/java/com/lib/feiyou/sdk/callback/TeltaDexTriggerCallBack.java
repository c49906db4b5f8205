/*
 * Plugin trigger callback; onFinish reports the finished feature as an int type.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 插件功能点触发回调
 *
 */

public interface TeltaDexTriggerCallBack {
    void onFinish(int type);

}
