/*
 * Reports another user: the uid and type strings from the command map go unchanged to
 * SDKDelegate.complainUser.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 投诉其他用户
 */

class ComplainTheOtherUserCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String uid = map.get("uid").toString();
		String type = map.get("type").toString();
		
		SDKDelegate.complainUser(uid, type);
	}
}
