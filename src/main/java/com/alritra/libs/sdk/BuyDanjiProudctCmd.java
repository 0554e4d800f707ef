/*
 * Forwards the command map unchanged to SDKAPI's buyDanjiProduct; the PayCallback maps code 0,
 * code -1 and any other code to the danji product success, cancel and failed response types.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 购买单机商品
 */

class BuyDanjiProudctCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().buyDanjiProduct(map, new PayCallback(SDKResponseCallback.SDKResponseType.buy_danji_product_success_ret,
				SDKResponseCallback.SDKResponseType.buy_danji_product_failed_ret,
				SDKResponseCallback.SDKResponseType.buy_danji_product_cancel_ret));
	}
}
