/*
 * Asks SNSDelegate for the list of pending friend requests; only cmd is read, for logging.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 获取好友请求列表
 */

class GetReqFriendListCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().getReqAddFriendList();
	}
}
