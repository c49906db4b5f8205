/*
 * Generic request callback: success delivers a T result, failure delivers a TeltaDexErrorInfo.
 */
package com.lib.feiyou.sdk.callback;

import com.lib.feiyou.sdk.TeltaDexErrorInfo;

/**
 * 请求回调
 */

public interface TeltaDexCallBack<T> {
    void onSuccess(T t);

    void onFailed(TeltaDexErrorInfo error);
}
