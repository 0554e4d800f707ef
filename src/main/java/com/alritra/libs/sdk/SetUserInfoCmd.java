/*
 * Copies seven profile fields from the command map, all as strings, and passes them in order to
 * SNSDelegate.setUserInfo.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 设置用户信息
 */

class SetUserInfoCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		// All seven keys are required; a missing one throws NullPointerException and nothing is
		// set.
		String name = map.get("name").toString();
		String truename = map.get("truename").toString();
		String address = map.get("address").toString();
		String idcardno = map.get("idcardno").toString();
		String phonenumber = map.get("phonenumber").toString();
		String sex = map.get("sex").toString();
		String sdk = map.get("sdk").toString();
		
		SNSDelegate.getInstance().setUserInfo(name, truename, address, idcardno, phonenumber, sex, sdk);
	}
}
