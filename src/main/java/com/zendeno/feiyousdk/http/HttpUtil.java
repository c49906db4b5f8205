package com.zendeno.feiyousdk.http;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Turns request parameters into a POST body or a GET query.
 */
public class HttpUtil {

    /**
     * The map as a JSON object, e.g. {"a":1,"b":"x"}; JSONArray and JSONObject values stay nested.
     */
    public static String JSONParams(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }

    /**
     * The map as a URL-encoded query without the "?", e.g. "a=1&b=x+y"; an empty map gives "".
     */
    public static String prepareParam(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
