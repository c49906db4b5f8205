// Stand-in for the Gravity Engine ad-attribution SDK (cn.gravity.android), which no registry here
// serves. No attribution service is reachable: events are logged, a pay event finds no medium to
// attribute to and the user's registration fails.
package cn.gravity.android;

import android.util.Log;

import org.json.JSONObject;

import java.util.UUID;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngine";

    private final GEConfig config;

    private GravityEngineSDK(GEConfig config) {
        this.config = config;
    }

    public static GravityEngineSDK setupAndStart(GEConfig config) {
        Log.i(TAG, "setupAndStart: " + config.context.getPackageName());
        return new GravityEngineSDK(config);
    }

    public void trackAdShowEvent(String adUnionType, String adPlacementId, String adSourceId, String adType,
                                 String adnType, int ecpm) {
        Log.i(TAG, "trackAdShowEvent: " + adUnionType + " " + adPlacementId + " " + adSourceId + " " + adType
                + " " + adnType + " ecpm=" + ecpm);
    }

    /** Logs the payment and answers the trace id that follows it. */
    public String trackPayEvent(int amount, String currency, String orderId, String orderName, String payMethod) {
        String traceId = UUID.randomUUID().toString();
        Log.i(TAG, "trackPayEvent: " + amount + " " + currency + " " + orderId + " " + orderName + " " + payMethod
                + " traceId=" + traceId);
        return traceId;
    }

    public void dryRunEventWithCallback(String traceId, JSONObject params, DryRunEventCallback callback) {
        Log.i(TAG, "dryRunEvent: " + traceId + " " + params + ": no medium to attribute to");
        callback.onEmpty();
    }

    public void initialize(String accessToken, String clientId, String name, String channel,
                           InitializeCallback callback, boolean isAsync) {
        Log.i(TAG, "initialize: " + clientId + " " + name + " " + channel);
        callback.onFailed("no attribution service is reachable", null);
    }
}
