// Stand-in for the ShanYan carrier one-key sign-in SDK (com.chuanglan.shanyan_sdk), which no registry
// here serves: the user's actions on the sign-in page.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int type, int resultCode, String result);
}
