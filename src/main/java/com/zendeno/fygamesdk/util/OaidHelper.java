/*
 * Wraps the identifier SDK's MdidSdkHelper. Each getDeviceIds call first tries to initialise the
 * SDK certificate, then starts the SDK with this object as listener so that the constructor's
 * updater receives the ids. Certificates are tried in order: the server-provided preference, a
 * cached copy that worked before, and finally an asset file named after the package. The first
 * success sets isCertInit, which skips every attempt on later calls to the same instance. For
 * error codes, getDeviceIds calls onSupport itself with an empty IdSupplierImpl; for the sync-ok
 * and async codes it leaves that call to the SDK.
 */
package com.zendeno.fygamesdk.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener {

    private final AppIdsUpdater appIdsUpdater;

    /**
     * Per-instance flag; once it is true, later getDeviceIds calls on the same helper skip all
     * three certificate attempts.
     */
    private boolean isCertInit = false;
    public boolean isSDKLogOn = true;
    public static final String TAG = "DemoHelper";

    public interface AppIdsUpdater {
        void onIdsValid(IdSupplier _supplier);
    }

    public OaidHelper(AppIdsUpdater callback) {
        // A version mismatch only logs a warning, and construction continues.
        if (MdidSdkHelper.SDK_VERSION_CODE != HELPER_VERSION_CODE) {
            Log.w(TAG, "SDK version not match." + MdidSdkHelper.SDK_VERSION_CODE);
        }
        this.appIdsUpdater = callback;
    }

    public void getDeviceIds(Context cxt) {
        getDeviceIds(cxt, true, true, true);
    }

    public void getDeviceIds(Context cxt, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID) {
        Log.e(TAG, "----oaid 2.5.1  ---11111---" + System.currentTimeMillis());
        String CERT_FILE_NAME = cxt.getPackageName() + ".cert.pem";
        String localCert = (String) SharedPreferenceUtil.getPreference(cxt, "oaidCert", "");
        // Stored certificate text can have its line breaks turned into spaces. The header and
        // footer words are joined first so that they survive the space-to-newline swap, then split
        // again. For example, "-----BEGIN CERTIFICATE----- AB CD -----END CERTIFICATE-----"
        // becomes four lines: the header, "AB", "CD" and the footer.
        String localCertCorrect = localCert.replace("BEGIN CERTIFICATE", "BEGINCERTIFICATE").replace("END CERTIFICATE", "ENDCERTIFICATE").replace(" ", "\n").replace("BEGINCERTIFICATE", "BEGIN CERTIFICATE").replace("ENDCERTIFICATE", "END CERTIFICATE");


        // First attempt uses the server-supplied "oaidCert" preference. If it fails, a long Toast
        // is shown; if it succeeds, the normalized text is cached under "correct_cert" for later
        // runs.
        if (!isCertInit && localCert != null && !localCert.equals("")) {//判断本地证书是否有值，如果有尝试是否能初始化成功
            try {
                String cert =  localCert.replace("BEGIN CERTIFICATE", "BEGINCERTIFICATE").replace("END CERTIFICATE", "ENDCERTIFICATE").replace(" ", "\n").replace("BEGINCERTIFICATE", "BEGIN CERTIFICATE").replace("ENDCERTIFICATE", "END CERTIFICATE");
                Log.w(TAG, "cert:" + cert);
                isCertInit = MdidSdkHelper.InitCert(cxt,localCertCorrect);
            } catch (Error e) {
                e.printStackTrace();
            }

            if (!isCertInit) {
                Toast.makeText(cxt,"请检查服务端设置的oaid证书",Toast.LENGTH_LONG).show();
                Log.w(TAG, "getDeviceIds: cert init failed服务器返回证书初始化失败");
            } else{//初始化成功缓存证书
                SharedPreferenceUtil.savePreference(cxt,"correct_cert",localCertCorrect);
            }
        }
        // Second attempt uses the cached copy, which may be the one just saved. It runs only when
        // the first attempt failed or was skipped, so a fresh success above is not repeated.
        String localCorrectCert = (String) SharedPreferenceUtil.getPreference(cxt, "correct_cert", "");
        if (!isCertInit && localCorrectCert != null && !localCorrectCert.equals("")) {//判断本地缓存证书是否有值，如果有尝试是否能初始化成功
            try {
                Log.w(TAG, "localCorrectCert:" + localCorrectCert);
                isCertInit = MdidSdkHelper.InitCert(cxt, localCorrectCert);
            } catch (Error e) {
                e.printStackTrace();
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed本地缓存证书初始化失败");
            } else{
                SharedPreferenceUtil.savePreference(cxt,"correct_cert",localCorrectCert);
            }
        }
        // Last resort reads assets/<package name>.cert.pem. loadPemFromAssetFile returns "" when
        // the asset can't be read, and InitCert is then called with that empty text.
        if(!isCertInit){//最后尝试assets目录下的证书文件
            try {
                String pem = loadPemFromAssetFile(cxt,CERT_FILE_NAME);
                Log.w(TAG,"assertcert:"+pem);
                isCertInit = MdidSdkHelper.InitCert(cxt,loadPemFromAssetFile(cxt, CERT_FILE_NAME));
            } catch (Error e) {
                e.printStackTrace();
            }
            if(!isCertInit){
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try {
            // Sets a 5000 ms timeout on the SDK before InitSdk is called.
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error e) {
            e.printStackTrace();
        }
        // If InitSdk throws, errCode becomes 1008615 (sdk call error), so onSupport still runs.
        int errCode = 0;
        try {
            // Passing this as the listener makes the SDK deliver its results through onSupport.
            errCode = MdidSdkHelper.InitSdk(cxt, isSDKLogOn, isGetOAID, isGetVAID, isGetAAID, this);
        } catch (Error e) {
            e.printStackTrace();
            errCode = 1008615;
        }
        // The empty supplier stands in for the error cases, so onSupport still forwards a result
        // to the updater.
        IdSupplierImpl supplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(supplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (errCode == 1008614) {
            // The async code, the sync-ok code and any unknown code do not call onSupport here.
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(supplier);
        } else if (errCode == 1008610) {
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
    }

    @Override
    public void onSupport(IdSupplier _supplier) {
        // Both null checks only log and return, so the updater is not called in those cases.
        if (_supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }

        if (appIdsUpdater == null) {
            Log.w(TAG, "onSupport: callbackListener is null");
            return;
        }
        // These values are read only to build the debug log; the updater receives the supplier
        // itself.
        boolean isSupport = _supplier.isSupported();
        boolean isLimited = _supplier.isLimited();
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimited ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");

        Log.d(TAG, "onSupport: ids: \n" + builder.toString());

        Log.e(TAG,"----22222---" + System.currentTimeMillis());
        appIdsUpdater.onIdsValid(_supplier);
    }

    // 加载assets目录下的证书文件
    public static String loadPemFromAssetFile(Context ct, String assetFileName) {
        // try-with-resources closes both the reader and the stream. Each line gets a trailing
        // '\n', so a file without a final newline still ends with one.
        try (InputStream is = ct.getAssets().open(assetFileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = in.readLine()) != null) {

                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromAssetFile failed" );
        }

        // Returned after an IOException, for example when the asset is missing.
        return "";
    }

    /**
     * The constructor compares this value with MdidSdkHelper.SDK_VERSION_CODE.
     */
    public static final int HELPER_VERSION_CODE = 20240726;
}
