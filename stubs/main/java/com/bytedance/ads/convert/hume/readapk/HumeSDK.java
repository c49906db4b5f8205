// Stand-in for ByteDance's channel reader (com.bytedance.ads.convert.hume.readapk), which no
// registry here serves. It reads a channel block that a distributor writes into the APK; this APK
// carries none, so the channel is null.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
