// Stand-in for ByteDance's ad-conversion SDK (com.bytedance.ads.convert), which no registry here
// serves. No ByteDance service is reachable: init is logged.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("BDConvert", "init: " + context.getPackageName());
    }
}
