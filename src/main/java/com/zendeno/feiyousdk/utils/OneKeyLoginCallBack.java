/*
 * Collects page clicks, the agreement-check state and both SDK status results that
 * OneKeyUtil.openLoginActivity routes here.
 */
package com.zendeno.feiyousdk.utils;

public interface OneKeyLoginCallBack {
    void onLoginClick();
    void onRegistClick();
    void onOtherClick();
    void onKefuClick();
    void onWechatClick();
    void onCheck(boolean revised);
    void getOneKeyLoginStatus(int code,String result);
    void getOpenLoginAuthStatus(int code,String result);
}
