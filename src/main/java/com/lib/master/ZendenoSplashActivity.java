/*
 * Splash base that places the game's hooks around FSActivity: onSplashBefore runs ahead of
 * FSActivity's own onCreate, and onRequestPermission starts the FYPermissionUtil flow whose
 * completion callback calls onSplashFinish. That flow finishes only if each permission result is
 * passed back through onRequestPermissionsResult.
 */
package com.lib.master;

import android.os.Bundle;

import com.lib.feiyou.sdk.callback.FYPermissionCallBack;
import com.lib.feiyou.sdk.utils.FYPermissionUtil;
import com.zendeno.feiyousdk.activity.FSActivity;

/**
 * 游戏闪屏页的基类。onSplashBefore 和 onSplashFinish 由游戏实现；隐私协议流程结束后申请权限，
 * 权限申请完毕后调用 onSplashFinish。
 */
public abstract class ZendenoSplashActivity extends FSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before FSActivity.onCreate starts the splash.
        onSplashBefore(this, savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermission() {
        // onSplashFinish runs only from this callback, so the game's splash ends only when
        // FYPermissionUtil reports the permission step done.
        FYPermissionUtil.initPermission(this, new FYPermissionCallBack() {
            @Override
            public void onPermission() {
                onSplashFinish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // FSActivity sees the result first, then FYPermissionUtil, which drives the flow started
        // in onRequestPermission.
        FYPermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
