/*
 * Base for every channel SDK that satisfies both TeltaDexApi interfaces with defaults that mostly
 * just log. A subclass overrides only the calls its channel needs and supplies its name, version,
 * username, config keys and whether it has its own quit screen. Setup runs initApplication first,
 * which loads configInfo using getConfigKeys, then initGameActivity, which starts crash reporting
 * and keeps the Activity. Login, pay, init and quit store their callbacks in public fields but
 * never invoke them here, so the overriding subclass must call them once its channel answers.
 * logout is the only default that invokes a callback.
 */
package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.TeltaDexDeviceInfo;
import com.lib.feiyou.sdk.TeltaDexSDKConfigInfo;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexInitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexQuitCallBack;
import com.lib.feiyou.sdk.contacts.TeltaDexAction;
import com.lib.feiyou.sdk.pay.TeltaDexCpPayInfo;
import com.lib.feiyou.sdk.pay.TeltaDexGotPayInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.feiyou.sdk.utils.ConfigUtil;
import com.lib.feiyou.sdk.utils.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * 所有渠道SDK的基类
 */
public abstract class TeltaDexBaseSDK implements TeltaDexApi.FYMasterPlatformAPI, TeltaDexApi.MasterCSAPI {

    public static Object[] objects = {};
    /**
     * Overwritten with the current time on every timeOut call.
     */
    public long startTime = 0L;
    public static TeltaDexDeviceInfo deviceInfo = null;
    // 记录当前时间，并判断距上次时间是否超过1秒
    public boolean timeOut(long lastClickTime) {
        startTime = System.currentTimeMillis();
        // The gap must be strictly greater than 1000 ms. With lastClickTime 1000 and a current
        // time of 2500, the gap is 1500 and the result is true, while a gap of exactly 1000 gives
        // false. The method never stores lastClickTime, so the caller has to keep its own value,
        // for example by reading startTime after a true result.
        if (startTime - lastClickTime > 1000) {
            return true;
        }
        return false;
    }
    /**
     * Null until initGameActivity runs.
     */
    public Activity mActivity;

    /**
     * Set by login and replaced on each later call. A subclass invokes it when its channel reports
     * the login result.
     */
    public TeltaDexCallBack<FYGameGotUserInfo> loginCallBack;
    /**
     * Set by doPayBySDK, with each call replacing the previous callback.
     */
    public TeltaDexCallBack<Bundle> payCallBack;
    /**
     * Set by initGameActivity. Nothing in this class calls it.
     */
    public TeltaDexInitCallBack initCallBack;
    /**
     * Set by quit.
     */
    public TeltaDexQuitCallBack quitCallBack;
    // 渠道的多参数
    public TeltaDexSDKConfigInfo configInfo;

    public TeltaDexConfig masterConfig;

    public abstract String getPlatformVersion();

    public abstract String getChannelName();

    public abstract String getUsername();

    /**
     * These keys are passed to ConfigUtil.loadConfig to decide which settings fill configInfo.
     */
    public abstract String[] getConfigKeys();

    public void signOut(Context ctx) {
        LogUtil.i("==========signOut==========");
    }


    public void initApplication(Context app, TeltaDexConfig masterConfig) {
        LogUtil.i("==========initApplication==========111");
        // Each call replaces configInfo. A non-zero error code is only logged, and execution goes
        // on with whatever configInfo holds.
        configInfo = ConfigUtil.loadConfig(app, getConfigKeys());

        if (configInfo.getErrorCode() != 0) {
            LogUtil.i("缺少sdk.properties文件");
        }
    }


