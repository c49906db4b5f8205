/*
 * Drives the one-key login flow. init turns it on only when the stored enableQuickLogin preference
 * is "1", which ProtocolRequest.getPrivacy saves, so that request must have finished first.
 * getPhoneInfo records whether pre-fetch returned code 1022. openLoginActivity shows a loading
 * dialog and opens the auth page with the stored privacy and protocol URLs. It falls back to
 * MobileLoginDialog when the page fails to open, the user backs out or picks another method. A
 * successful login hands the token to MobileLoginDialog.oneKeyLogin along with the caller's
 * LoginCallback.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zendeno.feiyousdk.callback.LoginCallback;
import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.ui.Agreement;
import com.zendeno.feiyousdk.ui.MobileLoginDialog;
import com.zendeno.feiyousdk.widget.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnekeyLoginSDKUtil {
    /**
     * Set only by init; getPhoneInfo checks it, but openLoginActivity does not.
     */
    public static boolean OPEN = false;
    /**
     * Static so that the auth-status callback can dismiss the dialog shown by the most recent
     * openLoginActivity call.
     */
    private static ProgressDialog progressDialog;

    public static void init(Context context) {
        // A missing preference defaults to "-1", so a fresh install stays closed until a config
        // response has stored "1".
        String state = (String) SharedPreferenceUtil.getPreference(context, "enableQuickLogin", "-1");
        if(!state.equals("1")){
            Log.e("VVV","Shanyan close ");
            OPEN = false;
        }else {
            Log.e("stat","Shanyan init open");
            OPEN = true;
            String appid = "YOUR_SHANYAN_APP_ID";
            // Debug is forced on and the init result is ignored, so OPEN stays true whatever code
            // the SDK reports.
            OneKeyUtil.init(context, appid, true, new OneKeyInitCallBack() {
                @Override
                public void onInit(int code, String result) {

                }
            });
        }
    }

    public static void getPhoneInfo(final Context context) {
        if(OPEN){
            OneKeyUtil.getPhoneInfo(new GetPhoneCallBack() {
                @Override
                public void GetPhoneCallBack(int code, String result) {
                    Log.e("VVV", "预取号： code==" + code + "   result==" + result);
                    // Saves true only when the code is exactly 1022, and false for every other
                    // code.
                    SharedPreferenceUtil.savePreference(context,"fy_has_sim",(1022 == code));

                }
            });
        }
    }
    /**
     * Tracks call_shanyan_login before anything is shown; the loading dialog stays up until
     * getOpenLoginAuthStatus arrives. Unset preferences give empty URL strings to the page config.
     */
    public static void openLoginActivity(final Context context, final LoginCallback mCallback) {
        Map<String, Object> map = new HashMap<>();
        TrackingManager.getInstance().trackEvent(context,"call_shanyan_login",map);
        progressDialog=new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setProgressDialogTitle("加载中...");
        String privacy = (String) SharedPreferenceUtil.getPreference(context, "privacyUrl", "");
        String protocal = (String) SharedPreferenceUtil.getPreference(context, "protocalUrl", "");
        OneKeyUtil.openLoginActivity(context, privacy, protocal,false, new OneKeyLoginCallBack() {
            @Override
            public void onLoginClick() {

            }
            @Override
            public void onRegistClick() {

            }

            @Override
            public void onOtherClick() {

                final MobileLoginDialog mobileLogin = new MobileLoginDialog(context);
                mobileLogin.setLoginCallback(mCallback);
                mobileLogin.show();
            }

            @Override
            public void onKefuClick() {
                Intent intent = new Intent(context,Agreement.class);
                intent.putExtra("type", "kf");
                context.startActivity(intent);
            }

            @Override
            public void onWechatClick() {

            }

            @Override
            public void onCheck(boolean revised) {

            }

            @Override
            public void getOpenLoginAuthStatus(int _code, String _result) {
                // Code 1000 logs and tracks show_shanyan_login, then dismisses the loader. Any
                // other code also dismisses the loader and opens MobileLoginDialog as the
                // fallback.
                if (1000 == _code) {
                    Log.e("VVV","拉起授权页成功： _code=="+_code+"   _result=="+_result);
                    Map<String,Object> map = new HashMap<>();
                    map.put("code",_code);
                    map.put("result",_result);
                    TrackingManager.getInstance().trackEvent(context,"show_shanyan_login",map);
                    if(progressDialog != null)
                        progressDialog.dismiss();
                } else {
                    Log.e("VVV","拉起授权页失败： _code=="+_code+"   _result=="+_result);
                    if(progressDialog != null)
                        progressDialog.dismiss();
                    final MobileLoginDialog mobileLogin = new MobileLoginDialog(context);
                    mobileLogin.setLoginCallback(mCallback);
                    mobileLogin.show();
                }
            }

            @Override
            public void getOneKeyLoginStatus(int _code, String _result) {
                Map<String,Object> map = new HashMap<>();
                map.put("code",_code);
                map.put("result",_result);
                TrackingManager.getInstance().trackEvent(context,"shanyan_login_result",map);
                // Code 1011, logged as the user returning from the auth page, opens
                // MobileLoginDialog and returns before the success check; every code is tracked
                // first.
                if (1011 == _code) {

                    final MobileLoginDialog mobileLogin = new MobileLoginDialog(context);
                    mobileLogin.setLoginCallback(mCallback);
                    mobileLogin.show();
                    Log.e("VVV","用户点击授权页返回： _code=="+_code+"   _result=="+_result);
                    return;
                }
                // On 1000, optString takes the token field from the result JSON, giving an empty
                // string if it is absent, and passes it to a new MobileLoginDialog's oneKeyLogin.
                // A result that is not JSON is only printed. Other codes are only logged.
                if (1000 == _code) {
                    //一键登录成功
                    Log.e("VVV","用户点击登录获取token成功： _code=="+_code+"   _result=="+_result);
                    try {

                        JSONObject jsonObject = new JSONObject(_result);
                        String token = jsonObject.optString("token");
                        final MobileLoginDialog mobileLogin = new MobileLoginDialog(context);
                        mobileLogin.setLoginCallback(mCallback);
                        mobileLogin.oneKeyLogin(token);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    //其他原因，导致获取 token 失败
                    Log.e("VVV","用户点击登录获取token失败： _code=="+_code+"   _result=="+_result);

                }



            }
        });


    }
}
