/*
 * Role data the game reports at events such as role creation, level-up or entering a server,
 * assembled with the nested Builder and read by FYMasterSdk.submitUserInfo. That method copies the
 * getters' values into a RoleInfo for ZendenoSDK.reportRole and parses the game level for the
 * level-up event, so gameLevel should hold digits. Every numeric field starts at 0 and every
 * String at null until its setter is called.
 */
package com.lib.feiyou.sdk.user;

/**
 * 上报角色信息时游戏传入的角色数据，由Builder构建
 */
public class FYGamePlatformSubUserInfo {

    /**
     * submitUserInfo sends this as text via String.valueOf, so a power of 3500 goes as "3500" and
     * an unset one as "0".
     */
    private int power;
    private int transitionNumber;
    private int professionId;
    private String profession;
    private String guildName;
    private int guildId;
    private int guildTitleId;
    private String guildTitleName;
    private String gender;
    private String userName;
    private String roleName;
    private String roleId;
    /**
     * Kept as a String; the LEVEL_UP report runs Integer.parseInt on it, so "15" is passed on as
     * 15, while "Lv15" or null is only logged and that level update is skipped.
     */
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    /**
     * Sent as decimal text, e.g. 12345 becomes "12345"; never set, it goes as "0".
     */
    private long roleCTime;
    private String balance;
    /**
     * Recharge amounts are Strings passed on exactly as the game gave them, with no numeric check.
     */
    private String firstRechargeAmount;
    /**
     * Converted to text the same way as roleCTime, so an unset value also goes as "0".
     */
    private long cpTimestamp;
    private String totalRechargeAmount;
    private String vipLevel;

    public int getPower() {
        return power;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public String getFirstRechargeAmount() {
        return firstRechargeAmount;
    }

    public long getCpTimestamp() {
        return cpTimestamp;
    }

    public String getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    /**
     * Setters write into the single instance made here, so a repeated setter overwrites the
     * earlier value and unset fields keep their defaults.
     */
    public static class Builder {
        private FYGamePlatformSubUserInfo info = new FYGamePlatformSubUserInfo();

        public Builder setPower(int power) {
            info.power = power;
            return this;
        }

        public Builder setTransitionNumber(int transitionNumber) {
            info.transitionNumber = transitionNumber;
            return this;
        }

        public Builder setProfessionId(int professionId) {
            info.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setGuildName(String guildName) {
            info.guildName = guildName;
            return this;
        }

        public Builder setGuildId(int guildId) {
            info.guildId = guildId;
            return this;
        }

        public Builder setGuildTitleId(int guildTitleId) {
            info.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            info.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setFirstRechargeAmount(String firstRechargeAmount) {
            info.firstRechargeAmount = firstRechargeAmount;
            return this;
        }

        public Builder setCpTimestamp(long cpTimestamp) {
            info.cpTimestamp = cpTimestamp;
            return this;
        }

        public Builder setTotalRechargeAmount(String totalRechargeAmount) {
            info.totalRechargeAmount = totalRechargeAmount;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        /**
         * Hands out the same instance each time, not a copy; later setter calls on this Builder
         * still change it, so build one Builder per report.
         */
        public FYGamePlatformSubUserInfo build() {
            return info;
        }
    }
}
