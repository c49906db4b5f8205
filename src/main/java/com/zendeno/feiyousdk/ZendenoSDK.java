/*
 * Central singleton that a host game calls for init, login, pay, role reporting, logout, quit and
 * activity lifecycle events. init reads an access token from manifest metadata and starts the
 * GravityEngineSDK instance and the attribution helpers. It also looks up device identifiers,
 * schedules a device activation two seconds later, and builds two self-rescheduling runnables: an
 * online heartbeat and a pending-payment check. Login state lives in SharedPreferences keys such
 * as token, nickName and uid, plus the static isLogin flag that decides whether onResume restarts
 * the heartbeat. The payment check pulls unreported orders, reports each one to the engine, routes
 * the attribution result through the shared callback to a media-specific helper, and then posts
 * the trace ids back. init must run before the timers, reportAd, checkOrder or the pay callback
 * are used, because it sets the context, the engine and the runnables.
 */
package com.zendeno.feiyousdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.gravity.android.DryRunEventCallback;
import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.lib.feiyou.sdk.contacts.TeltaDexError;
import com.zendeno.feiyousdk.bean.TeltaDexPayInfo;
import com.zendeno.feiyousdk.bean.RoleInfo;
import com.zendeno.feiyousdk.callback.ExitCallback;
import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.callback.PayCallback;
import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;
import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.ui.LoginLoadDialog;
import com.zendeno.feiyousdk.ui.MobileLoginDialog;
import com.zendeno.feiyousdk.ui.PaymentDialog;
import com.zendeno.feiyousdk.utils.BaiduDataUtils;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.Constant;
import com.zendeno.feiyousdk.utils.DevicesUtil;
import com.zendeno.feiyousdk.utils.GDTSDKUtil;
import com.zendeno.feiyousdk.utils.OnekeyLoginSDKUtil;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.utils.ToutiaoSDKUtil;
import com.zendeno.feiyousdk.widget.FloatMenuManager;
import com.zendeno.fygamesdk.util.OaIdUtils;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZendenoSDK {

    /**
     * Created lazily by getInstance; logOut's response handler also reaches the same object
     * through getInstance.
     */
    private static ZendenoSDK instance;

    /**
     * Filled from manifest metadata in init and reused by active when it initializes the engine;
     * stays empty if that lookup throws.
     */
    private String gravity_accessToken = "";

    /**
     * Heartbeat task built in init; it calls heartLogic and reposts itself every 60 seconds until
     * stopTimer removes it from heartHandler.
     */
    private Runnable heartRunnable;

    private Handler heartHandler;

    /**
     * Payment-check task built in init; it runs checkOrder and reposts itself every reportPayGap
     * milliseconds.
     */
    private Runnable reportRunnable;

    private Handler reportHandler;

    // 上报支付间隔，默认60s
    private int reportPayGap = 60*1000;

    /**
     * Read synchronously by DeviceIdentifier in init and possibly replaced by the asynchronous
     * DeviceID result; active sends it and prefers it over the server's device code as the engine
     * id.
     */
    private String device_cn_oaid;

    /**
     * Set only in init; checkOrder, heartLogic and the pay callback read it, so they depend on
     * init having run.
     */
    private Context context;

    /**
     * Written by the OaIdUtils callback in init.
     */
    private String device_oaid;

    /**
     * Static login flag; onResume restarts the heartbeat only while it is true, and logOut and
     * onDestroy clear it.
     */
    public static boolean isLogin = false;

    /**
     * Null until init runs; reportAd, checkOrder and active all call methods on it.
     */
    public GravityEngineSDK gravityEngineSDKInstance;

    /**
     * Saved by login so that logOut can reopen the login flow with the same callback after a
     * successful logout.
     */
    public LoginCallback loginCallback;

    // 登出成功后通知接入方
    private Runnable logoutCallback;

    private ZendenoSDK() {
    }

    /**
     * Double-checked creation. The unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each creating one.
     */
    public static ZendenoSDK getInstance() {
        if (instance == null) {
            synchronized (ZendenoSDK.class) {
                if (instance == null) {
                    instance = new ZendenoSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes OaIdUtils and the Baidu helper from the given context; it sets none of the
     * timers, engine or context fields that init sets.
     */
    public void initApplication(Context context) {
        OaIdUtils.initApplication(context);
        BaiduDataUtils.initBaiduSdk(context, "");
    }


    public void setLogoutCallback(Runnable logoutCallback) {
        this.logoutCallback = logoutCallback;
    }


    /**
     * ecpm must parse as a number or Double.parseDouble throws NumberFormatException. The cast to
     * int truncates, so "12.9" is reported as 12, always with the ad type "reward".
     * gravityEngineSDKInstance must already be set by init.
     */
    public void reportAd(String adPlacementId, String adSourceId,String adnType,String ecpm){
        double d_ecpm = Double.parseDouble(ecpm);
        gravityEngineSDKInstance.trackAdShowEvent("gromore", adPlacementId, adSourceId, "reward", adnType, (int) d_ecpm);
    }


    public void init(final Context context) {
        TrackingManager.getInstance().trackEvent(context,"call_init", new HashMap<>());
        BaiduDataUtils.setPrivacyStatus();
        try {
            // If the manifest has no metadata bundle, the getString call throws on null and the
            // catch below leaves the token empty.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            gravity_accessToken = appInfo.metaData.getString("gravity_accesstoken");
        } catch (Exception e) {
            gravity_accessToken = "";
        }
        // The engine is built and started here, but its initialize call waits for active, which
        // needs the device code returned by the server.
        GEConfig config = GEConfig.getInstance(context, gravity_accessToken);
        gravityEngineSDKInstance = GravityEngineSDK.setupAndStart(config);

        this.context = context;
        DeviceIdentifier.getGUID(context);
        //启动广点通sdk
        GDTSDKUtil.start();

        // Synchronous read; an empty result also skips the second, asynchronous lookup below.
        device_cn_oaid = DeviceIdentifier.getOAID(context);
        Log.e("ZENDENO", "同步----device_cn_oaid=" + device_cn_oaid);
        //同步获取到oaid时，再通过DeviceID异步获取一次
        if(!TextUtils.isEmpty(device_cn_oaid)){
            // The asynchronous result overwrites the synchronous one whenever it arrives, so
            // active may send either value depending on timing; an error leaves the synchronous
            // value in place.
            DeviceID.getOAID(context, new IGetter() {
                @Override
                public void onOAIDGetComplete(String result) {
                    device_cn_oaid = result;
                    Log.e("ZENDENO", "异步----device_cn_oaid=" + device_cn_oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                }
            });
        }



        // The callback fills device_oaid and passes the same value to the Baidu helper; active
        // itself reads OaIdUtils.getOAID() rather than this field.
        OaIdUtils.initOAID(context, new OaIdUtils.CSOAIDCallBack() {
            @Override
            public void getOAIDSuccess(String oaid) {
                device_oaid = oaid;
                // 把oaid也传给baidu
                BaiduDataUtils.setOaid(oaid);
            }
        });

        // 休眠2秒激活
        Handler handler = new Handler();
        // active reads device_cn_oaid and OaIdUtils.getOAID(), which the lookups above fill in
        // asynchronously; the 2000 ms delay gives them that time but does not wait for them to
        // finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                active(context);
            }
        }, 2000);

        // 初始化头条sdk
        ToutiaoSDKUtil.initToutiao(context, CommonUtil.getChannel(context));

        // 创建一个Handler
        heartHandler = new Handler();
        // 定义心跳请求逻辑
        heartRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d("ZendenoSDK", "heartTimer task executed");
                heartLogic();
                // Reposting from inside run keeps the chain alive; stopTimer's removeCallbacks
                // drops the pending post and so ends it.
                heartHandler.postDelayed(this, 60 * 1000);
            }
        };

        // Like heartHandler and the activation handler above, new Handler() binds to the Looper of
        // the thread calling init, so init must run on a thread that has one, such as the main
        // thread.
        reportHandler = new Handler();
        // 定义支付上报逻辑
        reportRunnable = new Runnable() {
            @Override
            public void run() {
                checkOrder();
                // Same self-rescheduling as the heartbeat, with the period read from reportPayGap
                // on each run.
                reportHandler.postDelayed(this, reportPayGap);
            }
        };


        // 初始化一键登录
        OnekeyLoginSDKUtil.init(context.getApplicationContext());
        OnekeyLoginSDKUtil.getPhoneInfo(context.getApplicationContext());

    }

    /**
     * Fetches orders awaiting report for the cached token and reports each to the engine. When any
     * were processed, it posts their order numbers and trace ids to PAY_REPORT. A missing data
     * array or any malformed order throws JSONException, which ends onResponse before the post, so
     * that batch is never acknowledged.
     */
    private void checkOrder() {
        Map<String, Object> payCheckPar = new HashMap<String, Object>();
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        String payCheckTime = (String) SharedPreferenceUtil.getPreference(context, "payCheckTime", "0");
        payCheckPar.put("token", token);
        ZendenoSDKMasterAsyTask.newInstance().doGet(context, Constant.PAY_CHECK, payCheckPar, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject payCheckObj = new JSONObject(json);
                    JSONArray payArr = payCheckObj.getJSONArray("data");
                    JSONArray jarr = new JSONArray();
                    if(payArr.length() != 0){
                        for(int i = 0; i < payArr.length(); i++){
                            JSONObject jaar = payArr.getJSONObject(i);
                            String money = jaar.getString("money");
                            double d_m = Double.parseDouble(money);
                            // money is a decimal string turned into integer hundredths for the CNY
                            // event. Math.round absorbs floating error: for "0.29", 0.29 * 100 is
                            // 28.999…, which rounds to 29 rather than truncating to 28.
                            int fen_m = (int) Math.round(d_m * 100);
                            String orderId = jaar.getString("orderNo");
                            String orderName = jaar.getString("orderName");

                            // info_channel is required; getJSONObject throws if it is absent,
                            // which aborts the whole batch, including orders already tracked
                            // earlier in the loop.
                            final JSONObject finalInfoChannelJson = jaar.getJSONObject("info_channel");
                            String channel = finalInfoChannelJson.getString("channel");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name",orderName);
                            jsonObject.put("channel",channel);
                            jsonObject.put("id",orderId);
                            // The returned trace id links this order to the attribution result: it
                            // goes into the PAY_REPORT array and into dryRunEventWithCallback with
                            // the name, channel and id object.
                            String traceId = gravityEngineSDKInstance.trackPayEvent(fen_m, "CNY", orderId, orderName, "");
                            JSONObject postJSONObject = new JSONObject();
                            postJSONObject.put("orderNo", orderId);
                            postJSONObject.put("traceId", traceId);
                            jarr.put(postJSONObject);
                            // 向投放侧传递订单
                            gravityEngineSDKInstance.dryRunEventWithCallback(traceId, jsonObject, callback);

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("money", money);
                            params.put("orderId", orderId);
                            params.put("channel", channel);
                            TrackingManager.getInstance().trackEvent(context, "report_pay_gravity", params);
                        }
                        if(jarr.length() > 0){
                            final Map<String, Object> payMap = new HashMap<String, Object>();
                            payMap.put("order", jarr);
                            // The array is sent under the key "order". Only a response with code 0
                            // advances payCheckTime; other codes, parse errors and cancellation
                            // leave it unchanged.
                            ZendenoSDKMasterAsyTask.newInstance().doPost(context, Constant.PAY_REPORT, payMap, null, new ZendenoHttpCallBack() {
                                @Override
                                public void onResponse(String json) {
                                    try {
                                        JSONObject payReportObj = new JSONObject(json);
                                        int code = payReportObj.optInt("code");
                                        // Saved as epoch seconds in string form, the same string
                                        // type as the "0" default used when checkOrder reads it.
                                        if(code == 0){
                                            // 成功保存支付上报时间
                                            SharedPreferenceUtil.savePreference(context, "payCheckTime", "" + System.currentTimeMillis() / 1000);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * One instance is shared by every order in checkOrder. params is the name, channel and id
     * object built there, so the fields are read with empty-string fallbacks.
     */
    DryRunEventCallback callback = new DryRunEventCallback() {

        @Override
        public void onTrackPay(String eventMediaType, int eventValue, String traceId, JSONObject params) {
            String productName = params.optString("name","");
            String orderId = params.optString("id","");
            String productPaychannel = params.optString("channel","");
            HashMap<String, Object> map = new HashMap<>();
            map.put("eventMediaType",eventMediaType);
            map.put("orderId",orderId);
            map.put("payAmount",eventValue);
            TrackingManager.getInstance().trackEvent(context,"onTrackPay", map);
            // Only the media types "bytedance", "tencent" and "baidu" are forwarded to a helper;
            // any other value is recorded by the tracking event above and nothing more.
            if(eventMediaType.equals("bytedance")){
                // eventValue/100 is integer division done before string concatenation, so 1999
                // becomes "19". The tencent and baidu branches receive eventValue undivided.
                ToutiaoSDKUtil.collectToutiaoPay(context,productName,orderId,1,productPaychannel,eventValue/100+"",-1);
            }else if(eventMediaType.equals("tencent")){
                //广点通上报
                GDTSDKUtil.pay(context,eventValue+"",productName,1,orderId,productPaychannel);
            }else if(eventMediaType.equals("baidu")) {
                BaiduDataUtils.onBaiduSdkPay(eventValue);
            }
        }

        // The remaining callbacks have empty bodies, so key-activation results, failures and empty
        // results are ignored.
        @Override
        public void onTrackKeyActive(String eventType, String eventName, JSONObject params) {
        }
        @Override
        public void onFailed(String errorMsg) {
        }

        @Override
        public void onEmpty() {
        }
    };

    /**
     * Posts the cached token and uid, the package name and the current time in seconds to
     * REPORTROLE plus "/online". The response is not read, so a lost beat is simply followed by
     * the next scheduled one.
     */
    private void heartLogic() {
        String tokenFromSp = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        String uid = (String) SharedPreferenceUtil.getPreference(context, "uid", "");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", tokenFromSp);
        params.put("uid", uid);
        params.put("packageName", context.getPackageName());
        // 发送系统当前时间，单位秒
        String timestamp = "" + System.currentTimeMillis() / 1000;
        params.put("time", timestamp);
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, Constant.REPORTROLE+"/online", params,null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs one beat immediately and queues the next for 60 seconds later. Before init,
     * heartRunnable is null and the call does nothing.
     */
    public void startTimer() {
        if (heartRunnable != null) {
            // 执行心跳请求逻辑
            heartLogic();
            heartHandler.postDelayed(heartRunnable, 60 * 1000);
        }
    }

    /**
     * Same pattern for payments: one immediate checkOrder, after which the runnable repeats every
     * reportPayGap.
     */
    public void startReportPayTimer() {
        if (reportRunnable != null) {
            // 执行上报逻辑
            checkOrder();
            reportHandler.postDelayed(reportRunnable, reportPayGap);
        }
    }

    // 停止定时器
    public void stopTimer() {
        // removeCallbacks drops every pending post of the runnable, so a single call ends the
        // chain however many times startTimer queued it.
        if (heartRunnable != null) {
            // 移除Runnable
            heartHandler.removeCallbacks(heartRunnable);
        }
    }

    public void stopReportPayTimer() {
        if (reportRunnable != null) {
            // 移除Runnable
            reportHandler.removeCallbacks(reportRunnable);
        }
    }

    /**
     * Reports the device to ACTIVATE_URL and, on code 0, stores the returned device code and
     * initializes the engine. substring(0, 10) keeps the first ten digits of the millisecond
     * clock, which for 13-digit values equals epoch seconds: 1234567890123 gives "1234567890".
     */
    private void active(final Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        String timestamp = ("" + System.currentTimeMillis()).substring(0, 10);
        String androidID = DevicesUtil.getAndroidId(context);
        TrackingManager.getInstance().setAndroidIdAndOaid(androidID, OaIdUtils.getOAID());
        TrackingManager.getInstance().trackEvent(context,"active", new HashMap<>());
        String fakeDeviceUUID = CommonUtil.getDeviceUuid(context);
        params.put("time", timestamp);
        params.put("device_oaid", OaIdUtils.getOAID());
        params.put("device_cn_oaid", device_cn_oaid);
        params.put("device_brand", DevicesUtil.getBrand());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_resolution", DevicesUtil.getDisplay(context));
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_carrier", DevicesUtil.getCarrierType(context));
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("device_uuid", fakeDeviceUUID);
        params.put("androidid", androidID);
        params.put("package_name", context.getApplicationContext().getPackageName());
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, Constant.ACTIVATE_URL, params, null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
                Log.e("Zendeno", json);
                HashMap<String, Object> map = new HashMap<>();
                map.put("active_response",json);
                TrackingManager.getInstance().trackEvent(context,"active_result", map);
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(json);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        // 激活成功
                        String deviceCode = responseObj.optString("data");
                        // Stored so that reportRole can send it with every role report.
                        SharedPreferenceUtil.savePreference(context, "device_code", deviceCode);
                        // The engine ids fall back to the server device code only when no OAID was
                        // found. For example, with device_cn_oaid empty and data "abc", "abc" is
                        // passed for both id arguments.
                        gravityEngineSDKInstance.initialize(gravity_accessToken, TextUtils.isEmpty(device_cn_oaid) ? deviceCode : device_cn_oaid, TextUtils.isEmpty(device_cn_oaid) ? deviceCode : device_cn_oaid, "zendeno", new InitializeCallback() {
                            @Override
                            public void onFailed(String errorMsg, JSONObject response) {
                                Log.e("Zendeno", "gravity initialize failed---" + errorMsg);
                            }

                            @Override
                            public void onSuccess(JSONObject response, JSONObject attribution) {
                                Log.e("Zendeno", "gravity initialize success---" + response + "----" + attribution);
                            }
                        }, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Has two paths. With both a cached token and a cached nickName, it shows a non-cancelable
     * loading dialog and, 1.5 s later, verifies the token through MobileLoginDialog.checkUserInfo.
     * Otherwise it opens one-key login or the phone login dialog.
     */
    public void login(final Context context, final LoginCallback callback) {
        TrackingManager.getInstance().trackEvent(context,"call_login", new HashMap<>());
        loginCallback = callback;
        // 查看缓存是否有登录数据，token和nickName
        String tokenFromSp = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        String nickName = (String) SharedPreferenceUtil.getPreference(context, "nickName", "");
        if (!TextUtils.isEmpty(tokenFromSp) && !TextUtils.isEmpty(nickName)) {
            final LoginLoadDialog loginLoadDialog = new LoginLoadDialog(context, nickName);
            loginLoadDialog.setCancelable(false);
            loginLoadDialog.show();
            // 1.5s后校验缓存的用户信息
            new CountDownTimer(1500, 1500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // Verification runs only if the loading dialog is still showing, so if it was
                    // closed during the 1.5 s wait nothing further happens here.
                    if (loginLoadDialog.isShowing()) {
                        loginLoadDialog.dismiss();
                        MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(context);
                        mobileLoginDialog.setLoginCallback(callback);
                        mobileLoginDialog.checkUserInfo(tokenFromSp);
                    }
                }
            }.start();
        } else {
            // Quick login needs both a stored fy_has_sim of true and enableQuickLogin equal to
            // "1". The defaults, false and "-1", send a fresh install to the phone dialog.
            String isEnableQuickLogin = (String) SharedPreferenceUtil.getPreference(context, "enableQuickLogin", "-1");
            Boolean fy_has_sim = (Boolean)SharedPreferenceUtil.getPreference(context,"fy_has_sim",false);
            if(fy_has_sim && isEnableQuickLogin.equals("1")){
                OnekeyLoginSDKUtil.openLoginActivity(context, callback);
            }else{
                // The cast throws ClassCastException unless context is an Activity.
                Activity activity = (Activity) context;
                MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(context);
                mobileLoginDialog.setLoginCallback(callback);
                mobileLoginDialog.show();
            }
        }



    }


    /**
     * Creates a server order and, on code 0, shows PaymentDialog with the returned data URL and
     * referer. callback.onSuccess is called from the dismiss listener, so it signals that the
     * payment dialog closed. Non-zero codes and parse errors show a toast and never call the
     * callback.
     */
    public void pay(final Context context, final TeltaDexPayInfo info, final PayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", SharedPreferenceUtil.getPreference(context, "token", ""));
        params.put("money", info.getTotal_fee());
        params.put("orderName", info.getProductName());
        params.put("outTradeNo", info.getCpOrderId());
        params.put("roleId", info.getRoleId());
        params.put("notifyUrl", info.getNotifyUrl());
        params.put("attach", info.getExtra_info());
        params.put("platform", "android");
        params.put("serverId", info.getServer());
        params.put("roleName", info.getRoleName());
        params.put("serverName", info.getServer_name());
        TrackingManager.getInstance().trackEvent(context,"call_pay", params);
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, Constant.PAY_DIALOG, params, "正在下单", new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject responseObj = new JSONObject(json);
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("response",json);
                    TrackingManager.getInstance().trackEvent(context,"makeorder_result", hashMap);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        // 执行下单逻辑
                        String iFrameAddress = responseObj.optString("data");
                        String origin = responseObj.optString("referer");
                        PaymentDialog paymentDialog = new PaymentDialog(context, iFrameAddress,origin);
                        paymentDialog.setPayInfo(info);
                        paymentDialog.show();
                        paymentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callback.onSuccess();
                            }
                        });
                    } else {
                        String msg = responseObj.optString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, TeltaDexError.MSG_JSON_PARSE_ERROR, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Restarts the heartbeat only for a logged-in session; onPause stops it again.
     */
    public void onResume(Context context) {
        // 广点通SDK：曝光
        GDTSDKUtil.logStartApp(context);
        if (isLogin) {
            startTimer();
        }
    }

    public void onPause(Context context) {
        stopTimer();
    }

    /**
     * Empty lifecycle hook: forwarding this call has no effect.
     */
    public void onStop(Context context) {
    }

    public void onStart(Context context) {
    }

    public void onRestart(Context context) {
    }

    /**
     * Clears the login flag and removes both timers; this and stopReportPayTimer are the only
     * places the payment check is stopped.
     */
    public void onDestroy(Context context) {
        isLogin = false;
        stopTimer();
        stopReportPayTimer();
    }

    /**
     * Empty hook: forwarding results here has no effect.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    /**
     * Posts role details to REPORTROLE plus "/" and the report type, so the type chooses the
     * endpoint; type "create" goes to REPORTROLE + "/create". serverName and roleName are cached
     * before the request, whatever its outcome.
     */
    public void reportRole(final Context context, String uid, RoleInfo roleInfo) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("roleId", roleInfo.getRoleId());
        params.put("roleName", roleInfo.getRoleName());
        params.put("roleLevel", roleInfo.getRoleLevel());
        params.put("serverId", roleInfo.getServiceId());
        params.put("serverName", roleInfo.getServerName());
        params.put("vipLevel", roleInfo.getRoleVip());
        params.put("role_first_money", roleInfo.getRole_first_money());
        params.put("role_total_money", roleInfo.getRole_total_money());
        params.put("roleCreateTime", roleInfo.getCreate_role_time());
        params.put("rolePower", roleInfo.getRolePower());
        params.put("cp_timestamp", roleInfo.getCp_timestamp());
        params.put("reportType", roleInfo.getRoleReportType());
        params.put("uid", uid);
        params.put("device_code", SharedPreferenceUtil.getPreference(context, "device_code", ""));
        SharedPreferenceUtil.savePreference(context, "serverName", roleInfo.getServerName());
        SharedPreferenceUtil.savePreference(context, "roleName", roleInfo.getRoleName());
        ZendenoSDKMasterAsyTask.newInstance().doPost(context, Constant.REPORTROLE+"/"+roleInfo.getRoleReportType(), params,null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Passes whatever setLogoutCallback stored, which is null if it was never set.
     */
    public void logOut(final Context context) {
        logOut(context, logoutCallback);
    }

    // onLoggedOut: told once the server has ended the session; null where the caller answers the game itself
    public void logOut(final Context context, final Runnable onLoggedOut) {
        Map<String, Object> params = new HashMap<String, Object>();
        // 取缓存的token
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        params.put("token",token);
        // Local state is cleared only when the server answers with code 0; other codes,
        // cancellation and parse errors leave the user logged in locally.
        ZendenoSDKMasterAsyTask.newInstance().doGet(context, Constant.LOGOUT_URL, params, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject responseObj = new JSONObject(json);
                    int code = responseObj.optInt("code");
                    if (code == 0) {
                        // 执行登出逻辑
                        ZendenoSDK.getInstance().stopTimer();
                        SharedPreferenceUtil.savePreference(context, "token", "");
                        SharedPreferenceUtil.savePreference(context, "nickName", "");
                        SharedPreferenceUtil.savePreference(context, "serverId", "");
                        SharedPreferenceUtil.savePreference(context, "uid", "");
                        FloatMenuManager.getInstance().hideFloatMenu();
                        ZendenoSDK.isLogin = false;
                        if (onLoggedOut != null) {
                            onLoggedOut.run();
                        }
                        // Reopens login with the callback saved by the last login call, after the
                        // caller's onLoggedOut has run.
                        ZendenoSDK.getInstance().login(context,loginCallback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }



    /**
     * Shows a non-cancelable confirm dialog. The positive button reports success, finishes the
     * activity and ends the process; the negative button dismisses the dialog and reports failure.
     * context must be an Activity for the finish cast.
     */
    public void quit(final Context context, final ExitCallback callback) {
        Log.e("zendeno libMaster ", "==========zendeno quit==========");
        new AlertDialog.Builder(context)
                .setMessage("是否退出游戏")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                        ((Activity) context).finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onFailure();
                    }
                })
                .setCancelable(false)
                .show();

    }



    /**
     * Empty hook, like the three that follow: these calls have no effect.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Returns an empty string for any context; it does not consult CommonUtil.getChannel, which
     * init uses for the Toutiao setup.
     */
    public String getChannel(Context context) {
        return "";
    }


}
