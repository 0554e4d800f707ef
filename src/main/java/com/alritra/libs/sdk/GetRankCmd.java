/*
 * Reads rankCmd, listKey and listSize as strings and passes them, in that order, to
 * SNSDelegate.getRank.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 获取排行榜
 */

class GetRankCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String rankCmd = map.get("rankCmd").toString();
		String listKey = map.get("listKey").toString();
		// No parsing is done, so listSize is passed exactly as its toString text.
		String listSize = map.get("listSize").toString();
		
		SNSDelegate.getInstance().getRank(rankCmd, listKey, listSize);
	}
}
