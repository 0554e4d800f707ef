/*
 * Binds the current account to a third-party id by passing the "uid" entry to
 * SNSDelegate.bindBySnsId.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 根据第三方id绑定
 */

class BindBySnsIdCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String uid = map.get("uid").toString();
		
		SNSDelegate.getInstance().bindBySnsId(uid);
	}
}
