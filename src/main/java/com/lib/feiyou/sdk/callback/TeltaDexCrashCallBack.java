/*
 * Crash-report submission callback with argument-free success and failure signals.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 崩溃信息提交回调
 *
 */

public interface TeltaDexCrashCallBack {
    void onSuccess();

    void onFail();
}
