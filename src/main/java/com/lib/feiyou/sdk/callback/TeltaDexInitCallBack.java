/*
 * Initialization callback with argument-free success and failure signals.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 初始化回调
 */

public interface TeltaDexInitCallBack {
    void onSuccess();

    void onFail();
}
