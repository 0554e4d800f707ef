/*
 * Logs the command name and calls SNSDelegate's logoutAccount; no entry besides cmd is read.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 注销账号
 */

class LogoutAccountCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().logoutAccount();
	}
}
