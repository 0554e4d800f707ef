/*
 * Starts inviting address book friends through SNSDelegate's inviteFriendContact, taking no
 * parameters from the map.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 邀请通讯录好友
 */

class InviteFriendContactCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().inviteFriendContact();
	}
}
