/*
 * Serializable base holder for payment data: a private-info string, an amount in currency, and an
 * optional JSONObject. Its getters and setters do no validation, and TeltaDexCpPayInfo extends it
 * with CP order fields.
 */
package com.lib.feiyou.sdk.pay;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * android端支付信息
 *
 */

public class TeltaDexBasePayInfo implements Serializable {

    private String privateInfo;
    /**
     * Kept as plain text; no currency or number format is enforced.
     */
    private String amountInCurrency;
    // JSONObject is not Serializable, so a serialized copy carries no jsonObject.
    private transient JSONObject jsonObject;

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public String getAmountInCurrency() {
        return amountInCurrency;
    }

    public void setAmountInCurrency(String amountInCurrency) {
        this.amountInCurrency = amountInCurrency;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

}
