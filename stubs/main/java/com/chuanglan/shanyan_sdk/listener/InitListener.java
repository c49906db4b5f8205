// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves: the answer of init.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
