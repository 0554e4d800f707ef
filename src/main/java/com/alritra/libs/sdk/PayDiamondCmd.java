/*
 * Starts a diamond top-up by forwarding the command map to SDKAPI's payDiamond, with a PayCallback
 * that reports success, cancel and failure as the three pay_diamond response types.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 钻石充值
 */

class PayDiamondCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().payDiamond(map, new PayCallback(SDKResponseCallback.SDKResponseType.pay_diamond_success_ret,
				SDKResponseCallback.SDKResponseType.pay_diamond_failed_ret,
				SDKResponseCallback.SDKResponseType.pay_diamond_cancel_ret));
	}
}
