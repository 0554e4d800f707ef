/*
 * Connects the game's script layer to the platform SDK for login, account, profile, avatar,
 * friend, ranking, sharing and push-setting features. Most public methods pass a request to
 * SDKAPI, GameUtil, LightModeHelper, CUserInfo or the EventBus. Their callbacks turn the numeric
 * result code into a JsonWrapper whose cmd names a SDKResponseCallback response type, then hand
 * its JSON string to SDKResponseCallback. The one eagerly created instance registers the Weixin
 * share callback when the class is initialised. Shared mutable state has two parts. The
 * guest-retry flag links Login, checkGuestLoginResult, LoginByType and loginCallback into a
 * one-time fallback. The static SnsInfo must be filled by getSnsInfo before bindBySnsId can bind.
 */
package com.alritra.libs.sdk;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.zaltano.buyu.mi.R;
import com.alritra.framework.util.BitmapUtil;
import com.alritra.framework.util.FileManager;
import com.alritra.framework.util.SystemInfo;
import com.alritra.framework.util.Validator;
import com.alritra.gamesdk.api.LightModeHelper;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.event.EventBus;
import com.alritra.gamesdk.event.data.WeixinShareData;
import com.alritra.gamesdk.gameutil.GameUtil;
import com.alritra.gamesdk.login.model.SnsInfo;
import com.alritra.gamesdk.util.CUserInfo;
import com.alritra.gamesdk.util.Http;
import com.alritra.gamesdk.util.AlriTraLocation;
import com.alritra.main.FrameworkHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton: the constructor is private and instance_ is built in the static initializer, so
 * getInstance returns that same object on every call. Callers never construct this class
 * themselves.
 */
public class SNSDelegate {
    final static String TAG = SNSDelegate.class.getSimpleName();
    /**
     * Created eagerly, so the constructor's Weixin callback registration runs once, as soon as the
     * class is first initialised.
     */
    private static SNSDelegate instance_ = new SNSDelegate();
    /**
     * Written only by getSnsInfo on code 0 and read only by bindBySnsId. Nothing in this class
     * resets it, so a later failed getSnsInfo leaves the earlier value in place.
     */
    private static SnsInfo _snsInfo = null;

