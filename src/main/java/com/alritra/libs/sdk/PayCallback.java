/*
 * Turns a payment result code into one script message, choosing among three response types fixed
 * per command at construction.
 */
package com.alritra.libs.sdk;

import com.alritra.gamesdk.api.SDKCallBack;

import org.json.JSONException;

/**
 * 支付回调，所有支付命令共用：0为成功，-1为取消(没有取消类型时按失败)，其他为失败
 */

class PayCallback implements SDKCallBack.Base1 {

	private final SDKResponseCallback.SDKResponseType success_;
	private final SDKResponseCallback.SDKResponseType failed_;
	/**
	 * May be null; a -1 code then falls through to the failure branch.
	 */
	private final SDKResponseCallback.SDKResponseType cancel_;

	PayCallback(SDKResponseCallback.SDKResponseType success,
			SDKResponseCallback.SDKResponseType failed,
			SDKResponseCallback.SDKResponseType cancel)
	{
		success_ = success;
		failed_ = failed;
		cancel_ = cancel;
	}

	@Override
	public void callback(int code, String msg)
	{
		// Success sends the success type with msg under "result"; for example, code 0 with msg
		// "ok" gives a result of "ok".
		if(code == 0){
			JsonWrapper jr = new JsonWrapper();
			try {
				jr.setCmd(success_);
				jr.set("result", msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
		}else if(code == -1 && cancel_ != null){
			JsonWrapper jr = new JsonWrapper();
			try {
				jr.setCmd(cancel_);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
		}else{
			// Covers every other code, and -1 when there is no cancel type; sendFailedInfo
			// receives msg and the failed type.
			SDKResponseCallback.sendFailedInfo(msg, failed_);
		}
	}
}
