/*
 * Declares the two splash hooks as an interface instead of an Activity base class.
 */
package com.lib.feiyou.sdk.api;

import android.content.Context;
import android.os.Bundle;

public interface TeltaDexSplashApi {

    void onSplashBefore(Context ctx, Bundle savedInstanceState);
    void onSplashFinish();

}
