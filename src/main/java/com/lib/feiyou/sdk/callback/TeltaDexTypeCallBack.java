/*
 * Result callback whose success carries an int type tag with generic data, plus a cancel signal.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 带类型的结果回调
 *
 */

public interface TeltaDexTypeCallBack<T> {
    void onSuccess(int type, T data);

    void onCancel();
}
