/*
 * Runs one HTTP POST or GET on an AsyncTask. doPost and doGet store the context and callback,
 * optionally show a ProgressDialog, and call execute with the url, parameters and method.
 * doInBackground serialises the parameters through HttpUtil and adds the stored token and a
 * User-Agent. It makes up to three attempts until an HTTP 200 body is read. onPostExecute hands
 * that body to onResponse, or calls onCancel when every attempt failed. onCancelled also calls
 * onCancel. An AsyncTask can execute only once, so each instance serves a single request.
 */
package com.zendeno.feiyousdk.http;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zendeno.feiyousdk.utils.CommonUtil;
import com.zendeno.feiyousdk.utils.SharedPreferenceUtil;
import com.zendeno.feiyousdk.widget.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZendenoSDKMasterAsyTask extends AsyncTask<Object, Void, String> {
    private static final String TAG = "Network_Request";
    /**
     * Used as the connect timeout of 30 seconds.
     */
    private static final int TIME_OUT = 30 * 1000;
    private ZendenoHttpCallBack callBack;
    private ProgressDialog progressDialog;
    private Context mContext;
    /**
     * Counts total attempts, not extra retries, so attempts 0, 1 and 2 are made. retryCount starts
     * at 0 and is never reset.
     */
    private static final int MAX_RETRY_TIME = 3;
    private int retryCount;

    /**
     * Instances come only from newInstance.
     */
    private ZendenoSDKMasterAsyTask() {
    }

    public static ZendenoSDKMasterAsyTask newInstance() {
        return new ZendenoSDKMasterAsyTask();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void doPost(Context context, String url, Map<String, Object> paramMap,
                       String loadingMsg, ZendenoHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        // Only POST can show a loading dialog, and only when a message is given. onPostExecute
        // dismisses it.
        if (loadingMsg != null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.show();
            progressDialog.setProgressDialogTitle(loadingMsg);
        }

        // A null map becomes an empty one so that serialisation always receives a map.
        if (paramMap == null)
            paramMap = new HashMap<String, Object>();
        // doInBackground reads these arguments by position: 0 is the url, 1 is the map, 2 is the
        // method.
        execute(url, paramMap, "POST");
    }

    public void doGet(Context context, String url,
                      Map<String, Object> paramMap, ZendenoHttpCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
        if (paramMap == null)
            paramMap = new HashMap<String, Object>();
        execute(url, paramMap, "GET");
    }

    @Override
    protected String doInBackground(Object... params) {
        String responseStr = null;
        // Retry until a response is received or the retry limit is reached
        while (responseStr == null && retryCount < MAX_RETRY_TIME) {
            // Cancellation is only checked between attempts, not while a connection is open.
            if (isCancelled()) {
                return null;
            }
            try {
                String url = (String) params[0];
                String jsonData = "";
                String methodType = (String) params[2];

                if ("POST".equals(methodType)) {
                    // paramMap must be a HashMap. Any other Map fails this cast, and the catch
                    // below treats that as a failed attempt.
                    jsonData = HttpUtil.JSONParams((HashMap<String, Object>) params[1]);
                } else if ("GET".equals(methodType))
                    jsonData = HttpUtil.prepareParam((HashMap<String, Object>) params[1]);
                Log.e(TAG, "第" + retryCount + "次请求");
                Log.e(TAG, "请求URL：" + url);
                Log.e(TAG, "请求参数：" + jsonData);
                HttpURLConnection conn = null;
                if ("POST".equals(methodType)) {
                    conn = (HttpURLConnection) new URL(url)
                            .openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                } else if ("GET".equals(methodType)) {
                    // For GET, the serialised parameters go after "?" in the URL, and there is no
                    // body.
                    conn = (HttpURLConnection) new URL(url + "?" + jsonData)
                            .openConnection();
                    conn.setRequestMethod("GET");
                }

                conn.setConnectTimeout(TIME_OUT);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestProperty("Charset", "UTF-8");
                // The token is re-read from preferences on every attempt. An empty token means no
                // Authorization header is sent.
                String token = (String) SharedPreferenceUtil.getPreference(mContext,"token","");
                if(!TextUtils.isEmpty(token)) {
                    conn.setRequestProperty("Authorization", token);
                }
                conn.setRequestProperty("User-Agent", CommonUtil.getUserAgent(mContext));
                Log.e(TAG, "请求成功，Agent：" + CommonUtil.getUserAgent(mContext));

                // The JSON content type is sent for both methods.
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                conn.connect();

                if ("POST".equals(methodType)) {
                    // The POST body is the UTF-8 JSON text, written after connect().
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    out.write(jsonData.getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    out.close();
                }

                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    byte[] data = readStream(conn.getInputStream());
                    responseStr = new String(data, StandardCharsets.UTF_8);
                    Log.e(TAG, "请求成功，返回数据如下：" + responseStr);
                } else
                    Log.e(TAG, "请求失败");
                conn.disconnect();
            } catch (ProtocolException pe) {
                Log.e(TAG,"ZendenoSDKMasterAsyTask-ProtocolException");
                pe.printStackTrace();
                responseStr = null;
            } catch (IOException ioe) {
                Log.e(TAG,"ZendenoSDKMasterAsyTask-IOException");
                ioe.printStackTrace();
                responseStr = null;
            } catch (Exception e) {
                responseStr = null;
                Log.e(TAG,"ZendenoSDKMasterAsyTask-Exception"+e.toString());
                e.printStackTrace();
            }
            retryCount++;
        }
        return responseStr;
    }

    /**
     * Reads the stream in 1 KB chunks until it returns -1, then closes it.
     */
    private static byte[] readStream(InputStream inputStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        inputStream.close();
        bos.close();
        return data;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null)
            progressDialog.dismiss();
        // The callback is null when none was given or it was already used. A cancelled task
        // delivers nothing here because onCancelled handles it.
        if (callBack == null || isCancelled()) {
            return;
        }
        Log.i(TAG, "网络请求:onPostExecute：" + result);
        // A null result means all attempts failed, which is reported through onCancel.
        if (result == null) {
            callBack.onCancel();
        } else {
            // onResponse gets the raw text whether or not it parses as JSON. A parse failure is
            // only printed.
            try {
                JSONObject jsonObject = new JSONObject(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            callBack.onResponse(result);
        }
        // Clearing the callback makes sure a result is delivered only once.
        callBack = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (callBack != null) {
            Log.e(TAG, "网络请求:onCancelled()");
            callBack.onCancel();
            callBack = null;
        }
    }
}
