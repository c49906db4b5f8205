/*
 * Channel adapter that implements the TeltaDexBaseSDK hooks on top of ZendenoSDK: login, payment,
 * role report and quit first run the base-class step, then translate the game's data into
 * ZendenoSDK's types and map each ZendenoSDK callback back to TeltaDexCallBack results with
 * TeltaDexErrorInfo codes. initApplication must run first, since it stores the Context that
 * getUsername reads preferences through; initGameActivity is where ZendenoSDK gets the Activity.
 * Role reports also feed the Toutiao and Baidu tracking helpers. Lifecycle hooks go to ZendenoSDK,
 * except permission results, which go to FYPermissionUtil.
 */
package com.lib.master;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lib.feiyou.sdk.TeltaDexConfig;
import com.lib.feiyou.sdk.TeltaDexErrorInfo;
import com.lib.feiyou.sdk.api.TeltaDexBaseSDK;
import com.lib.feiyou.sdk.callback.TeltaDexCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexInitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexQuitCallBack;
import com.lib.feiyou.sdk.callback.TeltaDexUpdateCallback;
import com.lib.feiyou.sdk.contacts.Constant;
import com.lib.feiyou.sdk.contacts.TeltaDexAction;
import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.lib.feiyou.sdk.pay.TeltaDexCpPayInfo;
import com.lib.feiyou.sdk.user.FYGameGotUserInfo;
import com.lib.feiyou.sdk.user.FYGamePlatformSubUserInfo;
import com.lib.feiyou.sdk.utils.FYPermissionUtil;
import com.lib.feiyou.sdk.utils.LogUtil;
import com.zendeno.feiyousdk.ZendenoSDK;
import com.zendeno.feiyousdk.bean.RoleInfo;
import com.zendeno.feiyousdk.bean.TeltaDexPayInfo;
import com.zendeno.feiyousdk.callback.ExitCallback;
import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.callback.PayCallback;
import com.zendeno.feiyousdk.utils.BaiduDataUtils;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.ToutiaoSDKUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道SDK：游戏的每个调用都交给 ZendenoSDK，结果再转成游戏的回调
 */
public class FYMasterSdk extends TeltaDexBaseSDK {

    /**
     * The single shared instance, made on the first getInstance call.
     */
    private static FYMasterSdk instance;

    /**
     * Application Context stored by initApplication; it stays null until then, and getUsername
     * reads preferences through it.
     */
    private Context mContext;

