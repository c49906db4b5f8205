/*
 * Player data the game supplies for a payment, collected through the nested Builder's chained
 * setters and read back through the three getters. A field whose setter is never called stays
 * null.
 */
package com.lib.feiyou.sdk.user;

/**
 * 支付时cp传入的玩家信息，由Builder构建
 */
public class FYGameCpUserInfo {

    private String roleName;
    private String roleId;
    private String userName;
    private String gameLevel;
    private String vipLevel;
    private String zoneName;
    private String balance;

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Every setter writes straight into the one instance this Builder created, so calling a setter
     * twice keeps only the later value.
     */
    public static class Builder {
        private FYGameCpUserInfo info = new FYGameCpUserInfo();

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        /**
         * Returns that same instance on every call, not a copy, so setters called after build
         * still change an object already handed out; use a fresh Builder for each record.
         */
        public FYGameCpUserInfo build() {
            return info;
        }
    }
}
