/*
 * Handles the timer statistic command by reporting its eventId and duration, both as strings,
 * through the log manager.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.log.LogManager;

import java.util.Map;

/**
 * 时长统计
 */

class TimerStatCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		// Both keys must be present, or toString throws a NullPointerException.
		String eventId = map.get("eventId").toString();
		String duration = map.get("duration").toString();
		
		LogManager.getInstance().reportLog(eventId, duration);
	}
}
