/*
 * Version-check callback that reports only whether the game needs an update.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 游戏版本检查回调
 *
 */

public interface TeltaDexUpdateCallback {
    void checkFinish(boolean needUpdate);
}
