/*
 * Logs the command name and calls SNSDelegate's GetGameLoginType; no other map entry is read.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 获取游戏登录方式
 */

class GetGameLoginTypeCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().GetGameLoginType();
	}
}
