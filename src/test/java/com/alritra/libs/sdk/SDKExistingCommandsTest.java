/*
 * Drives script commands through the SDK command layer and checks what reached the SDK and what
 * came back to the game, with one test per command family. Before each test a new game screen is
 * started. Each test builds a command with cmd, feeds it in with run, and checks the SDK side with
 * called or Game.sdkCalls and the reply count with replies. Some tests also read Android state
 * through Robolectric shadows: logs, the notification manager and started activities. One test
 * clears a static cache by reflection so that state left by an earlier test cannot leak in.
 */
package com.alritra.libs.sdk;

import static com.alritra.libs.sdk.SDKCommandsTest.NO_SERVER;
import static com.alritra.libs.sdk.SDKCommandsTest.called;
import static com.alritra.libs.sdk.SDKCommandsTest.cmd;
import static com.alritra.libs.sdk.SDKCommandsTest.replies;
import static com.alritra.libs.sdk.SDKCommandsTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.main.FrameworkHelper;
import com.alritra.main.Game;
import com.appsflyer.AppsFlyerLib;
import com.velnevio.gameutils.GameUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKExistingCommandsTest {

    /**
     * Game.start clears the cached game config and builds a new GameActivity, so every test sees
     * the command handlers as they are on a fresh launch.
     */
    @Before
    public void startGame() {
        Game.start();
    }

    @Test
    public void updateUrl() throws Exception {
        // Null is passed where other calls name a reply cmd, as for the other commands here that
        // send nothing back, so only the SDK-side call is checked.
        run(cmd("updateUrl", "url", "http://sdk2.example.com/"), null);
        called("updateServer[http://sdk2.example.com/]");
    }

    @Test
    public void snsInfoThenBindBySnsId() throws Exception {
        // The SNS info is cached in a static field of SNSDelegate, so it lives across tests;
        // setting it to null makes the first bind below find no info, whatever an earlier test
        // left there.
        Field cached = SNSDelegate.class.getDeclaredField("_snsInfo");
        cached.setAccessible(true);
        cached.set(null, null);
        String bind = cmd("bindBySnsId", "uid", "42");
        String snsInfo = cmd("getSnsInfo", "typeName", "weixin");
        // The reply set up here for bindBySnsId goes unused for now: the bind stops at the missing
        // info before any SDK call, which is why sdkCalls is still empty and why the later
        // successful bind can return "bound" without setting a reply again.
        JSONObject r = run("bindBySnsId", 0, "bound", bind, "bind_sns_id_fail");
        assertEquals("SnsInfo is null!", r.getString("errorInfo"));
        assertTrue(Game.sdkCalls().isEmpty());
        // A failing getSnsInfo still reaches the SDK with the type name, but it caches nothing, so
        // the next bind fails with the same missing-info message.
        assertEquals(1, run("getSnsInfo", 1, NO_SERVER, snsInfo, "get_sns_info_fail").getInt("errorCode"));
        called("getSnsInfo[weixin]");
        assertEquals("SnsInfo is null!", run(bind, "bind_sns_id_fail").getString("errorInfo"));

        // A successful getSnsInfo returns the raw JSON as result and fills the cache; the bind
        // then passes that JSON to the SDK together with the uid 42.
        assertEquals("{\"openid\":\"o1\"}", run("getSnsInfo", 0, "{\"openid\":\"o1\"}", snsInfo, "get_sns_info_succ").getString("result"));
        assertEquals("bound", run(bind, "bind_sns_id_succ").getString("result"));
        called("bindBySnsId[{\"openid\":\"o1\"}, 42]");
        // With the info now cached, a failing SDK reply reports the SDK's error code and text
        // instead of the missing-info message.
        r = run("bindBySnsId", 1, NO_SERVER, bind, "bind_sns_id_fail");
        assertEquals(1, r.getInt("errorCode"));
        assertEquals("no SDK server", r.getString("errorInfo"));
    }

    @Test
    public void verifyCodeAndRebindPhone() throws Exception {
        // The SDK call made from this command carries the phone number and 3; the userId given
        // here does not appear in it.
        String code = cmd("getV6VerifyCodeByPhoneNum", "phoneNum", "13800000000", "userId", 12345);
        assertNotNull(run("getV6VerfyCode", 0, "sent", code, "V6_send_smscode_success_ret"));
        called("getV6VerfyCode[13800000000, 3]");
        // Failure replies of these V6 commands put the text under lower-case errorinfo, unlike the
        // errorInfo key in the SNS replies above.
        assertEquals(NO_SERVER, run("getV6VerfyCode", 1, NO_SERVER, code, "V6_send_smscode_failed_ret").getString("errorinfo"));

        String rebind = cmd("rebindPhoneNum", "mobile", "13900000000", "passwd", "pw", "vcode", "1234", "extra", "x", "userId", "42");
        assertNotNull(run("exchangeMobile", 0, "done", rebind, "V6_exchange_mobile_success_ret"));
        // The SDK receives the fields in a different order from the command: mobile, vcode,
        // passwd, userId, then extra.
        called("exchangeMobile[13900000000, 1234, pw, 42, x]");
        assertEquals(NO_SERVER, run("exchangeMobile", 1, NO_SERVER, rebind, "V6_exchange_mobile_failed_ret").getString("errorinfo"));
    }

    /** AppsFlyer has no dev key here, so each event it is given ends in its no-DevKey warning. */
    @Test
    public void appsFlyerEvents() throws Exception {
        String[] events = {
                cmd("AFTraceEvent", "event", "af_login"),
                cmd("AFTraceEvent", "event", "af_complete_registration", "loginType", "weixin"),
                cmd("AFTraceEvent", "event", "af_purchase", "orderId", "o1", "prodId", "p1", "prodPrice", "6"),
        };
        // With debug logging on, AppsFlyer writes its warning under LOG_TAG; that log is how the
        // test tells whether an event was passed to the library at all.
        AppsFlyerLib.getInstance().setDebugLog(true);
        FrameworkHelper.enableAppFlyer(false);
        try {
            // While disabled, the command must not reach AppsFlyer, so the tag has no log entries.
            run(events[0], null);
            assertEquals(0, ShadowLog.getLogsForTag(AppsFlyerLib.LOG_TAG).size());
            FrameworkHelper.enableAppFlyer(true);
            for (String event : events) {
                run(event, null);
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(AppsFlyerLib.LOG_TAG);
                // The command JSON is the assertion message, so a failure shows which of the three
                // events misbehaved.
                assertEquals(event, 1, logs.size());
                assertTrue(logs.get(0).msg, logs.get(0).msg.contains("[TrackEvent/Launch] AppsFlyer's SDK cannot send any event"));
            }
            // An event name outside the three handled ones is dropped before it reaches AppsFlyer,
            // so nothing is logged.
            run(cmd("AFTraceEvent", "event", "af_other"), null);
            assertEquals(0, ShadowLog.getLogsForTag(AppsFlyerLib.LOG_TAG).size());
        } finally {
            // Puts back the disabled state and the debug setting that the test began with, so
            // later tests are not affected even if an assertion fails.
            FrameworkHelper.enableAppFlyer(false);
            AppsFlyerLib.getInstance().setDebugLog(false);
        }
    }

    /**
     * The object handed to GameUtils.init; it records each sendGamingInfo call as "type:value" so
     * the test can compare the calls and their arguments.
     */
    public static class GamingInfo {
        final List<String> got = new ArrayList<>();

        public void sendGamingInfo(int type, String value) {
            got.add(type + ":" + value);
        }
    }

    @Test
    public void sendGamingInfo() throws Exception {
        GamingInfo target = new GamingInfo();
        GameUtils.init(target, true);
        run(cmd("sendGamingInfo", "multiple", "5"), null);
        // The "multiple" field of 5 arrives as type 0 with the value "5".
        assertEquals(Arrays.asList("0:5"), target.got);
    }

    @Test
    public void openPushSwitch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow lets the test switch the app's notification permission on and off.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        String check = cmd("openPushSwitch", "checkAction", "check");
        String open = cmd("openPushSwitch", "checkAction", "open");
        notifications.setNotificationsEnabled(true);
        assertTrue(run(check, "MSG_FROM_SDK_PUSH_SWITCH_OPEN").getBoolean("state"));
        // With notifications already enabled, open does nothing: there is no reply and no settings
        // screen is started.
        run(open, null);
        assertEquals(0, replies());
        assertNull(shadowOf(app).getNextStartedActivity());

        notifications.setNotificationsEnabled(false);
        assertFalse(run(check, "MSG_FROM_SDK_PUSH_SWITCH_OPEN").getBoolean("state"));
        // When notifications are disabled, open replies with state false and also starts the
        // system notification settings screen for this package.
        assertFalse(run(open, "MSG_FROM_SDK_PUSH_SWITCH_OPEN").getBoolean("state"));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Without checkAction the command is ignored, and no reply is sent.
        run(cmd("openPushSwitch"), null);
        assertEquals(0, replies());
    }

    @Test
    public void infoCalls() throws Exception {
        // SDKAPI.reply sets the result that the named SDK method gives. These SDKManager getters
        // read it at once, without idling the looper.
        SDKAPI.reply("getRegistLoginTypes", 0, "[\"tyGuest\",\"weixin\"]");
        assertEquals(Arrays.asList("tyGuest", "weixin"), SDKManager.getLoginTypes());
        SDKAPI.reply("getLastLoginType", 0, "weixin");
        assertEquals("weixin", SDKManager.getLastLoginType());
        SDKAPI.reply("getTypeName", 0, "WeChat");
        assertEquals("WeChat", SDKManager.getTypeName("weixin"));
        called("getTypeName[weixin]");

        SDKAPI.reply("getLoginData", 0, "[{\"id\":\"1\"},{\"id\":\"2\"}]");
        SDKAPI.reply("getTyUidDefaultVisibility", 0, "false");
        // hasLocalAccount asks for the visibility of each login entry by its id (1 and 2 here);
        // when every entry answers false, the result is false.
        assertFalse(SDKManager.hasLocalAccount());
        called("getTyUidDefaultVisibility[1]");
        called("getTyUidDefaultVisibility[2]");
        SDKAPI.reply("getTyUidDefaultVisibility", 0, "true");
        assertTrue(SDKManager.hasLocalAccount());
        // Login data that cannot be parsed, or an empty array, gives false rather than an
        // exception.
        SDKAPI.reply("getLoginData", 0, "not json");
        assertFalse(SDKManager.hasLocalAccount());
        SDKAPI.reply("getLoginData", 0, "[]");
        assertFalse(SDKManager.hasLocalAccount());

        // Only checks that the output is non-empty base64 and differs for different input; the
        // exact encoding is not pinned down here.
        String a = SDKManager.callNicaiEncode("uid=7");
        assertTrue(Base64.decode(a, Base64.DEFAULT).length > 0);
        assertNotEquals(a, SDKManager.callNicaiEncode("uid=8"));
    }

    @Test
    public void harmlessMistakes() throws Exception {
        // The log is cleared first so that only errors from these five sends are counted.
        ShadowLog.clear();
        for (String bad : new String[]{"not json", "{}", "{\"userId\":\"42\"}", "{\"cmd\":\"noSuchCmd\"}", null}) {
            Game.send(bad);
        }
        assertEquals(0, replies());
        assertTrue(Game.sdkCalls().isEmpty());
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKManager")) {
            if (item.type == Log.ERROR) {
                errors.add(item.msg);
            }
        }
        // The expected errors follow the input order: "not json" and "{}" are both logged as
        // dataStr:NULL, the object without cmd logs the missing cmd key, the unknown cmd is named,
        // and null is logged as dataStr:NULL again.
        assertEquals(Arrays.asList("callJavaFunction-dataStr:NULL", "callJavaFunction-dataStr:NULL",
                "callJavaFunction-dataStr:have not cmd key", "sdkCmds_:have not the cmd key:noSuchCmd",
                "callJavaFunction-dataStr:NULL"), errors);
    }
}