    private FYMasterSdk() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the lock keeps two threads that both saw null from each building one.
     */
    public static FYMasterSdk getInstance() {
        if (instance == null) {
            synchronized (objects) {
                if (instance == null) {
                    instance = new FYMasterSdk();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPlatformVersion() {
        return com.zendeno.feiyousdk.utils.Constant.SDK_VERSION;
    }

    @Override
    public String getChannelName() {
        return "zendeno";
    }

    @Override
    public String getUsername() {
        // The nickName preference, with "" passed as its default; the cast assumes the value was
        // stored as a String.
        return (String) SharedPreferenceUtil.getPreference(mContext, "nickName", "");
    }

    /**
     * sdk.properties 中 SDK 读取的参数
     */
    @Override
    public String[] getConfigKeys() {
        // Names must match the keys in sdk.properties exactly; ConfigUtil.loadConfig records ""
        // for any key the file lacks.
        return new String[]{"ttAppid", "gdtAppID", "gdtAppkey", "baidu_appid", "baidu_secret_key",
                "wechatAppID", "wechatAppSecret", "subChannel", "clz_perm"};
    }

    /**
     * ZendenoSDK.quit shows its own exit dialog.
     */
    @Override
    public boolean hadPlatformQuitUI() {
        return true;
    }

    @Override
    public void initApplication(Context app, TeltaDexConfig masterConfig) {
        super.initApplication(app, masterConfig);
        // Stored before ZendenoSDK starts, because getUsername depends on it.
        mContext = app;
        this.masterConfig = masterConfig;
        // Copies the accredit switch into FYPermissionUtil's static flag, so the permission flow
        // follows the game's setting from here on.
        FYPermissionUtil.isOpenAccredit = masterConfig.isOpenAccredit();
        ZendenoSDK.getInstance().initApplication(app);
    }

    @Override
    public void initGameActivity(Activity ctx, TeltaDexInitCallBack callBack) {
        super.initGameActivity(ctx, callBack);
        ZendenoSDK.getInstance().init(ctx);
        // Success is reported as soon as ZendenoSDK.init returns; no init result is awaited, so
        // this callback never reports a failure.
        callBack.onSuccess();
    }

    @Override
    public void login(Context ctx, final TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        super.login(ctx, callBack);
        ZendenoSDK.getInstance().login(ctx, new LoginCallback() {
            @Override
            public void onSuccess(String userInfo) {
                try {
                    // optString turns a missing key into "" instead of throwing, so only text that
                    // is not a JSON object at all reaches the catch.
                    JSONObject obj = new JSONObject(userInfo);
                    callBack.onSuccess(new FYGameGotUserInfo(obj.optString("userId"), obj.optString("nickName"), obj.optString("token")));
                } catch (JSONException e) {
                    callBack.onFailed(new TeltaDexErrorInfo(TeltaDexError.CODE_JSON_PARES_ERROR, TeltaDexError.MSG_JSON_PARSE_ERROR));
                }
            }

            @Override
            public void onFailure(int errorCode) {
                // -1: the user check was cancelled
                if (errorCode == -1) {
                    callBack.onFailed(new TeltaDexErrorInfo(TeltaDexError.CODE_LOGIN_CANCEL, TeltaDexError.MSG_LOGIN_CANCEL));
                } else {
                    // Any other code, e.g. -2 or 500, is reported as a plain login failure.
                    callBack.onFailed(new TeltaDexErrorInfo(TeltaDexError.CODE_LOGIN_FAILED, TeltaDexError.MSG_LOGIN_FAILED));
                }
            }
        });
    }

    @Override
    public void logout(Context ctx, TeltaDexCallBack<String> callBack) {
        // the game hears this logout through callBack alone, not through the switch-account listener
        ZendenoSDK.getInstance().logOut(ctx, null);
        // The base logout runs only after ZendenoSDK.logOut has been called.
        super.logout(ctx, callBack);
    }

    /**
     * ZendenoSDK's own logout (switch account, invalid token, a minor) reaches the game as
     * CODE_USER_INVALID.
     */
    @Override
    public void setFloatViewSwitchAccountListener(Context ctx, final TeltaDexCallBack<FYGameGotUserInfo> callBack) {
        super.setFloatViewSwitchAccountListener(ctx, callBack);
        ZendenoSDK.getInstance().setLogoutCallback(new Runnable() {
            @Override
            public void run() {
                // Only an error reaches the game on this path; no FYGameGotUserInfo follows it.
                callBack.onFailed(new TeltaDexErrorInfo(TeltaDexError.CODE_USER_INVALID, TeltaDexError.MSG_USER_INVALID));
            }
        });
    }

    @Override
    public void doPayBySDK(Context activity, final TeltaDexCpPayInfo masterCpPayInfo, final TeltaDexCallBack<Bundle> masterPayCallBack) {
        super.doPayBySDK(activity, masterCpPayInfo, masterPayCallBack);
        // Maps the game's order onto ZendenoSDK's form: amount to total_fee, developer URL to
        // notifyUrl, extra data to extra_info, zone id and name to server and server_name, all
        // passed as given.
        TeltaDexPayInfo payInfo = new TeltaDexPayInfo();
        payInfo.setTotal_fee(masterCpPayInfo.getAmount());
        payInfo.setProductName(masterCpPayInfo.getProductName());
        payInfo.setCpOrderId(masterCpPayInfo.getCpOrderId());
        // Needs getCpUserInfo() to be non-null, or this line throws before any payment starts.
        payInfo.setRoleId(masterCpPayInfo.getCpUserInfo().getRoleId());
        payInfo.setRoleName(masterCpPayInfo.getCpUserInfo().getRoleName());
        payInfo.setNotifyUrl(masterCpPayInfo.getDeveloperUrl());
        payInfo.setExtra_info(masterCpPayInfo.getExtraData());
        payInfo.setServer(masterCpPayInfo.getZoneId());
        payInfo.setServer_name(masterCpPayInfo.getZoneName());
        ZendenoSDK.getInstance().pay(activity, payInfo, new PayCallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = new Bundle();
                // The success Bundle carries only the game's own cpOrderId under KEY_ORDER_ID;
                // ZendenoSDK.pay hands back no order number of its own here.
                bundle.putString(Constant.KEY_ORDER_ID, masterCpPayInfo.getCpOrderId());
                masterPayCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailure() {
                // PayCallback.onFailure takes no argument, so every failure, whatever its cause,
                // becomes CODE_PAY_FAILED.
                masterPayCallBack.onFailed(new TeltaDexErrorInfo(TeltaDexError.CODE_PAY_FAILED, TeltaDexError.MSG_PAY_FAILED));
            }
        });
    }

    @Override
    public void submitUserInfo(Context ctx, TeltaDexAction action, FYGamePlatformSubUserInfo platformSubUserInfo) {
        super.submitUserInfo(ctx, action, platformSubUserInfo);
        // The uid preference, "" when none is stored, is sent with each role report.
        String uid = (String) SharedPreferenceUtil.getPreference(ctx, "uid", "");
        // The event name is the enum constant's name, e.g. LEVEL_UP gives "LEVEL_UP"; power,
        // creation time and cpTimestamp become decimal text, so unset values go as "0".
        RoleInfo roleInfo = new RoleInfo(action.name(), platformSubUserInfo.getRoleId(), platformSubUserInfo.getRoleName(),
                platformSubUserInfo.getGameLevel(), platformSubUserInfo.getVipLevel(), String.valueOf(platformSubUserInfo.getPower()),
                platformSubUserInfo.getFirstRechargeAmount(), platformSubUserInfo.getTotalRechargeAmount(),
                platformSubUserInfo.getZoneId(), platformSubUserInfo.getZoneName(),
                String.valueOf(platformSubUserInfo.getRoleCTime()), String.valueOf(platformSubUserInfo.getCpTimestamp()));
        ZendenoSDK.getInstance().reportRole(ctx, uid, roleInfo);
        // On top of the ZendenoSDK report, three actions also feed the Toutiao or Baidu tracking
        // helpers.
        switch (action) {
            case CREATE_ROLE:
                ToutiaoSDKUtil.createRole(platformSubUserInfo.getRoleId());
                BaiduDataUtils.onBaiduSdkCreateRole();
                break;
            case LEVEL_UP:
                try {
                    // Toutiao takes an int level: "15" gives 15, while "Lv15" or a null level is
                    // only logged, and the Baidu upgrade event below still fires.
                    ToutiaoSDKUtil.roleUpdate(Integer.parseInt(platformSubUserInfo.getGameLevel()));
                } catch (NumberFormatException e) {
                    LogUtil.e("gameLevel is not a number: " + platformSubUserInfo.getGameLevel());
                }
                BaiduDataUtils.onBaiduSdkUpGrade();
                break;
            case ENTER_SERVER:
                BaiduDataUtils.onBaiduSdkEnterServer();
                break;
            // Any other action is reported to ZendenoSDK only.
            default:
                break;
        }
    }

    @Override
    public void quit(Context ctx, final TeltaDexQuitCallBack quitCallBack) {
        super.quit(ctx, quitCallBack);
        // ExitCallback's success maps to quit() and its failure to cancel().
        ZendenoSDK.getInstance().quit(ctx, new ExitCallback() {
            @Override
            public void onSuccess() {
                quitCallBack.quit();
            }

            @Override
            public void onFailure() {
                quitCallBack.cancel();
            }
        });
    }

    /**
     * This channel has no update check.
     */
    @Override
    public void onCheckUpdate(Activity ctx, TeltaDexUpdateCallback masterUpdateCallback) {
        // checkFinish(false) is called at once, before this method returns.
        masterUpdateCallback.checkFinish(false);
    }

    @Override
    public void onStart(Context ctx) {
        // These lifecycle hooks pass straight to ZendenoSDK and do not call the base-class
        // versions.
        ZendenoSDK.getInstance().onStart(ctx);
    }

    @Override
    public void onResume(Context ctx) {
        ZendenoSDK.getInstance().onResume(ctx);
    }

    @Override
    public void onPause(Context ctx) {
        ZendenoSDK.getInstance().onPause(ctx);
    }

    @Override
    public void onStop(Context ctx) {
        ZendenoSDK.getInstance().onStop(ctx);
    }

    @Override
    public void onRestart(Context ctx) {
        ZendenoSDK.getInstance().onRestart(ctx);
    }

    @Override
    public void onDestroy(Context ctx) {
        ZendenoSDK.getInstance().onDestroy(ctx);
    }

    @Override
    public void onNewIntent(Context ctx, Intent intent) {
        ZendenoSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Context ctx, Configuration newConfig) {
        ZendenoSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Context ctx, Bundle outState) {
        ZendenoSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        ZendenoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        // Results go to FYPermissionUtil rather than ZendenoSDK; FYPermissionUtil also serves the
        // splash screen's permission flow.
        FYPermissionUtil.onRequestPermissionsResult(ctx, requestCode, permissions, grantResults);
    }
}
