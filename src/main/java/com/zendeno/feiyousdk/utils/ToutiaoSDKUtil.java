/*
 * Wraps the AppLog analytics and BDConvert SDKs for game events. initToutiao decrypts ttAppid from
 * the sdk.properties asset and, when it is present, configures and starts AppLog and sets
 * switch_sdk. The login, register, purchase, level and role-creation reporters each do nothing
 * while switch_sdk is false, so initToutiao or openTTSwitch must come first. mContext is kept from
 * init for reportAdOaid.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.lib.feiyou.sdk.utils.decrypt.DecryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class ToutiaoSDKUtil {
    /**
     * The shared gate for every reporter. openTTSwitch sets it directly, without touching AppLog.
     */
    public static boolean switch_sdk = false; /*是否开启头条sdk*/
    private static Context mContext;

    public static void startGame(Context context) {

    }

    /**
     * An empty or unreadable ttAppid leaves switch_sdk false and skips all SDK setup; the channel
     * becomes AppLog's channel.
     */
    public static void initToutiao(Context context, String channel){
        mContext = context;
        String adid = getTtAppid(context);
        if(TextUtils.isEmpty(adid)){
            Log.e("stat","toutiao init  null");
            switch_sdk = false;
        }else {
            switch_sdk = true;
            if(true){
                Log.e("stat","初始化头条");
                // The decrypted id is the AppLog app id. IMEI collection is turned off,
                // auto-tracking is on, and SDK log lines are routed to Log.d through the ILogger.
                final InitConfig config = new InitConfig("" + adid, channel);
                config.setUriConfig(0);
                config.setImeiEnable(false);

                config.setAutoTrackEnabled(true);

                config.setLogEnable(true);
                config.setLogger(new ILogger() {
                    @Override
                    public void log(String msg, Throwable t) {
                        Log.d("ILogger", msg);
                    }
                });

                /**
                 * 加密并压缩上报数据
                 */
                AppLog.setEncryptAndCompress(true);

                config.setEnablePlay(true);

                config.setAutoStart(true);

                // BDConvert is initialised and the static encrypt-and-compress setting applied
                // before AppLog.init receives the finished config.
                BDConvert.getInstance().init(context);
                String second_id = "" + adid + channel;
                AppLog.init(context, config);
                switch_sdk = true;
            }
        }
    }

    public static void openTTSwitch(boolean b) {
        switch_sdk = b;

    }

    /**
     * username is not used; iid, openUdid and ssid are read only for the log line.
     */
    public static void collectToutiaoLogin(String loginMethod,String username) {
        if(switch_sdk) {
            String iid = AppLog.getIid();
            String openUdid = AppLog.getOpenUdid();
            String ssid = AppLog.getSsid();
            Log.e("stat", "统计头条登录iid:+" + iid + ",openUdid:" + openUdid + ",ssid:" + ssid);
            GameReportHelper.onEventLogin(loginMethod, true);
        }
    }

    public static void setUserUniqueID(String username) {

        if(switch_sdk) {
            Log.e("stat","统计头条setUserUniqueID");
            AppLog.setUserUniqueID(username);
        }
    }

    public static void reportAdOaid(Context context,String oaid) {

        if(mContext == null)
            mContext = context;
        if (!switch_sdk || mContext == null) {
            Log.e("stat","mContext is Null!!!");
        }
    }


    public static void collectToutiaoRegister(String reg_method,String username) {
        if(switch_sdk) {
            Log.e("stat","统计头条注册");
            GameReportHelper.onEventRegister(reg_method, true);
        }
    }

    /**
     * Returns the new status. A negative pay_status reports the purchase, both to TrackingManager
     * as report_pay_toutiao and to onEventPurchase with currency "¥", and returns 1. Any other
     * value, or switch_sdk being false, returns the input unchanged without reporting. Example: -1
     * reports and returns 1; passing 1 back later reports nothing. price must parse as a double,
     * and "6.50" becomes 6 after the int cast.
     */
    public static int collectToutiaoPay(Context context,String product_name, String order_id, int product_count, String specs_ids, String price, int pay_status) {
        if(switch_sdk){
            if(pay_status < 0){
                pay_status = 1;
                Log.e("stat","头条支付统计order_id："+order_id);
                HashMap<String, Object> map = new HashMap<>();
                map.put("product_name",product_name);
                map.put("order_id",order_id);
                map.put("pay_money",price);
                TrackingManager.getInstance().trackEvent(context,"report_pay_toutiao",map);
                GameReportHelper.onEventPurchase(product_name,product_name,order_id,product_count,specs_ids,"¥",true,(int)Double.parseDouble(price));

            }
        }
        return pay_status;
    }

    /**
     * Passes role_id as the level value to onEventUpdateLevel.
     */
    public static void roleUpdate(int role_id) {
        if(switch_sdk) {

            GameReportHelper.onEventUpdateLevel(role_id);
        }
    }

    public static void createRole(String role_id) {
        if(switch_sdk) {
            GameReportHelper.onEventCreateGameRole(role_id);
        }
    }
    /**
     * Not gated by switch_sdk; calls HumeSDK directly.
     */
    public static String getHumeChannel(Context context) {
        return HumeSDK.getChannel(context);
    }
    /**
     * Same asset lookup as GDTSDKUtil's getters, but for ttAppid: null when the asset is missing
     * or the value is blank, otherwise the decrypted trimmed text.
     */
    private static String getTtAppid(android.content.Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        if (TextUtils.isEmpty(pro.getProperty("ttAppid", "").trim())) {
            return null;
        }
        String dmpAppkey = DecryptUtil.decrypt(pro.getProperty("ttAppid", "").trim());
        return dmpAppkey;
    }


}
