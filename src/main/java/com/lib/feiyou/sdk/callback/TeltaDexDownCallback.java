/*
 * Download callback: success gives a path string, failure carries no details.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 下载回调
 *
 */

public interface TeltaDexDownCallback {
    void onSuccess(String path);

    void onFaile();
}
