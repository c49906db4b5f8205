/*
 * Turns one CP payment request into the parameter map for a channel pay call. The constructor
 * copies user, amount, zone, passthrough and role fields out of the TeltaDexCpPayInfo and its
 * cpUserInfo, and reads the game id through ConfigUtil. It also flattens the extra map into a JSON
 * string up front. build() then returns a fresh HashMap from those copies on each call, so
 * repeated calls give equal maps.
 */
package com.lib.feiyou.sdk.pay;

import android.content.Context;

import com.lib.feiyou.sdk.utils.ConfigUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付渠道
 *
 */

public class TeltaDexPayChannel implements Serializable {

    private static final long serialVersionUID = 1L;
    private Context context;
    private String referer = "";

    private String gameId = "";
    private String userName = "";
    private String amount = "";
    private String gameServerId = "";
    private String gameServerName = "";
    private String extraData = "";
    private String data;
    private TeltaDexCpPayInfo masterPayInfo;
    private String accessToken;

    private String roleId = "";
    private String roleName = "";
    private Map<String, Object> map;

    /**
     * payInfo, payInfo.getCpUserInfo() and stringObjectMap must all be non-null, because each is
     * dereferenced here without a check.
     */
    public TeltaDexPayChannel(Context context, String referer, String accessToken, TeltaDexCpPayInfo payInfo, Map<String, Object> stringObjectMap) {
        this.context = context;
        // Serialized now, so entries added to stringObjectMap after construction are not sent.
        data = getJsonToken(stringObjectMap);
        this.masterPayInfo = payInfo;
        this.referer = referer;
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.userName = payInfo.getCpUserInfo().getUserName();
        this.amount = payInfo.getAmount();
        this.gameServerId = payInfo.getZoneId();
        this.gameServerName = payInfo.getZoneName();
        this.extraData = payInfo.getExtraData();
        this.accessToken = accessToken;
        this.roleId = payInfo.getCpUserInfo().getRoleId();
        this.roleName = payInfo.getCpUserInfo().getRoleName();
    }

    /**
     * 构建支付请求参数
     */
    public Map<String, Object> build() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channel_code", referer);
        map.put("game_id", gameId);
        map.put("user_id", userName);
        map.put("amount", amount);
        map.put("cp_server_id", gameServerId);
        map.put("cp_server_name", gameServerName);
        map.put("extra_info", extraData);
        map.put("access_token", accessToken);
        map.put("role_id", roleId);
        map.put("role", roleName);
        try {
            // The JSON text is URL-encoded as UTF-8, so {"a":1} becomes %7B%22a%22%3A1%7D; if
            // encoding throws, the map has no extra_params key.
            map.put("extra_params", URLEncoder.encode(data, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    public TeltaDexCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(TeltaDexCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }

    /**
     * Copies each entry into a JSONObject and returns its text; any entry that JSONObject.put
     * rejects is dropped silently, and an empty map yields {}.
     */
    private String getJsonToken(Map<String, Object> extra_params) {
        JSONObject obj = new JSONObject();
        for (String key : extra_params.keySet()) {
            try {
                obj.put(key, extra_params.get(key));
            } catch (JSONException e) {
            }
        }
        String jsonStr = obj.toString();
        return jsonStr;
    }
}
