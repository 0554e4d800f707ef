/*
 * Static bridge between the script-side commands and the AlriTra game SDK. init must store the
 * activity before initSdk or SDKExit run, because both depend on it being a GameActivity. Results
 * from SDK callbacks such as exit and complaint are turned into JsonWrapper messages and passed to
 * SDKResponseCallback.onCallJSFunction.
 */
package com.alritra.libs.sdk;

import android.content.Context;
import android.os.Bundle;

import com.alritra.framework.util.Log;
import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.gameutil.GameUtil;
import com.alritra.gamesdk.util.Http;
import com.alritra.main.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegate {

	static final String TAG = SDKDelegate.class.getSimpleName();
	/**
	 * Holds the context from init. It stays null until init is called, and initSdk casts it to
	 * GameActivity.
	 */
	private static Context context_ = null;

	public static void init(final Context ctx){
		context_ = ctx;
	}
	
	/**
	 * Reads clientId and gameId from the game config JSON. A missing key throws JSONException,
	 * which the catch below prints, and the SDK is then left uninitialised.
	 */
	public static void initSdk(String sdkUrl, int isHideStartLogo ) {
		try {
			JSONObject gameConfig = SystemInfo.getInstance().getGameConfigJson();
			String clientId = gameConfig.getString("clientId");
			int gameId = gameConfig.getInt("gameId");
			// The literal "default" is replaced by the config's "sdk_url"; any other value is used
			// as given. For example, "default" becomes the config URL.
			if("default".equals(sdkUrl))
				sdkUrl = gameConfig.getString("sdk_url");
			
			Log.d(TAG, "clientId = " + clientId);
			Log.d(TAG, "gameId = " + gameId);
			Log.d(TAG, "loginUrl = " + sdkUrl);

			final GameActivity ctx = (GameActivity) context_;
			SDKAPI.getIns().init(ctx, gameId, clientId, sdkUrl);
			
			//如果开启轻视图
			if (isHideStartLogo == 1)
				SDKAPI.getIns().lightModeEnable();
	
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void SDKExit(String strPluginGameID){
		
		// Logs through android.util.Log directly rather than the framework Log wrapper.
		android.util.Log.w("sdk", "exit with " + strPluginGameID);
		// The exit callback codes go to the script side: 0 becomes user_click_exit_in_sdk and 1
		// becomes user_click_alritra_exit_in_sdk. Other codes send nothing.
		SDKAPI.getIns().exit(strPluginGameID, new SDKCallBack.Exit() {

			@Override
			public void callback(int responseCode) {
				switch (responseCode) {
					case 0:
						JsonWrapper result = new JsonWrapper();
						try {
							result.setCmd(SDKResponseCallback.SDKResponseType.user_click_exit_in_sdk);
							SDKResponseCallback.onCallJSFunction(result.getJsonStr());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
						
					case 1:
						JsonWrapper result1 = new JsonWrapper();
						try {
							result1.setCmd(SDKResponseCallback.SDKResponseType.user_click_alritra_exit_in_sdk);
							SDKResponseCallback.onCallJSFunction(result1.getJsonStr());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
						
					default:
						break;
				}
			}

		});
	}

	/**
	 * Copies every argument into a Bundle under lower-case keys, for example userId goes under
	 * "userid", and passes it with the URL to AlriTra.reportRealLog.
	 */
	public static void reportInstantLog(String logReportUrl, String clientId,
			int userId, int gameId, String uuid, String time, String eventId,
			String detail, int param1, int param2, int param3, int param4,
			int param5, int param6) {

		Bundle params = new Bundle();
		params.putString("clientid", clientId);
		params.putInt("userid", userId);
		params.putInt("gameid", gameId);
		params.putString("uuid", uuid);
		params.putString("time", time);
		params.putString("eventid", eventId);
		params.putString("detail", detail);
		params.putInt("param1", param1);
		params.putInt("param2", param2);
		params.putInt("param3", param3);
		params.putInt("param4", param4);
		params.putInt("param5", param5);
		params.putInt("param6", param6);

		Log.d(TAG, "logreporturl in SDKActionWrapper sever = " + logReportUrl + " and params = " + params.toString());

		AlriTra.reportRealLog(logReportUrl, params);

	}

	public static void complainUser(String strUid, String strType) {
		Log.d(TAG, "complainUser userId:" + strUid + " and type:" + strType);

		// Only success == 1 counts as success. Any other value sends the failure type, and both
		// branches pass on the same fields taken from msg.
		GameUtil.getIns().reportUser(strUid, strType, new SDKCallBack.UserInfo() {
			@Override
			public void callback(int success, String msg) {
				if (success == 1) {
					Log.d(TAG, "投诉成功：" + msg);
					JsonWrapper result = new JsonWrapper();
					try {
						result.setCmd(SDKResponseCallback.SDKResponseType.complain_the_other_user_succ);
						// msg must hold a "result" object. If it is missing, getJSONObject throws
						// and no message reaches the script side. optString gives "" for a missing
						// reportuserid or info.
						JSONObject json = Http.parseJson(msg).getJSONObject("result");
						String reportuserid = json.optString("reportuserid");
						result.set("reportUserId", reportuserid);
						String info = json.optString("info");
						result.set("info", info);
						SDKResponseCallback.onCallJSFunction(result.getJsonStr());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Log.d(TAG, "投诉失败：" + msg);
					JsonWrapper result = new JsonWrapper();
					try {
						result.setCmd(SDKResponseCallback.SDKResponseType.complain_the_other_user_fail);
						JSONObject json = Http.parseJson(msg).getJSONObject("result");
						String reportuserid = json.optString("reportuserid");
						result.set("reportUserId", reportuserid);
						String info = json.optString("info");
						result.set("info", info);
						SDKResponseCallback.onCallJSFunction(result.getJsonStr());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Empty body, so calls to this method do nothing.
	 */
	public static void reportUserAction(String strPluginGameID,
			String strSceneID) {

	}
}
