/*
 * Delivers SDK results to the script side. The enum lists the response kinds a caller tags a
 * message with. sendFailedInfo pulls code, info and tips out of an error response, and
 * onCallJSFunction Base64-encodes a JSON string and hands it to FrameworkHelper on the Cocos2d-x
 * GL thread. init must run first with a Cocos2dxActivity, because every delivery casts the stored
 * context to that type.
 */
package com.alritra.libs.sdk;

import android.content.Context;
import android.os.Handler;

import com.alritra.framework.util.StringUtil;
import com.alritra.gamesdk.util.Http;
import com.alritra.main.FrameworkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class SDKResponseCallback {
	
	public enum SDKResponseType {
		login_success_ret,
		login_failed_ret,
		login_cancel_ret,
		longin_offline_game_ret,
		login_out_ret,
		set_password_success_ret,
		set_password_failed_ret,
		upgrade_account_success_ret,
		upgrade_account_failed_ret,
		upgrade_account_cancel_ret,
		set_user_info_success_ret,
		set_user_info_failed_ret,
		get_platform_user_success_ret,
		get_platform_user_failed_ret,
		set_pre_head_success_ret,
		set_pre_head_failed_ret,
		set_user_avatar_success_ret,
		set_user_avatar_failed_ret,
		post_life_pic_success_ret,
		post_life_pic_failed_ret,
		add_friend_success_ret,
		add_friend_failed_ret,
		delete_friend_success_ret,
		delete_friend_failed_ret,
		send_friend_request_verify_success_ret,
		send_friend_request_verify_failed_ret,
		get_friend_list_success_ret,
		get_friend_list_failed_ret,
		get_friend_req_list_success_ret,
		get_friend_req_list_failed_ret,
		get_nearby_player_success_ret,
		get_nearby_player_failed_ret,
		get_contact_list_success_ret,
		get_contact_list_failed_ret,
		invite_contact_friend_success_ret,
		invite_contact_friend_failed_ret,
		get_rank_list_success_ret,
		get_rank_list_failed_ret,
		report_lbs_success_ret,
		report_lbs_failed_ret,
		show_bbs_cancel_ret,
		buy_success_ret,
		buy_failed_ret,
		buy_cancel_ret,
		consume_diamond_success_ret,
		consume_diamond_failed_ret,
		pay_diamond_success_ret,
		pay_diamond_failed_ret,
		pay_diamond_cancel_ret,
		buy_coin_direct_success_ret,
		buy_coin_direct_failed_ret,
		buy_danji_product_success_ret,
		buy_danji_product_failed_ret,
		buy_danji_product_cancel_ret,
		pay_process_timeout,
		pay_processing_ret,
		third_extend_success_ret,
		third_extend_failed_ret,
		complain_the_other_user_succ,
		complain_the_other_user_fail,
		third_app_install_ret,
		weixin_share_success_ret,
		weixin_share_failed_ret,
		get_game_login_type_success_ret,
		get_game_login_type_failed_ret,
		user_click_exit_in_sdk,
		user_click_alritra_exit_in_sdk,
		V6_send_smscode_success_ret,
		V6_send_smscode_failed_ret,
		V6_exchange_mobile_success_ret,
		V6_exchange_mobile_failed_ret,
		get_sns_info_succ,
		get_sns_info_fail,
		bind_sns_id_succ,
		bind_sns_id_fail,
		consume_userid_error_ret
	}

	/**
	 * Set by init. A null or non-Cocos2dxActivity value makes onCallJSFunction fail on the cast or
	 * the call.
	 */
	private static Context context_ = null;
	
	public static void init(final Context ctx){
		context_ = ctx;
	}
	
	/**
	 * Looks for fields in the "result" object first, then in the "error" object, then at the top
	 * level. For example, {"error":{"code":3,"info":"x"}} gives errorCode 3 and errorInfo "x".
	 * Fields that are missing keep their defaults of -1 and "".
	 */
	public static void sendFailedInfo(String result, SDKResponseType type) {
		String erroInf = "";
		String tips = "";
		int code = -1;

		try {
			JSONObject resultObj = Http.parseJson(result);

			JSONObject json = null;

			if (resultObj.has("result")) {
				// optJSONObject yields null when "result" is not an object, so the search moves on
				// to "error".
				json = resultObj.optJSONObject("result");
			}

			if (json == null && resultObj.has("error")) {
				// getJSONObject throws when "error" is not an object, which sends control to the
				// catch with code still -1.
				json = resultObj.getJSONObject("error");
			}

			if (json == null) {
				json = resultObj;
			}

			if (json.has("info")) {
				erroInf = json.getString("info");
			}
			if (json.has("code")) {
				code = json.getInt("code");
			}

			if (json.has("tips")) {
				tips = json.getString("tips");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// On any parse failure the raw result text becomes the error info. This also replaces
			// an info value read before the failure.
			erroInf = result;
		}

		try {
			JsonWrapper jsonWrapper = new JsonWrapper();
			jsonWrapper.setCmd(type);
			jsonWrapper.set("errorCode", code);
			jsonWrapper.set("errorInfo", erroInf);
			// The same text is sent under both "errorInfo" and "content".
			jsonWrapper.set("content", erroInf);
			jsonWrapper.set("tips", tips);
			
			SDKResponseCallback.onCallJSFunction(jsonWrapper.getJsonStr());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void onCallJSFunction(final String dataStr){
		
		Cocos2dxActivity ctx = (Cocos2dxActivity)context_;
        // The work is posted rather than run inline, so FrameworkHelper.onSDKCallJSFunction always
        // runs on the GL thread, whatever thread the SDK callback used.
        ctx.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            	// getBytes() uses the platform default charset before Base64 encoding.
            	String strBase64 = StringUtil.base64String(dataStr.getBytes());
                FrameworkHelper.onSDKCallJSFunction(strBase64);
            }
        });
	}
	
	public static void onCallJSDelay(final String dataStr, int time) {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one. time is a delay in milliseconds, after which delivery still moves to the
		// GL thread.
		Handler handle = new Handler();
		handle.postDelayed(new Runnable() {
			@Override
			public void run() {

				SDKResponseCallback.onCallJSFunction(dataStr);
			}
		}, time);
	}
}
