package com.alritra.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.alritra.framework.util.SystemInfo;
import com.alritra.libs.sdk.SDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the game's side in tests: starts the game screen, sends script commands, and reads what
 * reached the game through the engine stand-in's log.
 */
public final class Game {

    private Game() {
    }

    /** Starts the game screen; the game config loads again, as in a fresh process. */
    public static GameActivity start() {
        // Clearing the cached config makes the activity load it again.
        SystemInfo.getInstance().setGameConfigJson(null);
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Runs a script command as the scripts do, and lets its delayed replies go out. */
    public static void send(String json) {
        SDKManager.callSDKFunction(json);
        idle();
    }

    public static void idle() {
        // Advances the main looper by one second; tasks delayed longer than that still have not
        // run afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Every script that reached the game, in order. */
    public static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    /** The arguments of the calls of the named script function, decoded from the script. */
    public static List<JSONArray> calls(String function) throws Exception {
        String prefix = "FrameworkHelper." + function + "(";
        List<JSONArray> calls = new ArrayList<>();
        for (String script : scripts()) {
            if (script.startsWith(prefix)) {
                // The prefix and closing ")" are cut off and the rest is wrapped in brackets, so
                // FrameworkHelper.f("a",3) becomes ["a",3].
                calls.add(new JSONArray("[" + script.substring(prefix.length(), script.length() - 1) + "]"));
            }
        }
        return calls;
    }

    /** The last SDK reply of that cmd that reached the game (base64 JSON), or null. */
    public static JSONObject reply(String cmd) throws Exception {
        JSONObject last = null;
        for (JSONArray call : calls("onSDKCallJSFunction")) {
            JSONObject reply = new JSONObject(new String(Base64.decode(call.getString(0), Base64.DEFAULT)));
            // Later matches overwrite earlier ones, so the newest reply wins.
            if (cmd.equals(reply.optString("cmd"))) {
                last = reply;
            }
        }
        return last;
    }

    /** The calls that reached the SDK stand-in, each its name and arguments. */
    public static List<String> sdkCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKAPI")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
