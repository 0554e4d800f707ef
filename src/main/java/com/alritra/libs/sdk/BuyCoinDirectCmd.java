/*
 * Forwards the command map to SDKAPI's buyCoinDirect; no cancel type is given, so PayCallback
 * reports a code of -1 as buy_coin_direct_failed_ret.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 直接购买金币
 */

class BuyCoinDirectCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().buyCoinDirect(map, new PayCallback(SDKResponseCallback.SDKResponseType.buy_coin_direct_success_ret,
				SDKResponseCallback.SDKResponseType.buy_coin_direct_failed_ret,
				null));
	}
}
