// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves. No SIM is on this machine: the phone number of a pretended SIM comes from the system
// property "shanyan.sim.phone" (unset: no SIM). The carrier's sign-in page is not opened; with a SIM
// the sign-in answers at once with the carrier token "carrier-<phone>". Answers come synchronously.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final String TAG = "OneKeyLoginManager";
    private static final String SIM_PHONE_PROPERTY = "shanyan.sim.phone";
    private static final String NO_SIM = "no SIM card: the carrier's one-key sign-in is unavailable";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean debug;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void getMaEnable(boolean enable) {
        log("getMaEnable: " + enable);
    }

    public void init(Context context, String appId, InitListener listener) {
        log("init: " + appId);
        listener.getInitStatus(1022, "init success");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String phone = simPhone();
        if (phone == null) {
            listener.getPhoneInfoStatus(1023, NO_SIM);
        } else {
            listener.getPhoneInfoStatus(1022, "prefetch success: " + phone.substring(0, Math.min(3, phone.length())) + "****");
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        log("setAuthThemeConfig: " + portrait + " / " + landscape);
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String phone = simPhone();
        if (phone == null) {
            openListener.getOpenLoginAuthStatus(1023, NO_SIM);
            return;
        }
        openListener.getOpenLoginAuthStatus(1000, "sign-in page ready (stand-in, no page shown)");
        try {
            loginListener.getOneKeyLoginStatus(1000, new JSONObject().put("token", "carrier-" + phone).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void finishAuthActivity() {
        log("finishAuthActivity");
    }

    /** No sign-in page opens, so no action is ever reported. */
    public void setActionListener(ActionListener listener) {
        log("setActionListener");
    }

    private static String simPhone() {
        String phone = System.getProperty(SIM_PHONE_PROPERTY, "").trim();
        return phone.isEmpty() ? null : phone;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }
}
