/*
 * Mutable order data for a ZendenoSDK payment: FYMasterSdk.doPayBySDK fills all nine fields
 * through the setters from the game's TeltaDexCpPayInfo and hands the object to ZendenoSDK.pay.
 * The snake_case fields keep those names in their getters and setters. Every value is a String
 * passed on without conversion, so the amount keeps whatever text format the game supplied.
 */
package com.zendeno.feiyousdk.bean;

/**
 * 下单信息，ZendenoSDK.pay 下单和 PaymentDialog 使用
 */
public class TeltaDexPayInfo {
    // 金额
    private String total_fee;
    /**
     * Filled from the game's product name.
     */
    private String productName;
    // cp订单号
    private String cpOrderId;
    /**
     * Role id and name come from the payment's cp user info, not from the last role report.
     */
    private String roleId;
    private String roleName;
    // cp支付回调地址
    private String notifyUrl;
    // 透传字段
    private String extra_info;
    // 区服id
    private String server;
    // 区服名称
    private String server_name;

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
