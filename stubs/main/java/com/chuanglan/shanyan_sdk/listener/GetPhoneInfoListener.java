// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves: the answer of the phone number prefetch.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
