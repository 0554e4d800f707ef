/*
 * A static bridge set up once per game activity. setContext must run before init and before any
 * method that reaches the activity, because those read context_ directly. init then hands that
 * activity to the shared singletons in a fixed order and registers for battery broadcasts.
 * Requests from scripts that touch the screen are posted to the UI thread. Notifications to the
 * game are turned into script text and evaluated through the Cocos2d-x JavaScript bridge.
 */
package com.alritra.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alritra.framework.util.Alert;
import com.alritra.framework.util.FileManager;
import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.sdk.SDKDelegate;
import com.alritra.libs.sdk.SDKManager;
import com.alritra.libs.sdk.SDKResponseCallback;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Joins the parts of the app to the game activity, keeps the app's flags, and makes the calls
 * into the game's scripts, each a call of the script function FrameworkHelper.<same name>.
 */
public class FrameworkHelper {

    /**
     * Holds the activity from the latest setContext call, so every later call works with the most
     * recent game screen.
     */
    private static GameActivity context_ = null;

    /**
     * Plain static fields with no synchronization, so a write on one thread is not guaranteed to
     * be seen on another.
     */
    static boolean isForeGround_ = false;
    static boolean isGameForeGround_ = false;
    static boolean isAppFlyerEnabled_ = false;
    /**
     * Stays null until setBootParams is called.
     */
    static String bootParams_ = null;

    public static void setContext(GameActivity context) {
        context_ = context;
    }

    public static Context getApplicationContext() {
        return context_.getApplicationContext();
    }

    /**
     * Hands the activity to every part; the game config loads and reaches the game here, and the
     * script commands are registered.
     */
    public static void init() {
        FileManager.getInstance().setContext(context_);
        SystemInfo.getInstance().setContext(context_);
        // Gathering runs right after SystemInfo receives the context and before the SDK layers
        // below are initialised.
        SystemInfo.getInstance().gatherInfo();
        Alert.getInstance().setContext(context_);
        SDKDelegate.init(context_);
        SDKResponseCallback.init(context_);
        SDKManager.init();
        // The receiver lives on SystemInfo. ACTION_BATTERY_CHANGED is a sticky broadcast, so
        // registering also delivers the current battery state straight away.
        context_.registerReceiver(SystemInfo.getInstance().batteryActionReceiver_,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static void setIsForeGround(boolean isForeGround) {
        isForeGround_ = isForeGround;
    }

    public static void setIsGameForeGround(boolean isGameForeGround) {
        isGameForeGround_ = isGameForeGround;
    }

    public static void enableAppFlyer(boolean enable) {
        isAppFlyerEnabled_ = enable;
    }

    public static boolean isAppFlyerEnabled() {
        return isAppFlyerEnabled_;
    }

    public static void setBootParams(String bootParams) {
        bootParams_ = bootParams;
    }

    public static void setSchemeData(Uri uri) {
        SystemInfo.getInstance().setSchemeData(uri);
    }

    public static boolean isBIOpen() {
        // optBoolean gives false when the key is missing, so a config without isBIOpen reads as
        // off.
        return SystemInfo.getInstance().getGameConfigJson().optBoolean("isBIOpen");
    }

    public static boolean isCanGuestLogin() {
        return SystemInfo.getInstance().getGameConfigJson().optBoolean("isCanGuestLogin");
    }

    public static void setUserCustomAvatar() {
        // The caller may be on another thread, so the activity call is posted to the UI thread and
        // this method returns before it runs.
        context_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context_.setUserCustomAvatar();
            }
        });
    }

    public static void postLifePic() {
        context_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context_.postLifePic();
            }
        });
    }

    public static void hideSplashView() {
        context_.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context_.hideSplashView();
            }
        });
    }

    public static void onSDKCallJSFunction(String base64Data) {
        // The payload is passed through untouched as one quoted script string.
        callGame("onSDKCallJSFunction", base64Data);
    }

    public static void onClickedAlertButton(int buttonNo) {
        callGame("onClickedAlertButton", buttonNo);
    }

    public static void onHandleRemoteNotification(String msg, String key, String payLoad, int state) {
        callGame("onHandleRemoteNotification", msg, key, payLoad, state);
    }

    public static void onChangeViewMode(int viewModeID) {
        callGame("onChangeViewMode", viewModeID);
    }

    public static void onFinishOpenCamera(boolean success, String savePath) {
        callGame("onFinishOpenCamera", success, savePath);
    }

    public static void onFinishPickResave(boolean success, String savePath) {
        callGame("onFinishPickResave", success, savePath);
    }

    public static void onInitSystemInfo(String frameConfig, String gameConfig) {
        callGame("onInitSystemInfo", frameConfig, gameConfig);
    }

    /**
     * Strings go in quoted; a null string becomes the script's null.
     */
    private static void callGame(String function, Object... args) {
        // For example, callGame("onFinishOpenCamera", true, "/a.png") builds
        // FrameworkHelper.onFinishOpenCamera(true,"/a.png"), and a call with no args builds
        // FrameworkHelper.f().
        StringBuilder script = new StringBuilder("FrameworkHelper.").append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            // JSONObject.quote escapes quotes, backslashes and control characters, so each string
            // stays one literal. Numbers and booleans go in through String.valueOf, as does a null
            // arg, which is not an instance of String.
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        Cocos2dxJavascriptJavaBridge.evalString(script.append(')').toString());
    }
}
