/*
 * Serializable record for an ad-linked payment: ad and scene ids, order id and token, user name,
 * money and a jump-ad string. Every field is a String with snake_case accessor names, and none is
 * checked or converted.
 */
package com.lib.feiyou.sdk.pay;

import java.io.Serializable;

/**
 * GotAd 支付信息
 *
 */

public class TeltaDexGotAdPayInfo implements Serializable {

    /**
     * Explicit ID, so adding or removing fields does not change it and older serialized data can
     * still load.
     */
    private static final long serialVersionUID = 1L;

    private String ad_id;
    private String scene_id;
    private String order_id;
    private String order_token;
    private String username;
    private String money;
    private String jump_ad;

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_token() {
        return order_token;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMoney() {
        return money;
    }


    /**
     * Omits ad_id and scene_id, so two instances that differ only in those print the same text.
     */
    @Override
    public String toString() {
        return "CSMasterGotAdPayInfo{" +
                "order_id='" + order_id + '\'' +
                ", order_token='" + order_token + '\'' +
                ", username='" + username + '\'' +
                ", money='" + money + '\'' +
                ", jump_ad='" + jump_ad + '\'' +
                '}';
    }

    public String getJump_ad() {
        return jump_ad;
    }

    public void setJump_ad(String jump_ad) {
        this.jump_ad = jump_ad;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
