package com.alritra.libs.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回传给脚本的JSON数据，"cmd"为返回类型名
 */

public class JsonWrapper {

	private JSONObject json_ = new JSONObject();

	public void setCmd(SDKResponseCallback.SDKResponseType type) throws JSONException
	{
		// The enum constant's name is the value sent, so renaming a constant changes what the
		// script receives.
		json_.put("cmd", type.name());
	}

	/**
	 * null is stored as JSONObject.NULL, so the key is still sent as "key": null.
	 */
	public void set(String key, Object value) throws JSONException
	{
		json_.put(key, value == null ? JSONObject.NULL : value);
	}

	public String getJsonStr()
	{
		return json_.toString();
	}
}
