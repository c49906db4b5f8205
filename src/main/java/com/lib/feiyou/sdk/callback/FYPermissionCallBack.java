/*
 * Callback with one no-argument method for the shared permission-handling flow.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 权限统一处理回调
 *
 */

public interface FYPermissionCallBack {
    void onPermission();
}
