/*
 * Opens the floating window through SNSDelegate's openFloatCrossWnd, reading only the cmd entry,
 * for logging.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;

import java.util.Map;

/**
 * 打开悬浮窗
 */

class OpenFloatWndCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SNSDelegate.getInstance().openFloatCrossWnd();
	}
}
