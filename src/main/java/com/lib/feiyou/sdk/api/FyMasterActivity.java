package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Same two abstract hooks as TeltaDexActivity; no other members are declared.
 */
public abstract class FyMasterActivity extends Activity {
    public abstract void onSplashBefore(Context ctx, Bundle savedInstanceState);
    public abstract void onSplashFinish();
}
