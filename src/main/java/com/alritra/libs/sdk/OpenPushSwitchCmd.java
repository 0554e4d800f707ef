/*
 * Passes "checkAction" to SNSDelegate.openPushSwitch.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 打开推送开关
 */

class OpenPushSwitchCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		// A missing key or a failure in the delegate is caught and printed here, so the call never
		// throws back to the dispatcher.
		try {		
			Log.i(TAG, "run-map:"+map.get("cmd"));
			
			String checkAction = map.get("checkAction").toString();
			
			SNSDelegate.getInstance().openPushSwitch(checkAction);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
