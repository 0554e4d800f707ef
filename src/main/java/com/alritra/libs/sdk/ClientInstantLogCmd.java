/*
 * Unpacks fourteen entries of the command map and forwards them, in a fixed order, to
 * SDKDelegate.reportInstantLog.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 上报客户端即时日志
 */

class ClientInstantLogCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		// Every key is required: a missing entry makes toString throw NullPointerException before
		// anything is reported.
		String logReportUrl = map.get("logReportUrl").toString();
		String clientId = map.get("clientId").toString();
		// Numeric entries may arrive as decimals, so each is parsed as a double and truncated
		// toward zero: "7.9" gives 7, "-2.5" gives -2, and values beyond the int range clamp to
		// its limits.
		int userId = (int)Double.parseDouble(map.get("userId").toString());
		int gameId = (int)Double.parseDouble(map.get("gameId").toString());
		String uuid = map.get("uuid").toString();
		String time = map.get("time").toString();
		String eventId = map.get("eventId").toString();
		String detail = map.get("detail").toString();
		int param1 = (int)Double.parseDouble(map.get("param1").toString());
		int param2 = (int)Double.parseDouble(map.get("param2").toString());
		int param3 = (int)Double.parseDouble(map.get("param3").toString());
		int param4 = (int)Double.parseDouble(map.get("param4").toString());
		int param5 = (int)Double.parseDouble(map.get("param5").toString());
		int param6 = (int)Double.parseDouble(map.get("param6").toString());
		
		SDKDelegate.reportInstantLog(logReportUrl, clientId, userId, gameId, uuid, time, eventId, detail, param1, param2, param3, param4, param5, param6);
	}
}
