/*
 * Asks the SDK whether the game may exit, passing the gameId entry as a string to
 * SDKDelegate.SDKExit.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 询问SDK是否退出
 */

class SDKExitCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String gameId = map.get("gameId").toString();
		
		SDKDelegate.SDKExit(gameId);
	}
}
