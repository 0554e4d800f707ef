/*
 * Hands the command map to SDKAPI's consumeDiamond; with no cancel type, PayCallback turns every
 * nonzero code, -1 included, into consume_diamond_failed_ret.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 消费钻石
 */

class ConsumeDiamondCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().consumeDiamond(map, new PayCallback(SDKResponseCallback.SDKResponseType.consume_diamond_success_ret,
				SDKResponseCallback.SDKResponseType.consume_diamond_failed_ret,
				null));
	}
}
