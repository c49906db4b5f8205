// Stand-in for the Gravity Engine ad-attribution SDK (cn.gravity.android), which no registry here
// serves: the app's context and access token.
package cn.gravity.android;

import android.content.Context;

public class GEConfig {
    final Context context;
    final String accessToken;

    private GEConfig(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(context, accessToken);
    }
}
