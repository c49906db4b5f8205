/*
 * Payment outcome callback with two methods that carry no data.
 */
package com.zendeno.feiyousdk.callback;

public interface PayCallback {
    void onSuccess();
    void onFailure();
}
