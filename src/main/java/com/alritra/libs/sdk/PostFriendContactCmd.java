/*
 * Calls SNSDelegate's getFriendContact to fetch address book friends; only the cmd entry is read,
 * for logging.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 获取通讯录好友
 */

class PostFriendContactCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().getFriendContact();
	}
}
