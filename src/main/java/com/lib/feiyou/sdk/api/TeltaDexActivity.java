/*
 * Abstract Activity that makes subclasses implement onSplashBefore, which takes a context and
 * saved state, and onSplashFinish.
 */
package com.lib.feiyou.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class TeltaDexActivity extends Activity {
    public abstract void onSplashBefore(Context ctx, Bundle savedInstanceState);
    public abstract void onSplashFinish();
}
