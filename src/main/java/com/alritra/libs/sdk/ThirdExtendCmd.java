/*
 * Passes the extend and sdkName strings from the command map to SNSDelegate.thirdExtend, in that
 * order.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 第三方扩展
 */

class ThirdExtendCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String extend = map.get("extend").toString();
		String sdkName = map.get("sdkName").toString();
		
		SNSDelegate.getInstance().thirdExtend(extend, sdkName);
	}
}
