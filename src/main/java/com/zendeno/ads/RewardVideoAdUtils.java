/*
 * Provides a lazily created single instance of the ad contract. Each operation only writes a debug
 * log line, start does nothing at all, and requestAd does not call the supplied callback.
 */
package com.zendeno.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class RewardVideoAdUtils extends FYBaseAds {

    private static final String TAG = RewardVideoAdUtils.class.getSimpleName();
    /**
     * volatile makes the double-checked lock in getInstance see a fully constructed object. The
     * second null check inside the lock stops two threads from each creating one.
     */
    private static volatile RewardVideoAdUtils adUtils;

    public static RewardVideoAdUtils getInstance() {
        if (adUtils == null) {
            synchronized (RewardVideoAdUtils.class) {
                if (adUtils == null) {
                    adUtils = new RewardVideoAdUtils();
                }
            }
        }
        return adUtils;
    }

    public static void destroyVideo() {
        Log.d(TAG, "no reward ads destroyVideo");
    }

    @Override
    public void init(Context context, Map<String, Object> initParams) {
        Log.d(TAG, "no reward ads init");
    }

    @Override
    public void loadAds() {
        Log.d(TAG, "no reward ads loadAds");
    }

    @Override
    public void start() {

    }

    @Override
    public void destroyAds() {
        Log.d(TAG, "no reward ads destroyAds");
    }

    @Override
    public void requestAd(Context context, Map<String, Object> requestParams, IRewardVideoAdCallback videoAdCallback) {
        Log.d(TAG, "no reward ads requestAd");
    }

}
