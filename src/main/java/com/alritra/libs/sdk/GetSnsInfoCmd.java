/*
 * Reads "typeName" from the command map and asks SNSDelegate to fetch that third-party account's
 * information.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 获取第三方信息
 *
 */

class GetSnsInfoCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String typeName = map.get("typeName").toString();
		
		SNSDelegate.getInstance().getSnsInfo(typeName);
	}
}