    private SNSDelegate() {
        SDKCallBacks.getIns().setWeixin(new SDKCallBack.Weixin() {
            @Override
            public void callback(int code) {
                // Starts as the success type and switches to the failure type for any code other
                // than 0. For example, code 0 gives weixin_share_success_ret and code -2 gives
                // weixin_share_failed_ret.
                SDKResponseCallback.SDKResponseType type = SDKResponseCallback.SDKResponseType.weixin_share_success_ret;
                if(code == 0) {
                    com.alritra.framework.util.Log.d(TAG, "weixin share success");
                } else {
                    com.alritra.framework.util.Log.d(TAG, "weixin share failed");
                    type = SDKResponseCallback.SDKResponseType.weixin_share_failed_ret;
                }

                JsonWrapper jr = new JsonWrapper();
                try {
                    jr.setCmd(type);
                    // The raw code is sent in both cases, so the script side can tell different
                    // failure codes apart.
                    jr.set("errCode", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent through onCallJSDelay with a delay argument of 500, not through
                // onCallJSFunction as the login results are.
                SDKResponseCallback.onCallJSDelay(jr.getJsonStr(), 500);
            }
        });
    }

    public static SNSDelegate getInstance() {
        return instance_;
    }

    /**
     * Passes the url straight to SDKAPI.updateServer. No result message is sent from here.
     */
    public void updateServer(String url) {
        com.alritra.framework.util.Log.d(TAG, "callback come in url = " + url);
        SDKAPI.getIns().updateServer(url);
    }

    /**
     * Same as setAccountInfoWithSDK with the sdk field fixed to "alritra". getUserInfo and the
     * avatar uploads use this form.
     */
    void setAccountInfo(String result, SDKResponseCallback.SDKResponseType type) {
        setAccountInfoWithSDK(result, type, "alritra");
    }

    /**
     * The input must be a JSON object holding a "result" object with an integer "code". Only code
     * 0 produces a message. Any other code sends nothing, and malformed JSON is printed and also
     * sends nothing. The script therefore gets no account message on failure from this path.
     */
    void setAccountInfoWithSDK(String result, SDKResponseCallback.SDKResponseType type, String sdk) {
        com.alritra.framework.util.Log.d(TAG, "setAccountInfo:" + result);
        try {
            JSONObject resultJson = new JSONObject(result);
            JSONObject resultObj = resultJson.getJSONObject("result");
            int code = resultObj.getInt("code");
            if (code == 0) {
                // The opt getters fill in defaults for absent keys: an empty string for purl, name
                // and phonenumber, and 0 for sex.
                String head = resultObj.optString("purl");
                String platformName = resultObj.optString("name");
                int platformSex = resultObj.optInt("sex");
                String platformPhoneNumber = resultObj.optString("phonenumber");
                JsonWrapper jr = new JsonWrapper();
                jr.setCmd(type);
                jr.set("purl", head);
                jr.set("name", platformName);
                jr.set("sex", platformSex);
                jr.set("phonenumber", platformPhoneNumber);
                jr.set("sdk", sdk);
                // The message repeats the profile fields under the same key names and adds the sdk
                // name passed in.
                SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the SDK login result and forwards the account and connection data to the script. The
     * code parameter is not read here. Parsing goes through Http.parseJson, while
     * setAccountInfoWithSDK uses new JSONObject.
     */
    private void onLoginSuccess(int code, String result) {
        try {
            JSONObject resultJson = Http.parseJson(result);
            JSONObject resultObj = resultJson.getJSONObject("result");
            // Each value starts at a default and is replaced only when its key exists. A result
            // holding only {"userId":5} sends userId 5, server "", port 0, connectTimeOut 35,
            // heartBeat 6 and empty strings elsewhere.
            String server = "";
            int port = 0;
            int userId = 0;
            int userType = 0;
            int isCreate = 0;
            String userMobile = "";
            int changePwdCount = 0;
            String authorCode = "";
            String authInfo = "";
            // deviceModel comes from the device's Build.MODEL, not from the server response.
            String model = Build.MODEL;
            String userName = "";
            String userEmail = "";
            String userPwd = "";
            // Defaults used when the server sends no connectTimeOut or heartBeat. A server value
            // replaces them even when it is 0.
            int timeout = 35;
            int beat = 6;
            String loguploadurl = "";
            String logreporturl = "";
            String token = "";

            if (resultObj.has("userId")) {
                userId = resultObj.getInt("userId");
            }

            if (resultObj.has("authorCode")) {
                authorCode = resultObj.getString("authorCode");
            }
            if (resultObj.has("authInfo")) {
                authInfo = resultObj.getString("authInfo");
            }

            // The TCP server address is nested. ip and port are read only inside tcpsrv and are
            // sent flattened as server and port.
            if (resultObj.has("tcpsrv")) {
                JSONObject obj = resultObj.getJSONObject("tcpsrv");
                if (obj.has("ip")) {
                    server = obj.getString("ip");
                }
                if (obj.has("port")) {
                    port = obj.getInt("port");
                }
            }
            if (resultObj.has("userName")) {
                userName = resultObj.getString("userName");
            }
            if (resultObj.has("userEmail")) {
                userEmail = resultObj.getString("userEmail");
            }
            if (resultObj.has("userPwd")) {
                userPwd = resultObj.getString("userPwd");
            }
            if (resultObj.has("mobile")) {
                userMobile = resultObj.getString("mobile");
            }
            if (resultObj.has("isCreate")) {
                isCreate = resultObj.getInt("isCreate");
            }
            if (resultObj.has("userType")) {
                userType = resultObj.getInt("userType");
            }
            if (resultObj.has("changePwdCount")) {
                changePwdCount = resultObj.getInt("changePwdCount");
            }
            if(resultObj.has("connectTimeOut")){
                timeout = resultObj.getInt("connectTimeOut");
            }
            if(resultObj.has("heartBeat")){
                beat = resultObj.getInt("heartBeat");
            }
            // The log urls are nested under logclient and are sent flattened as loguploadurl and
            // logreporturl. A missing logclient leaves both empty.
            if(resultObj.has("logclient")){
                JSONObject logClient = resultObj.getJSONObject("logclient");
                if (logClient.has("loguploadurl")) {
                    loguploadurl = logClient.getString("loguploadurl");
                }
                if(logClient.has("logreporturl")){
                    logreporturl = logClient.getString("logreporturl");
                }
            }
            if(resultObj.has("token")){
                token = resultObj.getString("token");
            }

            com.alritra.framework.util.Log.d(TAG, "uid - " + userId + " and userEmail is " + userEmail
                    + " and model is " + model);
            // Outgoing keys mostly copy the incoming ones. The exceptions are deviceModel and the
            // flattened tcpsrv and logclient fields.
            JsonWrapper jr = new JsonWrapper();
            jr.setCmd(SDKResponseCallback.SDKResponseType.login_success_ret);
            jr.set("userId", userId);
            jr.set("userName", userName);
            jr.set("mobile", userMobile);
            jr.set("userEmail", userEmail);
            jr.set("userType", userType);
            jr.set("isCreate", isCreate);
            jr.set("changePwdCount", changePwdCount);
            jr.set("authorCode", authorCode);
            jr.set("userPwd", userPwd);
            jr.set("deviceModel", model);
            jr.set("server", server);
            jr.set("port", port);
            jr.set("authInfo", authInfo);
            jr.set("heartBeat", beat);
            jr.set("connectTimeOut", timeout);
            jr.set("loguploadurl", loguploadurl);
            jr.set("logreporturl", logreporturl);
            jr.set("token", token);
            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the raw SDK result text as the failure payload through sendFailedInfo.
     */
    private void onLoginFailure(int code, String result) {
        com.alritra.framework.util.Log.d(TAG, "login onFailure code = " + code + " and result = " + result);
        SDKResponseCallback.sendFailedInfo(result, SDKResponseCallback.SDKResponseType.login_failed_ret);
    }

    /**
     * Returns true only when it has started a fallback login. That happens when the failure JSON
     * has error.code 10002 and the guest_login_type string resource is non-empty. On a true result
     * the caller does not report the failure, because loginCallback will report the retry's
     * outcome instead.
     */
    public boolean checkGuestLoginResult(String result) {
        boolean ret = false;
        // A null result returns false at once, so the caller reports the failure normally.
        if (result != null) {
            try {
                Log.w("GuestLoginType", "login failed ret:" + result);
                JSONObject resultJson = Http.parseJson(result);
                // getJSONObject throws when "error" is absent. The catch below then logs it and
                // the method returns false.
                JSONObject errObj = resultJson.getJSONObject("error");
                if (errObj != null) {
                    int code = errObj.getInt("code");
                    // Any other error code returns false, so the original failure is reported as
                    // is.
                    if (code == 10002) {
                        String guestLoginType =
                                FrameworkHelper.getApplicationContext().getString(R.string.guest_login_type);
                        Log.w("GuestLoginType", guestLoginType);
                        if (guestLoginType != null && !guestLoginType.equals("")) {
                            // The flag must be set before LoginByType runs. loginCallback reads it
                            // to know that its result belongs to this one-time retry, and it then
                            // reports a second failure instead of retrying again.
                            guestRetried_ = true;
                            // The configured type is used as given. LoginByType substitutes only
                            // when the requested type is "tyGuest", so this call is passed through
                            // unchanged.
                            LoginByType(guestLoginType);
                            ret = true;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("GuestLoginType", e.getMessage());
            }
        }
        return ret;
    }

    /**
     * Result codes map to messages as follows. 0 means success, after the float window is shown. 1
     * means failure or the guest fallback. 3 becomes login_out_ret. -1 means cancel. 2 becomes the
     * delayed offline-game message after the float window is shown. Other codes are ignored.
     */
    public void Login() {
        com.alritra.framework.util.Log.d(TAG, "Login");
        SDKAPI.getIns().login(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String result) {
                Log.w("xoxo", String.format("SDKAPI login callback code=%d", code));
                switch (code) {
                    case 0:
                        // The float-window event is published before the success message is built,
                        // on every success path in this class.
                        openFloatCrossWnd();
                        onLoginSuccess(code, result);
                        break;
                    case 1:
                        // 自动尝试免登录方式登录
                        if (!checkGuestLoginResult(result)) {
                            onLoginFailure(code, result);
                        }
                        break;
                    case 3:
                        // Code 3 sends only the cmd, with no other fields.
                        JsonWrapper jr1 = new JsonWrapper();
                        try {
                            jr1.setCmd(SDKResponseCallback.SDKResponseType.login_out_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jr1.getJsonStr());
                        break;
                    case -1:
                        onLoginCancel();
                        break;
                    // This is the only login outcome sent with the 500 delay argument. The float
                    // window still opens as it does on success.
                    case 2:
                        openFloatCrossWnd();
                        {
                            JsonWrapper jr = new JsonWrapper();
                            try {
                                jr.setCmd(SDKResponseCallback.SDKResponseType.longin_offline_game_ret);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SDKResponseCallback.onCallJSDelay(jr.getJsonStr(), 500);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends a cmd-only cancel message. All three login entry points use it for code -1.
     */
    private void onLoginCancel() {
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.login_cancel_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /** Set while the guest fallback's login runs, so that it falls back only once. */
    private boolean guestRetried_ = false;
    /**
     * One shared callback object is passed to every loginByType call, so guest-retry state lives
     * in guestRetried_ rather than in a new callback per call.
     */
    private SDKCallBack.Login loginCallback = new SDKCallBack.Login() {
        @Override
        public void callback(int code, String result) {
            Log.w("xoxo", String.format("SDKAPI loginByType# callback code=%d", code));
            // The flag is copied and then cleared before the switch. If case 1 starts another
            // fallback through checkGuestLoginResult, that call sets the flag again, and the new
            // value must survive. Clearing it after the switch would erase it.
            boolean guestRetried = guestRetried_;
            guestRetried_ = false;
            switch (code) {
                case 0:
                    openFloatCrossWnd();
                    onLoginSuccess(code, result);
                    break;
                case 1:
                    // The fallback calls LoginByType again with the configured type, once; if that
                    // login fails too, the failure is reported.
                    if (guestRetried || !checkGuestLoginResult(result)) {
                        onLoginFailure(code, result);
                    }
                    break;
                case 3: {
                    JsonWrapper jr1 = new JsonWrapper();
                    try {
                        jr1.setCmd(SDKResponseCallback.SDKResponseType.login_out_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSFunction(jr1.getJsonStr());
                }
                break;
                case -1:
                    onLoginCancel();
                    break;
                case 2: {
                    // Same offline handling as in Login: the float window opens and a delayed
                    // cmd-only message follows.
                    openFloatCrossWnd();
                    JsonWrapper jr = new JsonWrapper();
                    try {
                        jr.setCmd(SDKResponseCallback.SDKResponseType.longin_offline_game_ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SDKResponseCallback.onCallJSDelay(jr.getJsonStr(), 500);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * type must not be null, because equals is called on it. Take the case where guest login is
     * not allowed and the guest_login_type resource holds a type T. A request for "tyGuest" is
     * then sent to the SDK as T. If the resource is empty, "tyGuest" passes through unchanged.
     */
    public void LoginByType(String type) {
        com.alritra.framework.util.Log.d(TAG, "LoginByType");

        // 如果选择游客登陆，但不能使用游客登陆，自动使用配置的登陆方式
        String guestLoginType = FrameworkHelper.getApplicationContext().getString(R.string.guest_login_type);
        if (!FrameworkHelper.isCanGuestLogin() && type.equals("tyGuest")
                && guestLoginType != null && !guestLoginType.equals("")) {
            Log.w("guestLoginType", "replace tyGuest with " + guestLoginType);
            type = guestLoginType;
        }

        // Every typed login reports through loginCallback, including the fallback that
        // checkGuestLoginResult starts.
        SDKAPI.getIns().loginByType(type, loginCallback);
    }

    /**
     * Shows the SDK's stored-account picker. Unlike Login, code 1 is reported at once with no
     * guest fallback.
     */
    public void ShowLocalAccount() {
        com.alritra.framework.util.Log.d(TAG, "ShowLocalAccount");
        SDKAPI.getIns().showLocalAccount(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String result) {
                switch (code) {
                    case 0:
                        openFloatCrossWnd();
                        onLoginSuccess(code, result);
                        break;
                    case 1:
                        onLoginFailure(code, result);
                        break;
                    case -1:
                        onLoginCancel();
                        break;
                    case 3:
                        JsonWrapper jr1 = new JsonWrapper();
                        try {
                            jr1.setCmd(SDKResponseCallback.SDKResponseType.login_out_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(jr1.getJsonStr());
                        break;
                    case 2:
                        openFloatCrossWnd();
                        {
                            JsonWrapper jr = new JsonWrapper();
                            try {
                                jr.setCmd(SDKResponseCallback.SDKResponseType.longin_offline_game_ret);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            SDKResponseCallback.onCallJSDelay(jr.getJsonStr(), 500);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns the SDK's list object directly. No copy is made here.
     */
    public List<String> GetLoginTypes() {
        com.alritra.framework.util.Log.d(TAG, "GetLoginTypes");
        return SDKAPI.getIns().getRegistLoginTypes();
    }

    /**
     * setCmd runs before parsing. If result lacks result.config, the JSONException is printed and
     * the message is still sent with the cmd and no config.
     */
    private void onGetGameLoginTypeSuccess(String result) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.get_game_login_type_success_ret);
            JSONObject resultJson = new JSONObject(result);
            JSONObject resultObj = resultJson.getJSONObject("result");
            JSONObject configObj = resultObj.getJSONObject("config");
            jr.set("config", configObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * The raw result text is sent under errorinfo and is not parsed.
     */
    private void onGetGameLoginTypeFailed(String result) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.get_game_login_type_failed_ret);
            jr.set("errorinfo", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * Any code other than 0, negative ones included, is treated as failure.
     */
    public void GetGameLoginType() {
        LightModeHelper.getInstance().getLoginConfig(new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String result) {
                switch (code) {
                    case 0:
                        onGetGameLoginTypeSuccess(result);
                        break;
                    default:
                        onGetGameLoginTypeFailed(result);
                        break;
                }
            }
        });

    }

    /**
     * Reads the last login type from LightModeHelper. No SDK round trip is made and no message is
     * sent.
     */
    public String GetLastLoginType() {
        com.alritra.framework.util.Log.d(TAG, "GetLastLoginType");
        return LightModeHelper.getInstance().getLastLoginType();
    }

    public static String GetTypeName(String type) {
        return LightModeHelper.getInstance().getTypeName(type);
    }

    /**
     * Counts the stored login entries whose "id" LightModeHelper marks as visible by default. It
     * returns true when at least one is found. With data [{"id":"a"},{"id":"b"}] and only "b"
     * visible, count is 1 and the result is true.
     */
    public boolean HasLocalAccount() {
        boolean has = false;
        String data = GetLoginData();
        int count = 0;
        try {
            // If the login data is not a JSON array, the exception is printed before anything is
            // counted, and the method returns false.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject json = (JSONObject) jsonArray.get(i);
                // optString gives an empty id for an entry without "id". That empty id is still
                // passed to the visibility check.
                String tyUid = json.optString("id");
                if (GetTyUidDefaultVisibility(tyUid)) {
                    count++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (count > 0) {
            has = true;
        }
        return has;
    }

    public String GetLoginData() {
        com.alritra.framework.util.Log.d(TAG, "getLoginData");
        return LightModeHelper.getInstance().getLoginData();
    }

    /**
     * Passes the uid to LightModeHelper and returns its answer. Nothing is cached here.
     */
    public String GetTyUidSource(String uid) {
        com.alritra.framework.util.Log.d(TAG, "GetTyUidSource");
        return LightModeHelper.getInstance().getTyUidSource(uid);
    }

    public boolean GetTyUidDefaultVisibility(String uid) {
        com.alritra.framework.util.Log.d(TAG, "GetTyUidDefaultVisibility");
        return LightModeHelper.getInstance().getTyUidDefaultVisibility(uid);
    }

    /**
     * Sends a cmd-only success message. upgradeAccount and bindMobile share it.
     */
    private void onUpgradeAccountSuccess() {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.upgrade_account_success_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * Forwards the raw SDK text through sendFailedInfo under the upgrade-account failure type.
     */
    private void onUpgradeAccountFailed(String result) {
        com.alritra.framework.util.Log.d(TAG, "onFailure--------------");
        SDKResponseCallback.sendFailedInfo(result, SDKResponseCallback.SDKResponseType.upgrade_account_failed_ret);
    }

    private void onUpgradeAccountCancel() {
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.upgrade_account_cancel_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * Runs the SDK's switchAccount flow and reports it with the upgrade-account messages. Code 2
     * only opens the float window and sends nothing. Other unlisted codes are ignored.
     */
    public void upgradeAccount() {
        com.alritra.framework.util.Log.d(TAG, "upgradeAccount");

        SDKAPI.getIns().switchAccount(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String result) {
                switch (code) {
                    case 0:
                        openFloatCrossWnd();
                        onUpgradeAccountSuccess();
                        break;
                    case 1:
                        onUpgradeAccountFailed(result);
                        break;
                    case 2:
                        openFloatCrossWnd();
                        break;
                    case -1:
                        onUpgradeAccountCancel();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * No callback is passed here, so this method sends no result message itself.
     */
    public void logoutAccount() {
        com.alritra.framework.util.Log.d(TAG, "logoutAccount");

        SDKAPI.getIns().logout();
    }

    /**
     * Reuses the upgrade-account success, failure and cancel messages, so the script cannot tell a
     * mobile binding from an account upgrade by cmd. Unlike upgradeAccount, success does not open
     * the float window.
     */
    public void bindMobile() {
        SDKAPI.getIns().bindAccountByMobile(new SDKCallBack.Login() {
            @Override
            public void callback(int code, String result) {
                switch (code) {
                    case 0:
                        onUpgradeAccountSuccess();
                        break;
                    case 1:
                        onUpgradeAccountFailed(result);
                        break;
                    case -1:
                        onUpgradeAccountCancel();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends only the cmd. The msg argument is logged nowhere and is not passed on.
     */
    private void onGetV6VerifyCodeSuccess(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.V6_send_smscode_success_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * Puts the SDK message under errorinfo so the script can show why sending the code failed.
     */
    private void onGetV6VerifyCodeFailed(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.V6_send_smscode_failed_ret);
            jr.set("errorinfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * Any non-zero code is reported as failure.
     */
    void getV6VerifyCode(String phone, int userId) {
        SDKAPI.getIns().getV6VerfyCode(phone, "3", new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        onGetV6VerifyCodeSuccess(msg);
                        break;
                    default:
                        onGetV6VerifyCodeFailed(msg);
                        break;
                }
            }
        });
    }

    /**
     * Success carries only the cmd. The msg text is not forwarded.
     */
    private void onExchangeMobileSuccess(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.V6_exchange_mobile_success_ret);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    private void onExchangeMobileFailed(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.V6_exchange_mobile_failed_ret);
            jr.set("errorinfo", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    /**
     * All five strings are passed to the SDK unchanged, and any non-zero code becomes the failure
     * message.
     */
    void exchangeMobile(String mobile, String vcode, String password,
                        String userId, String extra) {
        SDKAPI.getIns().exchangeMobile(mobile, vcode, password, userId, extra, new SDKCallBack.Base1() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        onExchangeMobileSuccess(msg);
                        break;
                    default:
                        onExchangeMobileFailed(msg);
                        break;
                }
            }
        });
    }

    /**
     * sdk is final so the callback can pass it along. The success payload then carries this sdk
     * name in place of "alritra".
     */
    public void setUserInfo(String name, String truename, String address, String idcardno,
                            String phonenumber, String strSex, final String sdk) {
        com.alritra.framework.util.Log.d(TAG, "setUserInfo");
        // The sdk name is sent both to GameUtil and, through setAccountInfoWithSDK, in the success
        // payload.
        GameUtil.getIns().setUserInfo(name, truename, address, idcardno,
                phonenumber, strSex, sdk, new SDKCallBack.UserInfo() {
                    @Override
                    public void callback(int code, String msg) {
                        switch (code) {
                            case 0:
                                com.alritra.framework.util.Log.d(TAG, "setUserInfo SUCC, code is " + code + " and info is " + msg);
                                // The success message goes out only if msg itself holds
                                // result.code 0. A code 0 callback whose body carries another code
                                // sends nothing.
                                setAccountInfoWithSDK(msg, SDKResponseCallback.SDKResponseType.set_user_info_success_ret, sdk);
                                break;
                            case 1:
                                com.alritra.framework.util.Log.e(TAG, "setUserInfo fail, fail code is " + code + " and fail info is " + msg);
                                // Code 1 forwards the raw msg. Codes other than 0 and 1 produce no
                                // message at all.
                                SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.set_user_info_failed_ret);
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the platform profile and reports it through setAccountInfo, so the sdk field is
     * always "alritra".
     */
    public void getUserInfo() {
        com.alritra.framework.util.Log.d(TAG, "getUserInfo");
        GameUtil.getIns().getUserInfo(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "setUserInfo SUCC, code is " + code + " and info is " + msg);
                        setAccountInfo(msg, SDKResponseCallback.SDKResponseType.get_platform_user_success_ret);
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getUserInfo fail, fail code is " + code + " and fail info is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_platform_user_failed_ret);
                        break;

                    default:
                        break;
                }
            }
        });
    }

    public void setPreHeadUrl(String preHeadUrl) {
        // 设置预设头像
        com.alritra.framework.util.Log.d(TAG, "setPreHeadUrl");
        // An invalid url skips the upload entirely. No success or failure message is sent, so the
        // script waits for nothing.
        if (Validator.isValidString(preHeadUrl)) {
            GameUtil.getIns().upLoadPreHead(preHeadUrl, new SDKCallBack.UserInfo() {
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        case 0:
                            com.alritra.framework.util.Log.d(TAG, "Post Head File SUCC, info is " + msg);
                            // The server reply is parsed like a profile reply. Only result.code 0
                            // produces the success message with the new purl.
                            setAccountInfo(msg, SDKResponseCallback.SDKResponseType.set_pre_head_success_ret);
                            break;
                        case 1:
                            com.alritra.framework.util.Log.e(TAG, "Post Head File Fail, Fail err msg is " + msg);
                            SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.set_pre_head_failed_ret);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public void setUserAvatar() {
        // 通过平台设置头像
        com.alritra.framework.util.Log.d(TAG, "setUserAvatar");
        // Hands avatar selection to FrameworkHelper. No result message is sent from this method.
        FrameworkHelper.setUserCustomAvatar();
    }

    public void setUserAvatarByFile(Bitmap bm) {
        // 设置自定义的头像
        com.alritra.framework.util.Log.d(TAG, "setDefineHead setUserAvatarByFile");
        // A null bitmap only logs an error. No failure message is sent to the script.
        if (bm != null) {
            SystemInfo.getInstance().getGameConfigJson();
            FileManager manager = FileManager.getInstance();
            // Builds the target as <writable path>/fish/user_new_head.jpg. For a writable path
            // "/data/x" the file is /data/x/fish/user_new_head.jpg. The same file name is used on
            // every call.
            String strDir = manager.getWritablePath(true);
            try {
                String path = strDir + "/fish";
                // The fish directory is created on first use. Later calls find it and skip
                // creation.
                if(!manager.isFileExist(path)){
                    manager.createDir(path);
                }
                strDir = path + File.separator + "user_new_head.jpg";
                BitmapUtil.savePic(bm, strDir);
                // The upload starts only after savePic returns without throwing. Its result comes
                // back through setUserAvatarByDir's callback.
                setUserAvatarByDir(strDir);
            } catch (Exception e) {
                e.printStackTrace();
                SDKResponseCallback.sendFailedInfo(e.getMessage(), SDKResponseCallback.SDKResponseType.set_user_avatar_failed_ret);
            }
        } else {
            com.alritra.framework.util.Log.e(TAG, "上传的图片为空");
        }
    }

    /**
     * Uploads an existing image file. Both setUserAvatarByFile and direct callers end here, and
     * they share the avatar success and failure messages.
     */
    public void setUserAvatarByDir(String userDefineHeadFile) {
        // 设置自定义的头像
        com.alritra.framework.util.Log.d(TAG, "setDefineHead: " + userDefineHeadFile);

        GameUtil.getIns().upLoadNativeHead(userDefineHeadFile, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                com.alritra.framework.util.Log.d(TAG, "Post_Head_File, info is " + msg + ",code is " + code);
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "Post Head File SUCC, info is " + msg);
                        // As with the preset avatar, success is sent only when the reply's own
                        // result.code is 0.
                        setAccountInfo(msg, SDKResponseCallback.SDKResponseType.set_user_avatar_success_ret);
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "Post Head File Fail, Fail err msg is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.set_user_avatar_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void postLifePic() {
        // 上传生活照
        com.alritra.framework.util.Log.d(TAG, "postLifePic");
        // Delegates to FrameworkHelper. No result message is produced here.
        FrameworkHelper.postLifePic();
    }

    public void postLifePicByPath(String strPic) {
        // 上传生活照
        com.alritra.framework.util.Log.d(TAG, "userPostLifePic");
        // The observer reports through two methods instead of a code. A failure forwards errInfo,
        // and a success sends only the cmd without the result text.
        CUserInfo.uploadLifePic(strPic, new CUserInfo.IUploadHeadOb() {
            @Override
            public void onUploadFail(int errCode, String errInfo) {
                com.alritra.framework.util.Log.d(TAG, "ErrCode is " + errCode + " and error info is " + errInfo);
                SDKResponseCallback.sendFailedInfo(errInfo, SDKResponseCallback.SDKResponseType.post_life_pic_failed_ret);
            }

            @Override
            public void onUploadSucc(String result) {
                com.alritra.framework.util.Log.d(TAG, "Upload SUCC, and succ info is " + result);
                JsonWrapper job = new JsonWrapper();
                try {
                    job.setCmd(SDKResponseCallback.SDKResponseType.post_life_pic_success_ret);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponseCallback.onCallJSFunction(job.getJsonStr());
            }
        });
    }

    public void addFriend(String userId) {
        // 添加好友
        com.alritra.framework.util.Log.d(TAG, "addFriend");
        // Success sends only the cmd. The server reply is logged but not forwarded.
        GameUtil.getIns().addFriend(userId, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "addFriend onSuccess and result is " + msg);
                        JsonWrapper job = new JsonWrapper();
                        try {
                            job.setCmd(SDKResponseCallback.SDKResponseType.add_friend_success_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(job.getJsonStr());
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "addFriend onFailure and error info is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.add_friend_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void deleteFriend(String friendId) {
        // 删除好友
        com.alritra.framework.util.Log.d(TAG, "deleteFriend");
        // Like addFriend, success carries no reply data. Only code 1 is reported as failure, and
        // other codes are ignored.
        GameUtil.getIns().deleteFriend(friendId, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "deleteFriend onSuccess and result is " + msg);
                        JsonWrapper job = new JsonWrapper();
                        try {
                            job.setCmd(SDKResponseCallback.SDKResponseType.delete_friend_success_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(job.getJsonStr());
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "deleteFriend onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.delete_friend_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void sendFriendReqVerify(String userId, int flag) {
        // 发送好友同意请求
        com.alritra.framework.util.Log.d(TAG, "getFriendReqVerify");
        // userId and flag go to confirmFriendRequest unchanged. Success is cmd-only.
        GameUtil.getIns().confirmFriendRequest(userId, flag, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "sendFriendReqVerify onSuccess and result is " + msg);
                        JsonWrapper job = new JsonWrapper();
                        try {
                            job.setCmd(SDKResponseCallback.SDKResponseType.send_friend_request_verify_success_ret);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SDKResponseCallback.onCallJSFunction(job.getJsonStr());
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "friendRequestVerify onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.send_friend_request_verify_failed_ret);

                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void getFriendList() {
        // 获取好友列表
        com.alritra.framework.util.Log.d(TAG, "getFriendList");
        GameUtil.getIns().getFriendList(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                com.alritra.framework.util.Log.e(TAG, "getFriendList onSuccess and result is " + code);
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "getFriendList onSuccess and result is " + msg);
                        try {
                            // The reply must hold a "result" object. Its "data" array is
                            // forwarded, and when absent, null is passed as data. A parse error is
                            // printed and no message is sent.
                            JSONObject resultObj = Http.parseJson(msg);
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONArray jsonArray = null;
                            if (jsonData.has("data")) {
                                jsonArray = jsonData.getJSONArray("data");
                            }
                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_friend_list_success_ret);
                            jr.set("data", jsonArray);
                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getFriendList onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_friend_list_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void getReqAddFriendList() {
        // 获取好友请求列表
        com.alritra.framework.util.Log.d(TAG, "getReqAddFriendList");
        GameUtil.getIns().getFriendRequestList(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "getReqAddFriendList onSuccess and result is " + msg);
                        try {
                            JSONObject resultObj = Http.parseJson(msg);
                            // Same parsing as getFriendList. Only the response types differ.
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONArray jsonArray = null;
                            if (jsonData.has("data")) {
                                jsonArray = jsonData.getJSONArray("data");
                            }
                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_friend_req_list_success_ret);
                            jr.set("data", jsonArray);
                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "friendRequestList onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_friend_req_list_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void getNearByList() {
        // 获取附近的人列表
        com.alritra.framework.util.Log.d(TAG, "getNearByList");
        GameUtil.getIns().getFriendListNearby(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "getNearByList onSuccess and result is " + msg);
                        try {
                            JSONObject resultObj = Http.parseJson(msg);
                            // Same result.data array extraction as the other friend lists, sent
                            // under the nearby-player types.
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONArray jsonArray = null;
                            if (jsonData.has("data")) {
                                jsonArray = jsonData.getJSONArray("data");
                            }
                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_nearby_player_success_ret);
                            jr.set("data", jsonArray);
                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getNearByList onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_nearby_player_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void getFriendContact() {
        // 获取朋友联系方式
        com.alritra.framework.util.Log.d(TAG, "getFriendContact");
        GameUtil.getIns().getFriendListContact(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "getFriendContact onSuccess！and result is " + msg);
                        try {
                            JSONObject resultObj = Http.parseJson(msg);
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONArray jsonArray = null;
                            // sms defaults to an empty string and data to null when their keys are
                            // missing from result.
                            String sms = "";
                            if (jsonData.has("data"))
                                jsonArray = jsonData.getJSONArray("data");
                            if (jsonData.has("sms"))
                                sms = jsonData.getString("sms");

                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_contact_list_success_ret);
                            jr.set("sms", sms);
                            jr.set("data", jsonArray);

                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getFriendContact onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_contact_list_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void inviteFriendContact() {
        // 邀请通讯录好友
        com.alritra.framework.util.Log.d(TAG, "inviteFriendContact");
        // This uses the same contact-list response types as getFriendContact, so the script sees
        // the same cmd for both calls.
        GameUtil.getIns().inviteContact(new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "inviteFriendContact onSuccess！and result is " + msg);
                        try {
                            JSONObject resultObj = Http.parseJson(msg);
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONArray jsonArray = null;
                            String sms = "";
                            if (jsonData.has("data"))
                                jsonArray = jsonData.getJSONArray("data");
                            if (jsonData.has("sms"))
                                sms = jsonData.getString("sms");

                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_contact_list_success_ret);
                            jr.set("sms", sms);
                            jr.set("data", jsonArray);

                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "inviteFriendContact onFailure and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_contact_list_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void getRank(String cmd, String listKey, String listSize) {
        // 获取排行榜
        com.alritra.framework.util.Log.d(TAG, "getRank");
        // cmd, listKey and listSize are passed through as given. The reply's result.data is read
        // as an object, not an array.
        GameUtil.getIns().getRank(cmd, listKey, listSize, new SDKCallBack.UserInfo() {
            @Override
            public void callback(int code, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "inviteFriendContact onSuccess！and result is " + msg);
                        try {
                            JSONObject resultObj = Http.parseJson(msg);
                            JSONObject jsonData = resultObj.getJSONObject("result");
                            JSONObject dataObj = null;
                            if (jsonData.has("data"))
                                dataObj = jsonData.getJSONObject("data");

                            JsonWrapper jr = new JsonWrapper();
                            jr.setCmd(SDKResponseCallback.SDKResponseType.get_rank_list_success_ret);
                            jr.set("data", dataObj);

                            SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getRank failed and error is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_rank_list_failed_ret);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void inviteFriend() {
        com.alritra.framework.util.Log.d(TAG, "inviteFriend");
        // Fire-and-forget: no callback is given, so no result message comes from here.
        GameUtil.getIns().inviteFriend();
    }

    public void reportLBS() {
        com.alritra.framework.util.Log.d(TAG, "reportLBS");
        // Only triggers a location lookup. Nothing is returned or sent from this method.
        AlriTraLocation.getLocation();
    }

    public void openFloatCrossWnd() {
        com.alritra.framework.util.Log.d(TAG, "openFloatWnd");
        // Opening and hiding the float window are EventBus topics published with a null payload.
        // Login success and offline outcomes call this before reporting.
        EventBus.publish("VIEW_FLOAT_WIN_SHOW", null);
    }

    public void hideFloatCrossWnd() {
        com.alritra.framework.util.Log.d(TAG, "hideFloatCrossWnd");
        EventBus.publish("VIEW_FLOAT_WIN_HIDE", null);
    }

    //注册获取Home键的广播
    public void registerHomeKeyReceiver() {
        com.alritra.framework.util.Log.d(TAG, "registerHomeKeyReceiver");
        // Only forwards to AlriTra. It should be paired with unregisterHomeKeyReceiver.
        AlriTra.registerHomeKeyReceiver();
    }

    //反注册获取Home键的广播
    public void unregisterHomeKeyReceiver() {
        com.alritra.framework.util.Log.d(TAG, "unregisterHomeKeyReceiver");
        AlriTra.unregisterHomeKeyReceiver();
    }

    public void thirdExtend(String strExtend, final String sdkName) {
        com.alritra.framework.util.Log.d(TAG, "thirdExtend cmd - " + strExtend);
        // strExtend is read inside the callback, so it must stay effectively final.
        SDKAPI.getIns().thirdExtend(strExtend, new SDKCallBack.Extend() {
            @Override
            public void callback(int code, String msg) {
                JsonWrapper jr = new JsonWrapper();
                com.alritra.framework.util.Log.d(TAG, "thirdExtend return value = " + code + ",msg is:" + msg);
                try {
                    // Code 0 gives the success type and every other code gives the failure type.
                    // Both carry the original request as action and the SDK text as result, so the
                    // script can match replies to requests.
                    if (code == 0) {
                        jr.setCmd(SDKResponseCallback.SDKResponseType.third_extend_success_ret);
                    } else {
                        jr.setCmd(SDKResponseCallback.SDKResponseType.third_extend_failed_ret);
                    }
                    jr.set("action", strExtend);
                    jr.set("result", msg);
                    com.alritra.framework.util.Log.d(TAG, "return value = " + jr.getJsonStr());
                    SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shares a link using the app icon resource as its picture. sessionType is copied into the
     * share data's type unchanged.
     */
    public void weixinShare(String title, String msg, String url, int sessionType) {
        WeixinShareData.UrlData share = new WeixinShareData.UrlData();
        share.des = msg;
        share.title = title;
        share.picRes = R.drawable.icon;
        share.url = url;
        share.type = sessionType;
        EventBus.publish("WEIXIN_SHARE_URL", share);
    }

    public void weixinShareWithIconFile(String title, String msg, String url, String iconPath, int type) {
        WeixinShareData.UrlData share = new WeixinShareData.UrlData();
        share.des = msg;
        share.title = title;
        // Unlike weixinShare, picRes is set to zero and the picture comes from picResPath. The
        // result arrives later through the Weixin callback registered in the constructor.
        share.picRes = 0x0;
        share.picResPath = iconPath;
        share.url = url;
        share.type = type;
        EventBus.publish("WEIXIN_SHARE_URL", share);
    }

    public void weixinShareWithPic(String path, int sessionType) {
        // Picture shares use the separate WEIXIN_SHARE_PICTURE topic with only a path and a
        // session type.
        WeixinShareData.PicData share = new WeixinShareData.PicData();
        share.type = sessionType;
        share.path = path;
        EventBus.publish("WEIXIN_SHARE_PICTURE", share);
    }

    private void onGetSnsInfoSuccess(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.get_sns_info_succ);
            // The SDK message is forwarded as a raw string under result and is not parsed.
            jr.set("result", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    public void getSnsInfo(String loginType) {
        com.alritra.framework.util.Log.d(TAG, "getSnsInfo  loginType: " + loginType);
        // Code 0 stores the SnsInfo for a later bindBySnsId before reporting success. Code 1
        // reports failure, and other codes change nothing.
        SDKAPI.getIns().getSnsInfo(loginType, new SDKCallBack<SnsInfo>() {
            @Override
            public void call(int code, SnsInfo snsInfo, String msg) {
                switch (code) {
                    case 0:
                        com.alritra.framework.util.Log.d(TAG, "getSnsInfo SUCC, code is " + code + " and info is " + msg);
                        com.alritra.framework.util.Log.d(TAG, "SnsInfo: " + snsInfo.toString());
                        _snsInfo = snsInfo;
                        onGetSnsInfoSuccess(msg);
                        break;
                    case 1:
                        com.alritra.framework.util.Log.e(TAG, "getSnsInfo fail, fail code is " + code + " and fail info is " + msg);
                        SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.get_sns_info_fail);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void onBindSnsIdSuccess(String msg) {
        com.alritra.framework.util.Log.d(TAG, "onBindSnsIdSuccess--------------");
        JsonWrapper jr = new JsonWrapper();
        try {
            jr.setCmd(SDKResponseCallback.SDKResponseType.bind_sns_id_succ);
            jr.set("result", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponseCallback.onCallJSFunction(jr.getJsonStr());
    }

    public void bindBySnsId(String uid) {
        com.alritra.framework.util.Log.d(TAG, "getSnsInfo uid: " + uid);
        // A prior successful getSnsInfo is required. Without one, the method fails at once with a
        // fixed message and makes no SDK call.
        if (_snsInfo == null) {
            SDKResponseCallback.sendFailedInfo("SnsInfo is null!", SDKResponseCallback.SDKResponseType.bind_sns_id_fail);
        } else {
            com.alritra.framework.util.Log.d(TAG, "bindBySnsId----snsinfo:" + _snsInfo.toString());
            // The stored SnsInfo is passed as is. Any non-zero code is reported as
            // bind_sns_id_fail.
            SDKAPI.getIns().bindBySnsId(_snsInfo, uid, new SDKCallBack.Base1() {
                @Override
                public void callback(int code, String msg) {
                    switch (code) {
                        case 0:
                            onBindSnsIdSuccess(msg);
                            break;
                        default:
                            SDKResponseCallback.sendFailedInfo(msg, SDKResponseCallback.SDKResponseType.bind_sns_id_fail);
                            break;
                    }
                }
            });
        }
    }

    public void jumpAppMarket() {
        com.alritra.framework.util.Log.d(TAG, "jumpAppMarket");
    }

    /**
     * Queries the push permission state first and then acts on checkAction. "check" reports the
     * state. "open" sends the user to settings when push is off. Any other value sends nothing.
     */
    public void openPushSwitch(final String checkAction) {
        SDKAPI.getIns().checkPushPre(new SDKCallBack.Cpp() {
            @Override
            public void result(boolean data) {
                if (checkAction.equals("check")) {//检测离线推送是否开启
                    JsonWrapper job = new JsonWrapper();
                    try {
                        // The cmd here is a plain string rather than a SDKResponseType. The state
                        // field holds the boolean permission result.
                        job.set("cmd", "MSG_FROM_SDK_PUSH_SWITCH_OPEN");
                        job.set("state", data);
                    } catch (JSONException e) {
                    }
                    SDKResponseCallback.onCallJSFunction(job.getJsonStr());
                } else if (checkAction.equals("open")) {
                    // When push is already on, the "open" action sends no message.
                    if (!data) {
                        SDKAPI.getIns().jumpSetting(new SDKCallBack.Successful() {
                            @Override
                            public void result(boolean data) {
                                JsonWrapper job = new JsonWrapper();
                                try {
                                    job.set("cmd", "MSG_FROM_SDK_PUSH_SWITCH_OPEN");
                                    job.set("state", data);
                                } catch (JSONException e) {
                                }
                                SDKResponseCallback.onCallJSFunction(job.getJsonStr());
                            }
                        });
                    }
                }
            }
        });
    }

}
