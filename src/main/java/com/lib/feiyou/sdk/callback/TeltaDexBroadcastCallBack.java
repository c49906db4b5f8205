/*
 * Broadcast receiver callback: one overload gets the raw Intent, the other gets string data plus
 * an int result code.
 */
package com.lib.feiyou.sdk.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 自定义广播接受对象
 *
 */

public interface TeltaDexBroadcastCallBack {
    void onReceiver(Context context, Intent intent);

    void onReceiver(Context context, String data, int resultCode);
}
