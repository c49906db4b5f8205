/*
 * Application startup initializes TrackingManager before its first use, records a start_app event,
 * and then initializes GDTSDKUtil with the channel from CommonUtil.
 */
package com.zendeno.feiyousdk.application;

import android.app.Application;

import com.zendeno.feiyousdk.tracking.TrackingManager;
import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.GDTSDKUtil;

import java.util.HashMap;

public class ZendenoApplication extends Application {

    public static String channel;

    @Override
    public void onCreate() {
        super.onCreate();
        TrackingManager.getInstance().init(this);

        TrackingManager.getInstance().trackEvent(this, "start_app", new HashMap<String, Object>());

        GDTSDKUtil.init(this,  CommonUtil.getChannel(this));
    }
}
