// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves: the sign-in's result (a JSON with the carrier token).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
