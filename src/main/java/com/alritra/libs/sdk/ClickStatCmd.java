/*
 * Sends one click statistic: the eventId and value entries of the map go to LogManager's
 * reportLog.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.log.LogManager;

import java.util.Map;

/**
 * 点击统计
 */

class ClickStatCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		// Both keys are required; a missing one makes toString throw NullPointerException.
		String eventId = map.get("eventId").toString();
		String value = map.get("value").toString();
		
		LogManager.getInstance().reportLog(eventId, value);
	}
}
