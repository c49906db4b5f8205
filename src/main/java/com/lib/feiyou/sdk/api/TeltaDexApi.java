package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexInitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexQuitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexUpdateCallback;
import com.lib.feiyou.sdk.contacts.TeltaDexAction;
import com.lib.feiyou.sdk.pay.TeltaDexCpPayInfo;
import com.lib.feiyou.sdk.pay.TeltaDexGotPayInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;

import java.util.Map;

/**
 * Contracts a channel SDK implements. MasterCSAPI covers the user-info and order requests.
 * FYMasterPlatformAPI covers setup, login, payment, event reporting and forwarded Activity
 * lifecycle calls. TeltaDexBaseSDK implements both interfaces with defaults that only log, so a
 * channel overrides just what it needs.
 */
public interface TeltaDexApi {


    /**
     * 获取用户信息以及生成订单
     */
    interface MasterCSAPI {


        /**
         * 申请用户信息
         *
         * @param ctx
         * @param channelName
         * @param params      SDK需要的参数
         * @param customParam 渠道的自定义参数
         * @param callBack
         */
        void onGotUserInfo(Context ctx, String channelName, Map<String, String> params, Map<String, String> customParam, TeltaDexCallBack<FYGameGotUserInfo> callBack);

        /**
         * 申请用户信息
         *
         * @param context
         * @param productCode
         * @param mapParams
         * @param callBack
         */
        void onGotUserInfo(Context context, String productCode, Map<String, String> mapParams, TeltaDexCallBack<FYGameGotUserInfo> callBack);

        /**
         * 申请订单
         *
         * @param ctx
         * @param params      SDK需要的参数
         * @param callBack
         */
        void onGotOrderInfo(Context ctx, String productCode, String accessToken, TeltaDexCpPayInfo cpPayInfo, Map<String, Object> params, TeltaDexCallBack<TeltaDexGotPayInfo> callBack);


        /**
         * 获取平台id
         *
         * @return
         */
        String getPlatformId(Context ctx);

        /**
         * 退出
         */
        void quit(Context activity, TeltaDexQuitCallBack quitCallBack);
    }

    /**
     * MasterCSAPI also declares quit(Context, TeltaDexQuitCallBack) with the same signature, so one
     * method satisfies both interfaces. hadUserCenter reports whether the channel offers a user
     * center, and TeltaDexBaseSDK returns false. The two submitUserOnlineTime overloads differ only
     * by the total online time argument.
     */
    interface FYMasterPlatformAPI {

        /**
         * 初始化Application
         *
         * @param app
         */
        void initApplication(Context app, TeltaDexConfig masterConfig);


        /**
         * 初始化游戏Activity
         *
         * @param ctx
         * @param callBack
         */
        void initGameActivity(Activity ctx, TeltaDexInitCallBack callBack);

        /**
         * 显示SDK login
         *
         * @param ctx
         */
        void login(Context ctx, TeltaDexCallBack<FYGameGotUserInfo> callBack);

        /**
         * 登出
         *
         * @param ctx
         */
        void signOut(Context ctx);

        /**
         * 获取商城状态
         *
         * @param ctx
         */
        void getMallStatus(Context ctx, FYGamePlatformSubUserInfo platformSubUserInfo);


        /**
         * 上报在线时长
         *
         * @param ctx
         * @param userOnlineTime 在线时间
         */
        void submitUserOnlineTime(Context ctx, int userOnlineTime);

        /**
         * 上报在线时长
         *
         * @param ctx
         * @param userOnlineTime  在线时间
         * @param totalOnlineTime 总在线时间
         */
        void submitUserOnlineTime(Context ctx, int userOnlineTime, int totalOnlineTime);

        /**
         * 提交礼包码字符串
         *
         * @param ctx
         * @param giftCode
         */
        void submitGiftCode(Context ctx, String giftCode);

        /**
         * 显示Q群界面
         *
         * @param qqNums
         */
        void onGetQQMemberUI(String qqNums);

        /**
         * 提交游戏事件
         */
        void submitUserInfo(Context ctx, TeltaDexAction action, FYGamePlatformSubUserInfo platformSubUserInfo);

        /**
         * 悬浮窗监听切换账号
         *
         * @param ctx
         * @param callBack
         */
        void setFloatViewSwitchAccountListener(Context ctx, TeltaDexCallBack<FYGameGotUserInfo> callBack);

        /**
         * 检查更新
         */
        void onCheckUpdate(Activity ctx, TeltaDexUpdateCallback masterUpdateCallback);

        /**
         * 判断该渠道有没有用户中心
         */
        boolean hadUserCenter();

        /**
         * 显示用户中心
         */
        void onUserCenter(TeltaDexCallBack<String> masterCallBack);

        /**
         * 通过SDK支付
         *
         * @param callBack
         */
        void doPayBySDK(Context activity, TeltaDexCpPayInfo cpPayInfo, TeltaDexCallBack<Bundle> callBack);


        /**
         * 退出
         */
        void quit(Context ctx, TeltaDexQuitCallBack callBack);


        /**
         * 销毁SDK
         */
        void destroySDK(Context ctx);


        /**
         * From here on each method mirrors the Activity callback of the same name and receives the
         * Context it came from. onWindowFocusChanged is the only one without a Context.
         * onRequestPermissionsResult takes an Activity instead.
         */
        void onCreate(Context ctx);

        /**
         * 标识一个界面开始显示的方法
         *
         * @param ctx
         */
        void onStart(Context ctx);

        /**
         * 标识一个界面恢复的方法
         *
         * @param ctx
         */
        void onResume(Context ctx);

        /**
         * 标识一个界面暂停的方法
         *
         * @param ctx
         */
        void onPause(Context ctx);

        /**
         * 标识一个界面对用户不可见的方法
         *
         * @param ctx
         */
        void onStop(Context ctx);

        /**
         * 界面销毁的方法
         *
         * @param ctx
         */
        void onDestroy(Context ctx);

        /**
         * 界面重新启动的方法
         *
         * @param ctx
         */
        void onRestart(Context ctx);

        /**
         * 标识界面配置变动方法
         *
         * @param newConfig
         */
        void onConfigurationChanged(Context ctx, Configuration newConfig);


        /**
         * 标识界面一个Activity结果回传的方法
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data);

        /**
         * 标识界面一个intent的方法
         *
         * @param intent
         */
        void onNewIntent(Context ctx, Intent intent);


        /**
         * Receives the Bundle the Activity is saving, so values written to outState come back as
         * savedInstanceState when the Activity is recreated.
         */
        void onSaveInstanceState(Context ctx, Bundle outState);

        /**
         * 标识界面一个窗口焦点变动的方法
         *
         * @param hasFocus
         */
        void onWindowFocusChanged(boolean hasFocus);

        /**
         * 标识界面一个权限申请完毕之后的回调方法
         *
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        void onRequestPermissionsResult(Activity ctx, int requestCode,
                                        String[] permissions, int[] grantResults);
    }
}
