/*
 * Login outcome: a user-info string on success, an int error code on failure.
 */
package com.zendeno.feiyousdk.callback;

public interface LoginCallback {
    void onSuccess(String userInfo);
    void onFailure(int errorCode);
}
