/*
 * Carries the code and result that OneKeyUtil.getPhoneInfo forwards.
 */
package com.zendeno.feiyousdk.utils;

public interface GetPhoneCallBack {
    void GetPhoneCallBack(int code,String result);
}
