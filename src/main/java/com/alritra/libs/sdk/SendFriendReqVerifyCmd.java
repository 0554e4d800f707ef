/*
 * Answers a friend request from userId, with a flag, through SNSDelegate.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 发送好友同意请求
 */

class SendFriendReqVerifyCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String userId = map.get("userId").toString();
		// The flag is parsed as a double and truncated toward zero, so "1.0" gives 1.
		int flag = (int)Double.parseDouble(map.get("flag").toString());
		
		SNSDelegate.getInstance().sendFriendReqVerify(userId, flag);
	}
}
