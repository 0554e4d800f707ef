/*
 * Every command class implements this interface and logs under its shared TAG.
 */
package com.alritra.libs.sdk;

import java.util.Map;

/**
 * 脚本命令接口，SDKManager按"cmd"查找并调用run
 */

interface SDKCmd{

	String TAG = "SDKCmd";

	void run(Map<String, Object> map);
}
