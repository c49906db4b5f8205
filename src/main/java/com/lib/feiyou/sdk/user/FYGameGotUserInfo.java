/*
 * Login result handed to the game: FYMasterSdk.login builds it from the login JSON's userId,
 * nickName and token, each "" when that key is missing.
 */
package com.lib.feiyou.sdk.user;

/**
 * 登录成功后返回给游戏的用户信息
 */
public class FYGameGotUserInfo {

    private String chanenelUid;
    private String userName;
    private String token;

    public FYGameGotUserInfo(String chanenelUid, String userName, String token) {
        this.chanenelUid = chanenelUid;
        this.userName = userName;
        this.token = token;
    }

    public String getChanenelUid() {
        return chanenelUid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
