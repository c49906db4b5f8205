/*
 * A thin static wrapper over the OneKeyLoginManager singleton that turns its listener interfaces
 * into this package's callback interfaces. init must finish configuring before getPhoneInfo or
 * openLoginActivity are used. openLoginActivity first installs the auth page themes, then opens
 * the page, then registers the action listener that reports the agreement checkbox.
 */
package com.zendeno.feiyousdk.utils;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

public class OneKeyUtil {



    /**
     * Debug mode and getMaEnable(false) are applied before init. The result always goes to
     * initCallBack, which must not be null, and the success line is printed whatever code comes
     * back.
     */
    public static void init(Context context,String appId,boolean isDebug, final OneKeyInitCallBack initCallBack){
        OneKeyLoginManager.getInstance().setDebug(isDebug);
        OneKeyLoginManager.getInstance().getMaEnable(false);
        OneKeyLoginManager.getInstance().init(context, appId, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV","初始化： code=="+code+"   result=="+result);
                initCallBack.onInit(code,result);
                System.out.println("Shanyan init success");
            }
        });
    }

    public static void getPhoneInfo(final GetPhoneCallBack callBack){

        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
                callBack.GetPhoneCallBack(code,result);
            }
        });
    }

    public static void openLoginActivity(final Context context, final String pricacy, final String protocal,boolean auto, final OneKeyLoginCallBack callBack){

        // Portrait gets the dialog config and landscape gets the landscape config. Both builders
        // receive the same URLs, auto flag and callback, so buttons on the page can reach
        // callBack.
        OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig(context.getApplicationContext(),pricacy,protocal,auto,callBack),ConfigUtils.getLandscapeUi(context.getApplicationContext(), pricacy, protocal, auto,callBack));

        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                callBack.getOpenLoginAuthStatus(code,result);
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                callBack.getOneKeyLoginStatus(code,result);
            }
        });
        // Only action type 2 is forwarded: resultCode 0 becomes onCheck(false), and any other
        // resultCode becomes onCheck(true).
        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int type, int resultCode, String result) {
                if(type == 2){
                    if(resultCode == 0){
                        callBack.onCheck(false);
                    }else {
                        callBack.onCheck(true);
                    }
                }
            }
        });
    }
}
