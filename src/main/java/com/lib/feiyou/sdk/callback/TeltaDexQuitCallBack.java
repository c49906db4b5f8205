/*
 * Quit-game callback with separate no-argument cancel and quit outcomes.
 */
package com.lib.feiyou.sdk.callback;

/**
 * 退出游戏回调
 *
 */

public interface TeltaDexQuitCallBack {
    void cancel();

    void quit();
}
