/*
 * Reads the userId entry from the command map as a string and hands it to SNSDelegate's addFriend.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 添加好友
 */

class AddFriendCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String userId = map.get("userId").toString();
		
		SNSDelegate.getInstance().addFriend(userId);
	}
}