    public void initGameActivity(Activity ctx, TeltaDexInitCallBack callBack) {
        // Bugly is initialized with the application context rather than the Activity, and its
        // third argument switches on debug mode.
        CrashReport.initCrashReport(ctx.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        initCallBack = callBack;
        mActivity = ctx;
    }

    public boolean initFinished() {
        // Always reports that initialization has finished, so a subclass with an asynchronous
        // setup must override this.
        return true;
    }

    @Override
    public void login(Context ctx, TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        LogUtil.i("==========login==========");
        // Only stores the callback. A subclass shows the channel's login screen and later reports
        // through loginCallBack.
        loginCallBack = callBack;
    }

    public void reportGameEvent(TeltaDexAction event) {
        LogUtil.i("==========reportGameEvent==========:" + event);
    }


    @Override
    public void getMallStatus(Context ctx, FYGamePlatformSubUserInfo platformSubUserInfo) {
        LogUtil.i("==========getMallStatus==========");
    }

    @Override
    public void setFloatViewSwitchAccountListener(Context ctx, TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        LogUtil.i("==========setFloatViewSwitchAccountListener==========");
    }

    @Override
    public boolean hadUserCenter() {
        LogUtil.i("==========hadUserCenter==========");
        // Returns false by default, so callers treat the channel as having no user center unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public void doPayBySDK(Context activity, TeltaDexCpPayInfo masterCpPayInfo, TeltaDexCallBack<Bundle> masterPayCallBack) {
        LogUtil.i("==========doPayBySDK==========");
        payCallBack = masterPayCallBack;
    }

    @Override
    public void submitGiftCode(Context ctx, String giftCode) {
        LogUtil.i("==========submitGiftCode==========");
    }

    @Override
    public void submitUserInfo(Context ctx, TeltaDexAction action, FYGamePlatformSubUserInfo platformSubUserInfo) {
        LogUtil.i("==========submitUserInfo==========:" + action);
    }

    @Override
    public void submitUserOnlineTime(Context ctx, int userOnlineTime) {
        LogUtil.i("==========submitUserOnlineTime==========userOnlineTime:" + userOnlineTime);
    }

    @Override
    public void submitUserOnlineTime(Context ctx, int userOnlineTime, int totalOnlineTime) {
        LogUtil.i("==========submitUserOnlineTime==========userOnlineTime:" + userOnlineTime + "==========totalOnlineTime:" + totalOnlineTime);
    }

    @Override
    public void quit(Context ctx, TeltaDexQuitCallBack quitCallBack) {
        LogUtil.i("==========quit==========");
        // Calls hadPlatformQuitUI here only to log it. The default quit behaves the same whichever
        // value comes back.
        LogUtil.i("==========this platform have exit ui:" + hadPlatformQuitUI() + "================");
        // `this` is needed because the parameter shadows the field of the same name.
        this.quitCallBack = quitCallBack;
    }

    /**
     * 渠道是否有自己的退出界面
     *
     * @return true - 有， false - 没有
     */
    public abstract boolean hadPlatformQuitUI();

    @Override
    public void destroySDK(Context ctx) {
        LogUtil.i("==========destroySDK==========");

    }

    @Override
    public String getPlatformId(Context activity) {
        LogUtil.i("==========getPlatformId==========");
        // Returns an empty string by default, not null.
        return "";
    }


    @Override
    public void onGotUserInfo(Context activity, String channelName, Map<String, String> params, TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        // Forwards with a null customParam, so a subclass overriding only the five-argument
        // version serves both overloads and must accept a null customParam.
        onGotUserInfo(activity, channelName, params, null, callBack);
    }

    @Override
    public void onGotUserInfo(Context activity, String channelName, Map<String, String> params, Map<String, String> customParam, TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        LogUtil.i("==========onGotUserInfo==========");
    }

    @Override
    public void onGotOrderInfo(Context ctx, String productCode, String token, TeltaDexCpPayInfo cpPayInfo, Map<String, Object> mapParams, TeltaDexCallBack<TeltaDexGotPayInfo> callBack) {
        LogUtil.i("==========onGotOrderInfo==========");
    }


    public void logout(Context ctx, TeltaDexCallBack<String> callBack) {
        LogUtil.i("==========logout==========");
        // Replies synchronously with a fixed success message. callBack must be non-null because it
        // is invoked directly.
        callBack.onSuccess("注销成功");
    }

    public void onUserCenter(TeltaDexCallBack<String> masterCallBack) {
        LogUtil.i("==========onUserCenter==========");

    }

    @Override
    public void onCreate(Context ctx) {
        LogUtil.i("==========onCreate==========");
    }

    @Override
    public void onStart(Context ctx) {
        LogUtil.i("==========onStart==========");
    }

    @Override
    public void onResume(Context ctx) {
        LogUtil.i("==========onResume==========");
    }

    @Override
    public void onPause(Context ctx) {
        LogUtil.i("==========onPause==========");
    }

    public void onStop(Context ctx) {
        LogUtil.i("==========onStop==========");
    }

    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("==========onRequestPermissionsResult==========" + requestCode);
    }

    public void onDestroy(Context ctx) {
        // Logs at error level, unlike the other lifecycle defaults, which use info.
        LogUtil.e("==========onDestroy==========");
    }

    public void onRestart(Context ctx) {
        LogUtil.i("==========onRestart==========");
    }

    /**
     * 标识界面配置变动方法
     *
     * @param newConfig
     */
    public void onConfigurationChanged(Context ctx, Configuration newConfig) {
        LogUtil.i("==========onConfigurationChanged==========");
    }

    /**
     * 标识保存界面状态的方法
     *
     * @param outState
     */
    public void onSaveInstanceState(Context ctx, Bundle outState) {
        LogUtil.i("==========onSaveInstanceState==========");
    }


    /**
     * 标识界面一个Activity结果回传的方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(Context ctx, int requestCode,
                                 int resultCode, Intent data) {
        LogUtil.i("==========onActivityResult==========");
    }

    /**
     * 标识界面一个intent的方法
     *
     * @param intent
     */
    public void onNewIntent(Context ctx, Intent intent) {
        LogUtil.i("==========onNewIntent==========");
    }

    /**
     * 标识界面一个窗口焦点变动的方法
     *
     * @param hasFocus
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.i("==========onWindowFocusChanged==========");
    }

    public void onGetQQMemberUI(String zoneId) {
        LogUtil.i("==========onGetQQMemberUI==========");
    }

}
