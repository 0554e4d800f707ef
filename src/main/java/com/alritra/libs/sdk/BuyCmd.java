/*
 * Passes the whole command map to SDKAPI's buy and wires a PayCallback so success, failure and
 * cancel each return their own buy response type to the script.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 购买
 */

class BuyCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().buy(map, new PayCallback(SDKResponseCallback.SDKResponseType.buy_success_ret,
				SDKResponseCallback.SDKResponseType.buy_failed_ret,
				SDKResponseCallback.SDKResponseType.buy_cancel_ret));
	}
}
