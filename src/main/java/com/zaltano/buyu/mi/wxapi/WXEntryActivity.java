/*
 * Activity that handles WeChat SDK callbacks. onCreate builds the API with the app id held by
 * WeixinShare and passes it the launching intent, and onNewIntent does the same when the activity
 * is reused. Responses arrive in onResp.
 */
package com.zaltano.buyu.mi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alritra.gamecenter.android.third.WeixinShare;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.SDKToast;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, WeixinShare.getInstance().getCurrentWxAppId(), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests from WeChat are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	public void onRespShare(BaseResp resp){
		Log.i("weixin", "onRespShare errCode=" + resp.errCode);
		// Shows a toast for denial, cancel and success, and a generic message for any other code.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				SDKToast.Toast("微信分享发送被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				SDKToast.Toast("微信分享取消");
				break;
			case BaseResp.ErrCode.ERR_OK:
				SDKToast.Toast("微信分享成功");
				break;
			default:
				SDKToast.Toast("微信分享发送返回");
				break;
		}
		// Forwards the raw error code whichever toast branch ran, then closes the activity.
		SDKCallBacks.getIns().onWeixinCallback(resp.errCode);
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
			// An authorization response is only logged; every other type goes through the share
			// handling, which finishes the activity.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
				SDKLog.i("授权！！");
			}else{
				SDKLog.i("分享！！");
				onRespShare(resp);
			}
	}
}
