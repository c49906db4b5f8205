/*
 * Builds the second payment parameter format from a TeltaDexCpPayInfo, next to the one
 * TeltaDexPayChannel produces. The constructor copies the user name, amount, zone id and
 * passthrough data, and reads the game id through ConfigUtil. build() returns a new map from those
 * copies on each call.
 */
package com.lib.feiyou.sdk.pay;

import android.content.Context;

import com.lib.feiyou.sdk.utils.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付渠道
 *
 */

public class TeltaDexPayWay implements Serializable {

    private static final long serialVersionUID = 1L;
    private Context context;
    private String referer = "";

    private String gameId = "";
    private String userName = "";
    private String amount = "";
    private String gameServerId = "";
    private String extraData = "";
    private TeltaDexCpPayInfo masterPayInfo;
    private String money;

    private Map<String, Object> map;

    /**
     * payInfo and its cpUserInfo must be non-null, because both are dereferenced here.
     */
    public TeltaDexPayWay(Context context, String referer, TeltaDexCpPayInfo payInfo, Map<String, Object> stringObjectMap) {
        this.context = context;
        this.map = stringObjectMap;
        this.masterPayInfo = payInfo;
        this.referer = referer;
        this.gameId = ConfigUtil.getAppgameAppId(context);
        this.userName = payInfo.getCpUserInfo().getUserName();
        this.amount = payInfo.getAmount();
        this.gameServerId = payInfo.getZoneId();
        this.extraData = payInfo.getExtraData();
        // money is the same amount string read a second time, and build() sends it as checksum, so
        // checksum always equals amount.
        this.money = payInfo.getAmount();
    }

    /**
     * 构建支付请求参数
     */
    public Map<String, Object> build() {
        // Uses other keys than TeltaDexPayChannel: cp, username and _server. No role fields or extra
        // map are sent.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cp", referer);
        map.put("game_id", gameId);
        map.put("username", userName);
        map.put("amount", amount);
        map.put("_server", gameServerId);
        map.put("extra_info", extraData);
        map.put("checksum", money);
        return map;
    }

    public TeltaDexCpPayInfo getMasterPayInfo() {
        return masterPayInfo;
    }

    public void setMasterPayInfo(TeltaDexCpPayInfo masterPayInfo) {
        this.masterPayInfo = masterPayInfo;
    }
}
