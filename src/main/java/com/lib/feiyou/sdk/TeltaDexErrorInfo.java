/*
 * Error code and message pair, set once in the constructor and only read afterwards; FYMasterSdk
 * hands these to the game's onFailed callbacks.
 */
package com.lib.feiyou.sdk;

/**
 * 错误信息：错误码和错误描述，取自 contacts.TeltaDexError 的常量
 */
public class TeltaDexErrorInfo {

    private int errorCode;
    private String errorMsg;

    public TeltaDexErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
