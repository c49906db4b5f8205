/*
 * Mutable bag of order details that a game fills in for one payment: user info, amount, product,
 * zone, terminal, passthrough data and the CP order id. Each field is public and also has a getter
 * and setter, so both routes change the same state. TeltaDexPayChannel and TeltaDexPayWay copy
 * values out of it in their constructors. Later edits to this object therefore do not change a
 * request map that an already-built channel produces; they are visible only through
 * getMasterPayInfo.
 */
package com.lib.feiyou.sdk.pay;

import com.lib.feiyou.sdk.user.FYGameCpUserInfo;

/**
 * cp 支付信息
 */

public class TeltaDexCpPayInfo extends TeltaDexBasePayInfo {

    // sdk必须
    public FYGameCpUserInfo cpUserInfo;
    public String developerUrl;//cp后台验证地址
    /**
     * amount is kept as a String with no numeric check, e.g. "6.00" passes through unchanged.
     * TeltaDexPayWay also sends it as money.
     */
    public String amount; //充值额度
    public String productName; //商品信息（游戏名称-商品名称-购买数量）
    public String zoneId; //区服id
    public String zoneName; //区服名称
    public String terminalId; //终端id
    /**
     * Sent as extra_info by both TeltaDexPayChannel and TeltaDexPayWay.
     */
    public String extraData; //透传字段，服务器回调的时候原样返回，透传CP订单号
    public String productId;//商品id(上传给聚合sdk渠道获取商品信息使用)
    /**
     * Defaults to 0 when never set; nothing here derives it from productName.
     */
    public int count;//购买数量
    /**
     * Starts at 1 for a one-to-one ratio; setRatio stores any int without a range check.
     */
    public int ratio = 1;//1:1
    public String productNameNoCount;//不带数量后缀的品名
    // 聚合sdk使用
    public String appName;//应用名称

    // cp订单号相关信息
    //cp订单号
    public String cpOrderId;
    // 过期时间
    public String expireTime;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    /**
     * Stored as an unparsed string; no date format is checked.
     */
    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * cpUserInfo must be set before building TeltaDexPayChannel or TeltaDexPayWay, because their
     * constructors read the user name from it.
     */
    public FYGameCpUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(FYGameCpUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getDeveloperUrl() {
        return developerUrl;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Unlike count, which starts at 0, ratio starts at 1 when never set.
     */
    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductNameNoCount() {
        return productNameNoCount;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    /**
     * Prints every field declared here except expireTime, and none of the base-class fields, under
     * the label JSMasterCpPayInfo. cpUserInfo is rendered by string concatenation, which prints
     * null if it is unset, and cpOrderId appears without quotes, unlike the other strings.
     */
    @Override
    public String toString() {
        return "JSMasterCpPayInfo{" +
                "cpUserInfo=" + cpUserInfo +
                ", developerUrl='" + developerUrl + '\'' +
                ", amount='" + amount + '\'' +
                ", productName='" + productName + '\'' +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", extraData='" + extraData + '\'' +
                ", ratio=" + ratio +
                ", appName='" + appName + '\'' +
                ", productId='" + productId + '\'' +
                ", count=" + count +
                ", cpOrderId=" + cpOrderId +
                ", productNameNoCount='" + productNameNoCount + '\'' +
                '}';
    }

}
