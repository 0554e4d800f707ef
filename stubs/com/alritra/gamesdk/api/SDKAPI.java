/*
 * Stand-in for the maker's game SDK and its server, which are not rebuilt here: sign-in,
 * accounts, friends, payment, push and the BI log. One policy for every class of this stand-in:
 * each call logs its name and arguments under the tag "SDKAPI"; a call with a callback answers at
 * once with the code and message that reply() set for that call's name, else with code 1 and a
 * "no SDK server" error, so sign-in fails and payment stays unpaid; a call that returns a value
 * returns the reply's message, else an empty value. Where no server is involved it does the plain
 * Android work.
 */
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.alritra.gamesdk.login.model.SnsInfo;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SDKAPI {

    static final String TAG = "SDKAPI";
    private static final String NO_SERVER = "{\"error\":{\"code\":1,\"info\":\"no SDK server\"}}";
    private static final SDKAPI ins = new SDKAPI();
    private static final Map<String, Reply> replies = new HashMap<>();
    private static Context context_ = null;

    public static final class Reply {
        public final int code;
        public final String msg;

        Reply(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public static SDKAPI getIns() {
        return ins;
    }

    public static Context context() {
        return context_;
    }

    /**
     * Sets how the named call answers from now on: a test's own call, or a try.
     */
    public static void reply(String call, int code, String msg) {
        replies.put(call, new Reply(code, msg));
    }

    /**
     * Logs the call and gives the reply set for it, or the "no SDK server" failure.
     */
    public static Reply call(String name, Object... args) {
        Log.i(TAG, name + Arrays.deepToString(args));
        Reply reply = replies.get(name);
        return reply != null ? reply : new Reply(1, NO_SERVER);
    }

    /**
     * Logs the call and gives the reply's message, or the empty value when no reply is set.
     */
    public static String value(String name, String empty, Object... args) {
        call(name, args);
        return replies.containsKey(name) ? replies.get(name).msg : empty;
    }

    public static void answer(String name, SDKCallBack.Base1 callback, Object... args) {
        Reply reply = call(name, args);
        callback.callback(reply.code, reply.msg);
    }

    public void onAttachBaseContext(Context base, Application application) {
        context_ = application;
        call("onAttachBaseContext", base);
    }

    public void onApplicationCreate(Application application) {
        call("onApplicationCreate", application);
    }

    public void onNewIntent(Intent intent) {
        call("onNewIntent", intent);
    }

    public void onActivityStart(Activity activity) {
        call("onActivityStart", activity);
    }

    public void onActivityRestart(Activity activity) {
        call("onActivityRestart", activity);
    }

    public void onActivityResume(Activity activity) {
        call("onActivityResume", activity);
    }

    public void onActivityPause(Activity activity) {
        call("onActivityPause", activity);
    }

    public void onActivityStop(Activity activity) {
        call("onActivityStop", activity);
    }

    public void onActivityDestroy(Activity activity) {
        call("onActivityDestroy", activity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        call("onConfigurationChanged", newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        call("onActivityResult", requestCode, resultCode, data);
    }

    public void init(Activity activity, int gameId, String clientId, String sdkUrl) {
        call("init", gameId, clientId, sdkUrl);
    }

    public void lightModeEnable() {
        call("lightModeEnable");
    }

    public void updateServer(String url) {
        call("updateServer", url);
    }

    public void login(SDKCallBack.Login callback) {
        answer("login", callback);
    }

    public void loginByType(String type, SDKCallBack.Login callback) {
        answer("loginByType", callback, type);
    }

    public void showLocalAccount(SDKCallBack.Login callback) {
        answer("showLocalAccount", callback);
    }

    public void switchAccount(SDKCallBack.Login callback) {
        answer("switchAccount", callback);
    }

    public void bindAccountByMobile(SDKCallBack.Login callback) {
        answer("bindAccountByMobile", callback);
    }

    public void logout() {
        call("logout");
    }

    public List<String> getRegistLoginTypes() {
        return Arrays.asList(new Gson().fromJson(value("getRegistLoginTypes", "[]"), String[].class));
    }

    public void getV6VerfyCode(String phone, String type, SDKCallBack.Base1 callback) {
        answer("getV6VerfyCode", callback, phone, type);
    }

    public void exchangeMobile(String mobile, String vcode, String password, String userId, String extra,
                               SDKCallBack.Base1 callback) {
        answer("exchangeMobile", callback, mobile, vcode, password, userId, extra);
    }

    public void getSnsInfo(String loginType, SDKCallBack<SnsInfo> callback) {
        Reply reply = call("getSnsInfo", loginType);
        callback.call(reply.code, reply.code == 0 ? new SnsInfo(reply.msg) : null, reply.msg);
    }

    public void bindBySnsId(SnsInfo snsInfo, String uid, SDKCallBack.Base1 callback) {
        answer("bindBySnsId", callback, snsInfo, uid);
    }

    public void thirdExtend(String extend, SDKCallBack.Extend callback) {
        answer("thirdExtend", callback, extend);
    }

    public void exit(String gameId, SDKCallBack.Exit callback) {
        callback.callback(call("exit", gameId).code);
    }

    public void showForum(SDKCallBack.Base1 callback) {
        answer("showForum", callback);
    }

    public void showCustomerService() {
        call("showCustomerService");
    }

    public void getProductList() {
        call("getProductList");
    }

    public void buy(Map<String, Object> params, SDKCallBack.Base1 callback) {
        answer("buy", callback, params);
    }

    public void payDiamond(Map<String, Object> params, SDKCallBack.Base1 callback) {
        answer("payDiamond", callback, params);
    }

    public void consumeDiamond(Map<String, Object> params, SDKCallBack.Base1 callback) {
        answer("consumeDiamond", callback, params);
    }

    public void buyCoinDirect(Map<String, Object> params, SDKCallBack.Base1 callback) {
        answer("buyCoinDirect", callback, params);
    }

    public void buyDanjiProduct(Map<String, Object> params, SDKCallBack.Base1 callback) {
        answer("buyDanjiProduct", callback, params);
    }

    /**
     * Answers whether the app's notifications are enabled.
     */
    public void checkPushPre(SDKCallBack.Cpp callback) {
        call("checkPushPre");
        callback.result(notificationsEnabled());
    }

    /**
     * Opens the app's notification settings, then answers whether notifications are enabled.
     */
    public void jumpSetting(SDKCallBack.Successful callback) {
        call("jumpSetting");
        context_.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context_.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.result(notificationsEnabled());
    }

    private boolean notificationsEnabled() {
        return ((NotificationManager) context_.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }
}
