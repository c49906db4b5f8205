// Stand-in for the Gravity Engine ad-attribution SDK (cn.gravity.android), which no registry here
// serves: the answer of a dry-run pay event, naming the medium to report it to.
package cn.gravity.android;

import org.json.JSONObject;

public interface DryRunEventCallback {
    void onTrackPay(String eventMediaType, int eventValue, String traceId, JSONObject params);

    void onTrackKeyActive(String eventType, String eventName, JSONObject params);

    void onFailed(String errorMsg);

    void onEmpty();
}
