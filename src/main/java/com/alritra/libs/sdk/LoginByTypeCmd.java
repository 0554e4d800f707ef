/*
 * Passes the type entry, as a string, to SNSDelegate's LoginByType; a missing type throws
 * NullPointerException.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 按类型登录
 */

class LoginByTypeCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String type = map.get("type").toString();
		
		SNSDelegate.getInstance().LoginByType(type);
	}
}
