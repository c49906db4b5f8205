/*
 * Gets the raw response text, or onCancel when no response arrives.
 */
package com.zendeno.feiyousdk.http;

public interface ZendenoHttpCallBack {

	void onResponse(String returnJson);

	void onCancel();

}
