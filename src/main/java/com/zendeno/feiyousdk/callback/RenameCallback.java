package com.zendeno.feiyousdk.callback;

/**
 * Real-name result; onSuccess receives the server's reply, onFailure carries nothing.
 */
public interface RenameCallback {
    void onSuccess(String response);
    void onFailure();
}
