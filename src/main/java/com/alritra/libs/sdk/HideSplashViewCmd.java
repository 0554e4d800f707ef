/*
 * Hides the splash view through FrameworkHelper rather than an SDK delegate; only the cmd entry is
 * read, for logging.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.main.FrameworkHelper;

import java.util.Map;

/**
 * 隐藏闪屏
 */

class HideSplashViewCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		FrameworkHelper.hideSplashView();
	}
}
