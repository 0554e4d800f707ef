/*
 * Asks SNSDelegate to register the Home key broadcast receiver; the map supplies nothing besides
 * the logged cmd.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 注册Home键广播
 */

class RegisterHomeKeyReceiverCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().registerHomeKeyReceiver();
	}
}
