/*
 * Drives WeChat SDK login. regToWx builds the static IWXAPI from an app id read from assets, and
 * login sends an authorization request through it only while OPEN is true. Each config value is
 * read from sdk.properties and passed through DecryptUtil.decrypt.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lib.feiyou.sdk.utils.decrypt.DecryptUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WechatUtil {

    /**
     * Gate for login: while it is false, login sends nothing.
     */
    public static boolean OPEN = false;
    private static IWXAPI api;

    /**
     * 读取微信配置
     */
    public static void regToWx(Context context) {
        // Must run before login, which uses api without a null check.
        api = WXAPIFactory.createWXAPI(context, getProperties(context, "wechatAppID"));
        getProperties(context, "wechatAppSecret");
    }

    /**
     * 微信登录发送Req
     */
    public static void login() {
        if (OPEN) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        }
    }

    /**
     * 获取属性文件里面的key
     */
    public static String getProperties(Context context, String key) {
        Properties pro = new Properties();
        InputStream is;
        try {
            is = context.getAssets().open("sdk.properties");
            pro.load(is);
            is.close();
        } catch (IOException e) {
            return null;
        }
        String values = "";
        // A load failure, a missing key or a value of only spaces yields null. Otherwise the
        // trimmed value is decrypted; for example, " abc " is passed as "abc".
        if (TextUtils.isEmpty(pro.getProperty(key, "").trim())) {
            return null;
        } else {
            values = DecryptUtil.decrypt(pro.getProperty(key, "").trim());
            return values;
        }
    }

    /**
     * 微信是否安装判断
     */
    public static boolean isWxInstalled(Context context) {
        return WXAPIFactory.createWXAPI(context, "").isWXAppInstalled();
    }
}
