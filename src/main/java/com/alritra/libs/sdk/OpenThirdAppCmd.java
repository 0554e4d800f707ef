/*
 * Launches another installed app by its package name, using the package manager's launch intent.
 */
package com.alritra.libs.sdk;

import android.content.Context;
import android.content.Intent;

import com.alritra.framework.util.Log;
import com.alritra.main.FrameworkHelper;

import java.util.Map;

/**
 * 打开第三方应用
 */

class OpenThirdAppCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String packageName = map.get("packageName").toString();
		
		Context ctx = FrameworkHelper.getApplicationContext();
		Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
		// The intent is null for an absent or unlaunchable package; nothing then happens and no
		// reply is sent.
		if(intent != null){
			// This flag is needed because startActivity is called on the application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}
}
