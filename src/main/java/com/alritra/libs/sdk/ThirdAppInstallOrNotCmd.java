/*
 * Checks whether a package is installed and answers the script within run with
 * third_app_install_ret, echoing packageName and an isInstalled boolean.
 */
package com.alritra.libs.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alritra.framework.util.Log;
import com.alritra.main.FrameworkHelper;

import org.json.JSONException;

import java.util.Map;

/**
 * 检查第三方应用是否安装
 */

class ThirdAppInstallOrNotCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		String packageName = map.get("packageName").toString();
		
		Context ctx = FrameworkHelper.getApplicationContext();
		// Starts as true and changes only when getPackageInfo throws NameNotFoundException.
		boolean isInstalled = true;
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			isInstalled = false;
		}
		
		// For an absent package "a.b", the reply is
		// {"cmd":"third_app_install_ret","packageName":"a.b","isInstalled":false}.
		JsonWrapper jr = new JsonWrapper();
		try {
			jr.setCmd(SDKResponseCallback.SDKResponseType.third_app_install_ret);
			jr.set("packageName", packageName);
			jr.set("isInstalled", isInstalled);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
	}
}
