/*
 * Passes the "multiple" string unchanged to GameUtils.sendGamingInfo, with a constant 0 as the
 * first argument.
 */
package com.alritra.libs.sdk;

import com.velnevio.gameutils.GameUtils;
import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 发送游戏信息
 *
 */

class SendGamingInfoCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String multiple = map.get("multiple").toString();
		
		GameUtils.sendGamingInfo(0, multiple);
		
	}
}
