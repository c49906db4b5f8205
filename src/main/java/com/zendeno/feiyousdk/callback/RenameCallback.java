package com.zendeno.feiyousdk.callback;

/**
 * Rename result; onSuccess receives the new name, onFailure carries nothing.
 */
public interface RenameCallback {
    void onSuccess(String name);
    void onFailure();
}
