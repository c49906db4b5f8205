/*
 * Fetches the SDK config from Constant.GETCONFIG_URL, saves selected fields to SharedPreferences
 * and hands the user-agreement and privacy URLs to the caller. Both onResponse and onCancel invoke
 * the callback, using server URLs where present and the built-in defaults otherwise, including for
 * malformed JSON. OnekeyLoginSDKUtil later reads the saved privacyUrl, protocalUrl and
 * enableQuickLogin values.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolRequest {
    private static final String KEY_USER_URL = "https://www.baidu.com";
    private static final String KEY_PRIVATE_URL = "https://www.baidu.com";


    /**
     * Arguments come in this order: user-agreement URL first, then privacy URL.
     */
    public interface IPrivacyCallback {
        void protocol(String UserUrl, String PrivacyUrl);
    }

    public static void getPrivacy(final Context context, final IPrivacyCallback callback) {
        Map<String, Object> params = new HashMap<>();
        ZendenoSDKMasterAsyTask.newInstance().doGet(context, Constant.GETCONFIG_URL, params, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // The defaults are set first, so any field that is missing or empty keeps its
                // built-in URL.
                String userProtocolUrl = KEY_USER_URL;
                String privacyProtocolUrl = KEY_PRIVATE_URL;
                try {
                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code");
                    // optInt gives 0 when code is absent, so a missing code is handled like 0. A
                    // missing data object throws and leaves both defaults. Example:
                    // {"code":0,"data":{"privacyUrl":"p"}} saves privacyUrl and calls back with
                    // (KEY_USER_URL, "p").
                    if(code == 0){
                        JSONObject jo1 = jo.getJSONObject("data");
                        String original = jo1.optString("oaidCertificate");
                        String privacy = jo1.optString("privacyUrl");
                        String protocal = jo1.optString("protocalUrl");
                        String force = jo1.optString("enableQuickLogin");
                        // Each field is saved only when non-empty, so an empty value keeps
                        // whatever an earlier response stored instead of clearing it.
                        if(!TextUtils.isEmpty(original))
                            SharedPreferenceUtil.savePreference(context,"oaidCert",original);
                        if(!TextUtils.isEmpty(privacy)){
                            privacyProtocolUrl = privacy;
                            SharedPreferenceUtil.savePreference(context,"privacyUrl",privacy);
                        }
                        if(!TextUtils.isEmpty(protocal)){
                            userProtocolUrl = protocal;
                            SharedPreferenceUtil.savePreference(context,"protocalUrl",protocal);
                        }

                        if(!TextUtils.isEmpty(force))
                            SharedPreferenceUtil.savePreference(context,"enableQuickLogin",force);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing data object leaves the defaults for the callback.
                    e.printStackTrace();
                }
                callback.protocol(userProtocolUrl, privacyProtocolUrl);
            }

            @Override
            public void onCancel() {
                // On cancel, stored values are ignored and both defaults are returned.
                callback.protocol(KEY_USER_URL, KEY_PRIVATE_URL);
            }
        });
    }

    /**
     * Reads JS_APPGAME_APPID from the manifest meta-data as an int first. getInt gives 0 when the
     * key is absent or holds a string, so "0" triggers a string read. Returns "-1" when the
     * package lookup fails.
     */
    private static String getGameId(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        }catch (PackageManager.NameNotFoundException ignore){}
        if (applicationInfo == null) {
            return "-1";
        }
        String gameid = applicationInfo.metaData.getInt("JS_APPGAME_APPID") +"";
        Log.e("tag1","获取Manifest中的gameId==int"+applicationInfo.metaData.getInt("JS_APPGAME_APPID"));
        if(gameid.equals("0")){
            gameid = applicationInfo.metaData.getString("JS_APPGAME_APPID");
            Log.e("tag1","获取Manifest中的gameId==String"+applicationInfo.metaData.getString("JS_APPGAME_APPID"));
        }
        return gameid;
    }


    private static boolean isUsefulUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }


}
