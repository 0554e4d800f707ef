/*
 * Asks SDKAPI for the product list; unlike the purchase commands, it passes neither the map nor a
 * callback.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;

import java.util.Map;

/**
 * 获取商品列表
 */

class GetProductlistCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().getProductList();
	}
}
