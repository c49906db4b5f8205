/*
 * HTTP request callback that receives the response as a String, or a cancel signal.
 */
package com.lib.feiyou.sdk.callback;

/**
 * http 请求回调
 */

public interface TeltaDexHttpCallBack {

    void onResponse(String response);

    void onCancel();
}
