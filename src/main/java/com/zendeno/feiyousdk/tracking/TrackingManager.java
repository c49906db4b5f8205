/*
 * Sends analytics events to the backend. A singleton holds a session id plus the device's Android
 * ID and OAID, and trackEvent merges these with device, app and time fields into the caller's map
 * before posting it. init must run first with a Context, since it stores the context used for the
 * session preference and starts a fresh session. setAndroidIdAndOaid can then fill in the two ids,
 * which stay empty strings until it is called.
 */
package com.zendeno.feiyousdk.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.zendeno.feiyousdk.http.ZendenoHttpCallBack;
import com.zendeno.feiyousdk.http.ZendenoSDKMasterAsyTask;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.Constant;
import com.zendeno.feiyousdk.utils.DevicesUtil;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TrackingManager {
    private static final String KEY_SESSION_ID = "tracking_session_id";
    private String oaid, androidId;
    private String sessionId;
    private Context context;
    private static TrackingManager instance;

    private TrackingManager() {}

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check keeps two racing threads from each creating one.
     */
    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.oaid = "";
        this.androidId = "";
        this.context = context;
        // Every init call replaces the session, so each init makes a new session id and persists
        // it under KEY_SESSION_ID.
        generateNewSession();
    }

    public void setAndroidIdAndOaid(String androidId, String oaid) {
        this.androidId = androidId;
        this.oaid = oaid;
    }

    private void generateNewSession() {
        sessionId = UUID.randomUUID().toString();
        SharedPreferenceUtil.savePreference(context, KEY_SESSION_ID, sessionId);
    }

    public String getSessionId() {
        // Recovers the session lazily: it tries the in-memory id first, then the persisted one,
        // and makes and saves a new UUID only when both are empty.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = (String) SharedPreferenceUtil.getPreference(context, KEY_SESSION_ID, "");
            if (TextUtils.isEmpty(sessionId)) {
                generateNewSession();
            }
        }
        return sessionId;
    }

    /**
     * The params map is filled in place, so it must be mutable, and any entries it already holds
     * under these keys are overwritten. The time field is sent as a string of epoch milliseconds.
     */
    public void trackEvent(Context context, String event, Map<String, Object> params) {
        String uuid = CommonUtil.getDeviceUuid(context);
        params.put("sessionId", sessionId);
        params.put("device_brand", DevicesUtil.getBrand());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("device_resolution", DevicesUtil.getDisplay(context));
        params.put("device_os", DevicesUtil.getSysVersion());
        params.put("device_carrier", DevicesUtil.getCarrierType(context));
        params.put("device_network", DevicesUtil.buildNetworkState(context));
        params.put("package_name", context.getApplicationContext().getPackageName());
        params.put("device_uuid", uuid);
        params.put("androidid", androidId);
        params.put("device_oaid", oaid);
        params.put("versionCode", CommonUtil.getVersionCode(context));
        params.put("versionName", CommonUtil.getVersionName(context));
        params.put("time", System.currentTimeMillis() + "");

        ZendenoSDKMasterAsyTask task = ZendenoSDKMasterAsyTask.newInstance();
        // The event name becomes the last path segment, e.g. "show_auto_login" posts to
        // Constant.TRACK + "/show_auto_login". The response and cancel callbacks are empty, so
        // results are not checked.
        task.doPost(context, Constant.TRACK + "/" + event, params, null, new ZendenoHttpCallBack() {
            @Override
            public void onResponse(String json) {
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
