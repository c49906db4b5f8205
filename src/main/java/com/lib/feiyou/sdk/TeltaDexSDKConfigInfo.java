/*
 * Serializable holder for a channel's SDK settings: a key/value map, an error code whose value 0
 * means success, a game name and a debug flag. TeltaDexBaseSDK.initApplication receives one from
 * ConfigUtil.loadConfig and checks the error code.
 */
package com.lib.feiyou.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 飞游sdk配置对象.
 */
public class TeltaDexSDKConfigInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    //sdk配置参数
    private Map<String, String> sdkConfigMap = new HashMap<String, String>();

    //错误码 0 成功
    private int errorCode;

    private String gameName;

    private boolean proDebug = false;

    /**
     * The backing map is a HashMap, so putting an existing key replaces its earlier value.
     */
    public void put(String key, String value) {
        sdkConfigMap.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller show up in this
     * object.
     */
    public Map<String, String> getSdkConfigMap() {
        return sdkConfigMap;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public boolean isProDebug() {
        return proDebug;
    }

    public void setProDebug(boolean proDebug) {
        this.proDebug = proDebug;
    }

}
