/*
 * Takes the friendId entry of the command map as a string and asks SNSDelegate to delete that
 * friend.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 删除好友
 */

class DeleteFriendCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String friendId = map.get("friendId").toString();
		
		SNSDelegate.getInstance().deleteFriend(friendId);
	}
}
