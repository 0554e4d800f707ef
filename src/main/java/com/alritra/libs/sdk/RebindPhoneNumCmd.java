/*
 * Changes the bound mobile number by passing mobile, verification code, password, user id and the
 * "extra" string to SNSDelegate.exchangeMobile.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 换绑手机号
 */

class RebindPhoneNumCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String mobile = map.get("mobile").toString();
		String passwd = map.get("passwd").toString();
		String vcode = map.get("vcode").toString();
		String extraDic = map.get("extra").toString();
		String userId = map.get("userId").toString();
		
		// The delegate takes vcode before passwd, which is the reverse of the order they are read
		// in above.
		SNSDelegate.getInstance().exchangeMobile(mobile,vcode,passwd,userId,extraDic);
	}
}
