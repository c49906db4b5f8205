// Stand-in for the Android-OAID library (com.github.gzuliyujiang.oaid), which no registry here
// serves. The phone makers' OAID services it talks to are on no device here.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("This device offers no OAID service"));
    }
}
