/*
 * Opens the forum through SDKAPI and listens for the result code it reports.
 */
package com.alritra.libs.sdk;

import com.alritra.framework.util.Log;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;

import org.json.JSONException;

import java.util.Map;

/**
 * 打开论坛
 */

class ShowForumCmd implements SDKCmd{

	public void run(Map<String, Object> map)
	{
		Log.i(TAG, "run-map:"+map.get("cmd"));
		
		SDKAPI.getIns().showForum(new SDKCallBack.Base1() {
			@Override
			public void callback(int code, String msg) {
				// 只有取消(-1)会通知脚本，其他返回码不发送
				if(code == -1){
					// The message holds only the cmd field, giving {"cmd":"show_bbs_cancel_ret"},
					// because no result text is added.
					JsonWrapper jr = new JsonWrapper();
					try {
						jr.setCmd(SDKResponseCallback.SDKResponseType.show_bbs_cancel_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
				}
			}
		});
	}
}
