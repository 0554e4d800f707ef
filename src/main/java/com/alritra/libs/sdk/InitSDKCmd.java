/*
 * Starts SDK initialisation with the sdkUrl string and an isHideStartLogo flag.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 初始化SDK
 */

class InitSDKCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String sdkUrl = map.get("sdkUrl").toString();
		// The flag is parsed as a double, then truncated, so "1.0" becomes 1 and "0" stays 0.
		int isHideStartLogo = (int)Double.parseDouble(map.get("isHideStartLogo").toString());
		
		SDKDelegate.initSdk(sdkUrl, isHideStartLogo);
	}
}
