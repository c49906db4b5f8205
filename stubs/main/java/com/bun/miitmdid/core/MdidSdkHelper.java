// Stand-in for the MSA device identifier SDK (com.bun.miitmdid), which no registry here serves.
// No device here has the identifier service, so InitSdk answers 1008612 (device not supported).
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";

    public static final int SDK_VERSION_CODE = 20240726;

    private static long globalTimeout;

    /** True only for text that parses as an X.509 certificate. */
    public static boolean InitCert(Context context, String cert) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8)));
            return true;
        } catch (CertificateException e) {
            Log.w(TAG, "InitCert: not a certificate: " + e.getMessage());
            return false;
        }
    }

    public static void setGlobalTimeout(long timeoutMillis) {
        globalTimeout = timeoutMillis;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (isLogOn) {
            Log.i(TAG, "InitSdk: no identifier service on this device (timeout " + globalTimeout + " ms)");
        }
        return 1008612;
    }
}
