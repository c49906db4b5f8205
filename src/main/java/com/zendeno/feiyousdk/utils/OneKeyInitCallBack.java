/*
 * Receives the code and result that OneKeyUtil.init forwards from its InitListener.
 */
package com.zendeno.feiyousdk.utils;

public interface OneKeyInitCallBack {
    void onInit(int code,String result);
}
