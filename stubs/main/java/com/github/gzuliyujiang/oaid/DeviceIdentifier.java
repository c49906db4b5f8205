// Stand-in for the Android-OAID library (com.github.gzuliyujiang.oaid), which no registry here
// serves. The phone makers' OAID services it talks to are on no device here.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdentifier {

    /** One random id, made on the first call and kept in the app's preferences. */
    public static String getGUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("oaid_stand_in", Context.MODE_PRIVATE);
        String guid = sp.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            sp.edit().putString("guid", guid).apply();
        }
        return guid;
    }

    /** No OAID service answers here, so none is known. */
    public static String getOAID(Context context) {
        return "";
    }
}
