/*
 * Abstract Activity that makes subclasses supply onSplashBefore, which takes a context and saved
 * state, and onSplashFinish.
 */
package com.sylenix.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class FyMasterActivity extends Activity {
    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    public abstract void onSplashFinish();
}
