/*
 * Command dispatcher for requests from the script side. init loads a native library and fills a
 * table that maps each "cmd" string to an SDKCmd handler. callSDKFunction parses the JSON text
 * into a map, looks up the handler by its "cmd" value and calls run with the whole map. The
 * remaining static methods delegate straight to AlriTraUtil or the SNSDelegate singleton.
 */
package com.alritra.libs.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alritra.framework.util.Log;
import com.alritra.gamesdk.util.AlriTraUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKManager{

	static final String TAG = SDKManager.class.getSimpleName();
	/**
	 * Filled only by init. If callSDKFunction runs before init, every lookup misses and only an
	 * alert is logged.
	 */
	private static Map<String, SDKCmd> sdkCmds_ = new HashMap<String, SDKCmd>();
	private static Gson gson = new Gson();
	public static void init(){

		// If the native library cannot be loaded, UnsatisfiedLinkError is thrown before any
		// command is registered.
		System.loadLibrary("nicai");
		
		// Keys must match the incoming "cmd" strings exactly, including spellings such as
		// "report_user_aciton". Putting the same key twice would keep only the last handler.
		sdkCmds_.put("initSdk", new InitSDKCmd());
		sdkCmds_.put("updateUrl", new UpdateUrlCmd());
		sdkCmds_.put("login", new LoginCmd());
		sdkCmds_.put("loginByType", new LoginByTypeCmd());
		sdkCmds_.put("getGameLoginType", new GetGameLoginTypeCmd());
		sdkCmds_.put("showLocalAccount", new ShowLocalAccountCmd());
		sdkCmds_.put("upgradeAccount", new UpgradeAccountCmd());
		sdkCmds_.put("logoutAccount", new LogoutAccountCmd());
		sdkCmds_.put("bindMobile", new BindMobileCmd());
		sdkCmds_.put("setUserInfo", new SetUserInfoCmd());
		sdkCmds_.put("getUserInfo", new GetUserInfoCmd());
		sdkCmds_.put("setPreHead", new SetUserPreHeadUrlCmd());	
		sdkCmds_.put("getSnsInfo", new GetSnsInfoCmd());
		sdkCmds_.put("bindBySnsId", new BindBySnsIdCmd());
		sdkCmds_.put("setUserAvatar", new SetUserAvatarCmd());
		sdkCmds_.put("postLifePic", new PostLifePicCmd());
		sdkCmds_.put("addFriend", new AddFriendCmd());
		sdkCmds_.put("deleteFriend", new DeleteFriendCmd());
		sdkCmds_.put("sendFriendReqVerify", new SendFriendReqVerifyCmd());
		sdkCmds_.put("getFriendList", new GetFriendListCmd());
		sdkCmds_.put("getReqFriendList", new GetReqFriendListCmd());
		sdkCmds_.put("getNearbyPlayer", new GetNearbyPlayerListCmd());
		sdkCmds_.put("postFriendContact", new PostFriendContactCmd());
		sdkCmds_.put("inviteFriendContact", new InviteFriendContactCmd());
		sdkCmds_.put("getRank", new GetRankCmd());
		sdkCmds_.put("inviteFriend", new InviteFriendCmd());
		sdkCmds_.put("reportLBS", new ReportLBSCmd());
		sdkCmds_.put("showForum", new ShowForumCmd());
		sdkCmds_.put("showCustomerService", new ShowCustomerServiceCmd());
		sdkCmds_.put("openFloatWnd", new OpenFloatWndCmd());
		sdkCmds_.put("hideFloatWnd", new HideFloatWndCmd());
		sdkCmds_.put("registerHomeKeyReceiver", new RegisterHomeKeyReceiverCmd());
		sdkCmds_.put("unregisterHomeKeyReceiver", new UnregisterHomeKeyReceiverCmd());
		sdkCmds_.put("buy", new BuyCmd());
		sdkCmds_.put("getProductlist", new GetProductlistCmd());
		sdkCmds_.put("payDiamond", new PayDiamondCmd());
		sdkCmds_.put("consumeDiamond", new ConsumeDiamondCmd());
		sdkCmds_.put("buyCoinDirect", new BuyCoinDirectCmd());
		sdkCmds_.put("buyDanjiProduct", new BuyDanjiProudctCmd());
		sdkCmds_.put("thirdExtend", new ThirdExtendCmd());
		sdkCmds_.put("share", new ShareCmd());
		sdkCmds_.put("clickStat", new ClickStatCmd());
		sdkCmds_.put("timerStat", new TimerStatCmd());
		sdkCmds_.put("ask_sdk_exit_ornot", new SDKExitCmd());
		sdkCmds_.put("report_client_instant_log", new ClientInstantLogCmd());
		sdkCmds_.put("complain_the_other_user", new ComplainTheOtherUserCmd());
		sdkCmds_.put("report_user_aciton", new ReportUserActionCmd());
		sdkCmds_.put("open_third_app", new OpenThirdAppCmd());
		sdkCmds_.put("third_app_install_or_not", new ThirdAppInstallOrNotCmd());
		sdkCmds_.put("hideSplashView", new HideSplashViewCmd());
		sdkCmds_.put("getV6VerifyCodeByPhoneNum", new GetV6VerifyCodeByPhoneNumCmd());
		sdkCmds_.put("rebindPhoneNum", new RebindPhoneNumCmd());
		sdkCmds_.put("jumpAppMarket", new jumpAppMarketCmd());
		sdkCmds_.put("AFTraceEvent", new AppFlyerTraceEventCmd());
		sdkCmds_.put("sendGamingInfo", new SendGamingInfoCmd());
		sdkCmds_.put("openPushSwitch", new OpenPushSwitchCmd());
	}

	/*	json string to map*/
	private static Map<String, Object> jsonToHashMap(String jsonString)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// Malformed JSON throws and is swallowed, which leaves the empty map. Gson returns
			// null for null or empty input, so callers must handle both null and empty.
			map = gson.fromJson(jsonString, new TypeToken<Map<String, Object>>() {}.getType());
		} catch (Exception e) {
		}
		return map;
	}
	
	/***************************HaskFunction**********************************/
	public static void callSDKFunction(String dataStr)
	{
		Log.i(TAG, "callJavaFunction-dataStr:"+dataStr);
		
		Map<String, Object> map = jsonToHashMap(dataStr);
		// A null or empty map both stop here, so neither a parse failure nor "{}" reaches a
		// handler.
		if(map == null || map.isEmpty()){
			Log.e(TAG, "callJavaFunction-dataStr:NULL");
			return;
		}
		
		if(!map.containsKey("cmd")){
			Log.e(TAG, "callJavaFunction-dataStr:have not cmd key");
			return;
		}
		
		// The "cmd" value is an Object from Gson. Only a JSON string can match a key, because a
		// numeric cmd arrives as a Double and misses.
		SDKCmd runcmd = sdkCmds_.get(map.get("cmd"));
		if(runcmd == null){
			Log.Alert(TAG, "sdkCmds_:have not the cmd key:"+map.get("cmd"));
			return;
		}
		// The handler runs on the caller's thread. Exceptions it does not catch, such as a
		// NullPointerException from a missing key, propagate to the caller.
		runcmd.run(map);
	}
	
	/**
	 * Returns AlriTraUtil.desEncodeString of the content unchanged.
	 */
	public static String callNicaiEncode(String content) 
	{
		return AlriTraUtil.desEncodeString(content);
	}

	/***************************GetInfo********************************/
    public static List<String> getLoginTypes()
    {
        // These getters forward to the SNSDelegate singleton and return its results as they are.
        return SNSDelegate.getInstance().GetLoginTypes();
    }
    public static String getLastLoginType()
    {
        return SNSDelegate.getInstance().GetLastLoginType();
    }
    public static boolean hasLocalAccount()
    {
        return SNSDelegate.getInstance().HasLocalAccount();
    }
    public static String getTypeName(String type)
    {
        return SNSDelegate.getInstance().GetTypeName(type);
    }
}
