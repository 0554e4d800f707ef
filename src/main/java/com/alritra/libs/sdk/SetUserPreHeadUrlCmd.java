/*
 * Takes the url entry of the command map and sets it as the user's preset avatar through
 * SNSDelegate.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 设置预设头像
 */

class SetUserPreHeadUrlCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String url = map.get("url").toString();
		
		SNSDelegate.getInstance().setPreHeadUrl(url);
	}
}
