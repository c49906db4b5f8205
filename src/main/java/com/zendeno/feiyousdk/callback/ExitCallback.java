/*
 * Callback for exit results: onSuccess or onFailure, with no data.
 */
package com.zendeno.feiyousdk.callback;

public interface ExitCallback {
    void onSuccess();
    void onFailure();
}
