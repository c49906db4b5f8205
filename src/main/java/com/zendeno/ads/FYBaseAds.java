/*
 * Defines the contract for an ad provider: setup from a parameter map, loading, starting,
 * teardown, and a rewarded-video request that reports its outcome through a callback with status,
 * amount and extra data.
 */
package com.zendeno.ads;

import android.content.Context;

import java.util.Map;

public abstract class FYBaseAds {

    public abstract void init(Context context, Map<String, Object> initParams);

    public abstract void loadAds();

    public abstract void start();

    public abstract void destroyAds();

    public abstract void requestAd(Context context, Map<String, Object> requestParams, IRewardVideoAdCallback videoAdCallback);

    /**
     * Integer division drops the milliseconds, so 1700000000999 ms gives "1700000000".
     */
    protected static String getCurrentTimeStamp() {
        long millis = System.currentTimeMillis();
        String mill = String.valueOf(millis / 1000);
        return mill;
    }

    public interface IRewardVideoAdCallback {
        void appRewardVideoAd(boolean status, int amount, Map<String, Object> obj);
    }
}
