/*
 * Reports install, start, registration, purchase and add-to-cart events to GDTAction, but only
 * after init has read and decrypted an app ID and key from the sdk.properties asset. init sets the
 * shared OPEN flag, and every other public method does nothing while it is false, so init must run
 * before start or any log call. pay also sends the same purchase to TrackingManager before the GDT
 * action.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.lib.feiyou.sdk.utils.decrypt.DecryptUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTSDKUtil {
    public static boolean OPEN = false;

    /**
     * The channel is passed unchanged to GDTAction.init. An empty appid or appkey leaves OPEN
     * false and skips GDTAction.init, so calling init again after the asset is fixed can still
     * turn tracking on.
     */
    public static void init(Context context ,String channel) {
        Log.e("stat","GDT channel  =========" + channel);
        String appid = getDmpAppid(context);
        String appkey = getDmpAppkey(context);
        if(!TextUtils.isEmpty(appid)&&!TextUtils.isEmpty(appkey)){
            Log.e("stat","GDT init not null");
            OPEN = true;
            GDTAction.init(context, appid, appkey, ChannelType.CHANNEL_TENCENT,channel);
            System.out.println("GDT init success");
        }else {
            Log.e("stat","GDT init  null");
            OPEN = false;
        }
    }

    public static void start() {
        if(OPEN)
            GDTAction.start();
    }

    /**
     * context and username are not used; the registration is always reported with the method
     * "Mobile".
     */
    public static void logRegister(Context context, String username) {
        if(OPEN) {
            Log.e("stat","register");
            ActionUtils.onRegister("Mobile",true);
        }
    }

    /**
     * pay_money must be a whole-number string such as "6", because Integer.parseInt turns it into
     * the PURCHASE value; the tracking map keeps the original string. product_number and pay_way
     * are not used.
     */
    public static void pay(Context context, String pay_money, String product_name, int product_number, String order_id, String pay_way) {
        if(OPEN) {
            Log.e("stat","pay");
            HashMap<String, Object> map = new HashMap<>();
            map.put("product_name",product_name);
            map.put("order_id",order_id);
            map.put("pay_money",pay_money);
            TrackingManager.getInstance().trackEvent(context,"report_pay_gdt",map);
            try {
                JSONObject actionParam = new JSONObject();
                actionParam.put("value",Integer.parseInt(pay_money));
                actionParam.put("name",product_name);
                GDTAction.logAction("PURCHASE", actionParam);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void logStartApp(Context context) {
        if(OPEN) {
            Log.e("stat","onResume");
            GDTAction.logAction("START_APP");/*激活*/
        }
    }

    public static void  logAddToCart(){
        if(OPEN) {
            Log.e("stat","logAddToCart");
            GDTAction.logAction("ADD_TO_CART");/*加入购物车*/
        }
    }

    /**
     * Opens the asset again on every call. A missing asset, or a blank or absent gdtAppID, returns
     * null; otherwise the trimmed value goes through DecryptUtil.decrypt.
     */
    private static String getDmpAppid(Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        if (TextUtils.isEmpty(pro.getProperty("gdtAppID", "").trim())) {
            return null;
        }
        String dmpAppID = DecryptUtil.decrypt(pro.getProperty("gdtAppID", "").trim());
        return dmpAppID;
    }

    /**
     * Same lookup as getDmpAppid but for gdtAppkey, so init reads the asset twice.
     */
    private static String getDmpAppkey(Context context) {
        Properties pro = new Properties();
        try {
            InputStream is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        if (TextUtils.isEmpty(pro.getProperty("gdtAppkey", "").trim())) {
            return null;
        }
        String dmpAppkey = DecryptUtil.decrypt(pro.getProperty("gdtAppkey", "").trim());
        return dmpAppkey;
    }
}
