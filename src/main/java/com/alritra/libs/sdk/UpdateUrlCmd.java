/*
 * Passes the "url" entry to SNSDelegate.updateServer. A missing key throws NullPointerException.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 更新URL
 */

class UpdateUrlCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String url = map.get("url").toString();
		
		SNSDelegate.getInstance().updateServer(url);
	}
}
