/*
 * Reports a user action: gameId and sceneId are read as strings, not parsed as numbers, and passed
 * to SDKDelegate.reportUserAction.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 上报用户行为
 */

class ReportUserActionCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String gameId = map.get("gameId").toString();
		String sceneId = map.get("sceneId").toString();
		
		SDKDelegate.reportUserAction(gameId, sceneId);
	}
}
