// Stand-in for the Gravity Engine ad-attribution SDK (cn.gravity.android), which no registry here
// serves: the answer of the user's registration with the attribution service.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMsg, JSONObject response);

    void onSuccess(JSONObject response, JSONObject attribution);
}
