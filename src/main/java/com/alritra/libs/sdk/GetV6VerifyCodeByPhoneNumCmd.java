/*
 * Asks SNSDelegate to send a verification code to "phoneNum" for the given user.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * V6-通过手机号获取验证码
 */

class GetV6VerifyCodeByPhoneNumCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String phoneNum = map.get("phoneNum").toString();
		// Gson decodes JSON numbers as Double, so a userId of 42 arrives as "42.0". It is parsed
		// as a double and then truncated to int.
		int userId = (int)Double.parseDouble(map.get("userId").toString());
		
		SNSDelegate.getInstance().getV6VerifyCode(phoneNum,userId);
	}
}
