/*
 * Robolectric tests of the command layer between the game's script and the SDK. Each test can tell
 * the SDK stub how to answer a call, then sends a JSON command with Game.send. It then checks the
 * named reply that reached the script, the recorded SDK calls, or EventBus log lines. The cases
 * cover login and account, profile and pictures, friends and rank, payment, share, statistics,
 * exit and complaints, third party apps, the float window and the splash view. Every test begins
 * with a fresh game activity from Game.start.
 */
package com.alritra.libs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.alritra.framework.util.SystemInfo;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.main.Game;
import com.alritra.main.GameActivity;
import com.zaltano.buyu.mi.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKCommandsTest {

    /**
     * An SDK error answer with code 1, used as the common failure in every area.
     */
    static final String NO_SERVER = "{\"error\":{\"code\":1,\"info\":\"no SDK server\"}}";
    /**
     * A successful login answer whose fields, token included, the login reply must carry through.
     */
    static final String LOGIN_OK = "{\"result\":{\"userId\":7,\"userName\":\"fish\","
            + "\"tcpsrv\":{\"ip\":\"127.0.0.1\",\"port\":9000},\"token\":\"t1\"}}";

    /**
     * The screen started before each test, used where a test inspects started activities or views.
     */
    private GameActivity activity;

    @Before
    public void startGame() {
        activity = Game.start();
    }

    /** Sets the SDK's answer to call (if any), runs the script command, gives the reply ret that reached the game. */
    static JSONObject run(String call, int code, String msg, String json, String ret) throws Exception {
        // An answer is set only when a call name is given. Commands that need no SDK answer pass
        // null.
        if (call != null) {
            SDKAPI.reply(call, code, msg);
        }
        // Clearing the logs lets responseNotLogged and event see only this command's lines.
        ShadowLog.clear();
        Game.send(json);
        // Game.reply gives the payload of the named reply, or null when that reply never came.
        return ret == null ? null : Game.reply(ret);
    }

    static JSONObject run(String json, String ret) throws Exception {
        return run(null, 0, null, json, ret);
    }

    /**
     * Takes a name plus alternating key and value args. For example, cmd("addFriend", "userId",
     * "42") gives an object with cmd addFriend and userId 42. An odd count of extra args runs past
     * the array and throws.
     */
    static String cmd(String name, Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject().put("cmd", name);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json.toString();
    }

    static void called(String call) {
        // The failure message lists every recorded call, so a failed check shows what was called
        // instead.
        assertTrue(Game.sdkCalls().toString(), Game.sdkCalls().contains(call));
    }

    static int replies() throws Exception {
        // Counts the onSDKCallJSFunction calls that the game received.
        return Game.calls("onSDKCallJSFunction").size();
    }

    /** The login response, token and all, reached no log line. */
    static void responseNotLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Any log line holding a token key fails the test, and the failure shows that line.
            assertFalse(item.msg, item.msg.contains("\"token\""));
        }
    }

    /** The data of the last EventBus event of that name. */
    static String event(String name) {
        String data = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            // Lines look like the name, a space, then the data. A later match overwrites an
            // earlier one, so the newest event wins: "VIEW_FLOAT_WIN_SHOW null" gives "null".
            if (item.msg.startsWith(name + " ")) {
                data = item.msg.substring(name.length() + 1);
            }
        }
        assertNotNull(name, data);
        return data;
    }

    @Test
    public void accountAndLogin() throws Exception {
        // SDK code 0 means success. The reply copies the user, server, port and token, and adds a
        // fixed heartBeat of 6 and connectTimeOut of 35.
        JSONObject r = run("login", 0, LOGIN_OK, cmd("login"), "login_success_ret");
        assertEquals(7, r.getInt("userId"));
        assertEquals("fish", r.getString("userName"));
        assertEquals("127.0.0.1", r.getString("server"));
        assertEquals(9000, r.getInt("port"));
        assertEquals("t1", r.getString("token"));
        assertEquals(6, r.getInt("heartBeat"));
        assertEquals(35, r.getInt("connectTimeOut"));
        // A successful login also shows the float window.
        assertEquals("null", event("VIEW_FLOAT_WIN_SHOW"));
        responseNotLogged();
        r = run("login", 1, NO_SERVER, cmd("login"), "login_failed_ret");
        assertEquals(1, r.getInt("errorCode"));
        assertEquals("no SDK server", r.getString("errorInfo"));
        // Codes -1, 3 and 2 map to the cancel, logout and offline replies. The reply names are
        // matched exactly as the script expects them.
        assertNotNull(run("login", -1, "", cmd("login"), "login_cancel_ret"));
        assertNotNull(run("login", 3, "", cmd("login"), "login_out_ret"));
        assertNotNull(run("login", 2, "", cmd("login"), "longin_offline_game_ret"));

        String guestOff = "{\"error\":{\"code\":10002,\"info\":\"guest off\"}}";
        SDKAPI.reply("loginByType", 0, LOGIN_OK);
        // Error 10002 on the plain login falls back to loginByType with tyAccount. That call
        // succeeds, so the success reply is sent and no failure reply is.
        assertNotNull(run("login", 1, guestOff, cmd("login"), "login_success_ret"));
        called("loginByType[tyAccount]");
        assertNull(Game.reply("login_failed_ret"));

        // Turning guest login off in the shared config makes a tyGuest request go out as
        // tyAccount. The finally block turns it back on for the rest of the test.
        JSONObject config = SystemInfo.getInstance().getGameConfigJson();
        config.put("isCanGuestLogin", false);
        try {
            assertNotNull(run(cmd("loginByType", "type", "tyGuest"), "login_success_ret"));
            called("loginByType[tyAccount]");
        } finally {
            config.put("isCanGuestLogin", true);
        }
        // With the flag back on, tyGuest reaches the SDK unchanged.
        run(cmd("loginByType", "type", "tyGuest"), null);
        called("loginByType[tyGuest]");
        responseNotLogged();
        // A weixin login failing with 10002 is retried once as tyAccount. The stub gives the same
        // answer, so 10002 is reported, and only this command's two calls are recorded.
        assertEquals(10002, run("loginByType", 1, guestOff, cmd("loginByType", "type", "weixin"), "login_failed_ret").getInt("errorCode"));
        assertEquals("[loginByType[weixin], loginByType[tyAccount]]", Game.sdkCalls().toString());
        // Code 1 is reported as it is.
        assertEquals(1, run("loginByType", 1, NO_SERVER, cmd("loginByType", "type", "weixin"), "login_failed_ret").getInt("errorCode"));

        assertEquals(7, run("showLocalAccount", 0, LOGIN_OK, cmd("showLocalAccount"), "login_success_ret").getInt("userId"));
        assertEquals(10002, run("showLocalAccount", 1, guestOff, cmd("showLocalAccount"), "login_failed_ret").getInt("errorCode"));
        // showLocalAccount makes one SDK call and has no tyAccount fallback on 10002.
        assertEquals("[showLocalAccount[]]", Game.sdkCalls().toString());

        // getGameLoginType calls getLoginConfig. On failure, the whole SDK message goes into a
        // field named errorinfo, all lowercase.
        r = run("getLoginConfig", 0, "{\"result\":{\"config\":{\"guest\":1}}}", cmd("getGameLoginType"), "get_game_login_type_success_ret");
        assertEquals(1, r.getJSONObject("config").getInt("guest"));
        r = run("getLoginConfig", 1, NO_SERVER, cmd("getGameLoginType"), "get_game_login_type_failed_ret");
        assertEquals(NO_SERVER, r.getString("errorinfo"));

        // upgradeAccount goes through switchAccount, and bindMobile through bindAccountByMobile.
        // Both share the upgrade_account replies.
        assertNotNull(run("switchAccount", 0, "", cmd("upgradeAccount"), "upgrade_account_success_ret"));
        assertNotNull(run("switchAccount", -1, "", cmd("upgradeAccount"), "upgrade_account_cancel_ret"));
        assertEquals(1, run("switchAccount", 1, NO_SERVER, cmd("upgradeAccount"), "upgrade_account_failed_ret").getInt("errorCode"));
        assertNotNull(run("bindAccountByMobile", 0, "", cmd("bindMobile"), "upgrade_account_success_ret"));
        assertEquals(1, run("bindAccountByMobile", 1, NO_SERVER, cmd("bindMobile"), "upgrade_account_failed_ret").getInt("errorCode"));
        run(cmd("logoutAccount"), null);
        called("logout[]");
        // sdkUrl default is replaced by the configured server url, the game id and client id come
        // from the config, and isHideStartLogo 1 adds a lightModeEnable call.
        run(cmd("initSdk", "sdkUrl", "default", "isHideStartLogo", 1), null);
        assertEquals("[init[6, Android_1.0_tyGuest.weixin.0.mi.mi, http://sdk.example.com/], lightModeEnable[]]",
                Game.sdkCalls().toString());
    }

    @Test
    public void profileAndPictures() throws Exception {
        String info = "{\"result\":{\"code\":0,\"name\":\"fish\",\"purl\":\"http://h.example/1.png\",\"sex\":1}}";
        String setInfo = cmd("setUserInfo", "name", "fish", "truename", "T", "address", "A", "idcardno", "I",
                "phonenumber", "138", "sex", "1", "sdk", "weixin");
        JSONObject r = run("setUserInfo", 0, info, setInfo, "set_user_info_success_ret");
        // setUserInfo passes its seven fields to the SDK in this order.
        called("setUserInfo[fish, T, A, I, 138, 1, weixin]");
        assertEquals("fish", r.getString("name"));
        assertEquals(1, r.getInt("sex"));
        assertEquals("weixin", r.getString("sdk"));
        assertEquals(1, run("setUserInfo", 1, NO_SERVER, setInfo, "set_user_info_failed_ret").getInt("errorCode"));
        r = run("getUserInfo", 0, info, cmd("getUserInfo"), "get_platform_user_success_ret");
        assertEquals("http://h.example/1.png", r.getString("purl"));
        // The reply's sdk field comes from the command for setUserInfo, but is a fixed value for
        // getUserInfo.
        assertEquals("alritra", r.getString("sdk"));
        assertEquals(1, run("getUserInfo", 1, NO_SERVER, cmd("getUserInfo"), "get_platform_user_failed_ret").getInt("errorCode"));
        String preHead = cmd("setPreHead", "url", "http://h.example/2.png");
        assertEquals("fish", run("upLoadPreHead", 0, info, preHead, "set_pre_head_success_ret").getString("name"));
        called("upLoadPreHead[http://h.example/2.png]");
        assertEquals(1, run("upLoadPreHead", 1, NO_SERVER, preHead, "set_pre_head_failed_ret").getInt("errorCode"));
        // An empty url makes no SDK call.
        run(cmd("setPreHead", "url", ""), null);
        assertTrue(Game.sdkCalls().isEmpty());

        ShadowActivity screen = shadowOf(activity);
        // Both picture commands open an image picker with ACTION_GET_CONTENT. The two request
        // codes 10010 and 10012 keep their results apart.
        run(cmd("setUserAvatar"), null);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(10010, pick.requestCode);
        run(cmd("postLifePic"), null);
        pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(10012, pick.requestCode);
    }

    @Test
    public void friendsAndRank() throws Exception {
        String list = "[{\"id\":1}]";
        // Each row holds the command, the SDK call it must make, the reply stem, and the data the
        // SDK returns, or null for none.
        Object[][] cases = {
                {cmd("addFriend", "userId", "42"), "addFriend[42]", "add_friend", null},
                {cmd("deleteFriend", "friendId", "42"), "deleteFriend[42]", "delete_friend", null},
                {cmd("sendFriendReqVerify", "userId", "42", "flag", 1), "confirmFriendRequest[42, 1]", "send_friend_request_verify", null},
                {cmd("getFriendList"), "getFriendList[]", "get_friend_list", list},
                {cmd("getReqFriendList"), "getFriendRequestList[]", "get_friend_req_list", list},
                {cmd("getNearbyPlayer"), "getFriendListNearby[]", "get_nearby_player", list},
                {cmd("postFriendContact"), "getFriendListContact[]", "get_contact_list", list},
                {cmd("inviteFriendContact"), "inviteContact[]", "get_contact_list", list},
                {cmd("getRank", "rankCmd", "week", "listKey", "gold", "listSize", "10"), "getRank[week, gold, 10]", "get_rank_list", "{\"id\":1}"},
        };
        for (Object[] c : cases) {
            String json = (String) c[0];
            // The SDK call name is the part before '[', so addFriend[42] gives addFriend.
            String call = ((String) c[1]).substring(0, ((String) c[1]).indexOf('['));
            // Rows without data still answer with an empty data array, plus an sms field.
            String msg = "{\"result\":{\"data\":" + (c[3] == null ? "[]" : c[3]) + ",\"sms\":\"join me\"}}";
            JSONObject r = run(call, 0, msg, json, c[2] + "_success_ret");
            assertNotNull(json, r);
            called((String) c[1]);
            if (c[3] != null) {
                assertEquals(json, c[3], r.get("data").toString());
            }
            // Both contact commands share get_contact_list, which also passes on the sms text.
            if (c[2].equals("get_contact_list")) {
                assertEquals("join me", r.getString("sms"));
            }
            // The same call failing with code 1 gives the stem's _failed_ret reply, with errorCode
            // 1.
            assertEquals(json, 1, run(call, 1, NO_SERVER, json, c[2] + "_failed_ret").getInt("errorCode"));
        }
        run(cmd("inviteFriend"), null);
        called("inviteFriend[]");
        run(cmd("reportLBS"), null);
        // reportLBS asks the SDK for the location.
        called("getLocation[]");
    }

    @Test
    public void payment() throws Exception {
        // Each row holds the command, the reply stem, and the cancel reply name, or null where a
        // cancel is reported as a plain failure.
        String[][] pays = {
                {"buy", "buy", "buy_cancel_ret"},
                {"payDiamond", "pay_diamond", "pay_diamond_cancel_ret"},
                {"consumeDiamond", "consume_diamond", null},
                {"buyCoinDirect", "buy_coin_direct", null},
                {"buyDanjiProduct", "buy_danji_product", "buy_danji_product_cancel_ret"},
        };
        String cancel = "{\"error\":{\"code\":-1,\"info\":\"cancelled\"}}";
        for (String[] p : pays) {
            String json = cmd(p[0], "prodId", "p1");
            assertEquals(p[0], "{\"order\":1}", run(p[0], 0, "{\"order\":1}", json, p[1] + "_success_ret").getString("result"));
            // The SDK receives the whole command map, cmd key included.
            called(p[0] + "[{cmd=" + p[0] + ", prodId=p1}]");
            // On code -1, commands with a cancel reply send that and no failure reply. The others
            // report -1 and the info text as a failure.
            JSONObject failed = run(p[0], -1, cancel, json, p[1] + "_failed_ret");
            if (p[2] != null) {
                assertNotNull(p[0], Game.reply(p[2]));
                assertNull(p[0], failed);
            } else {
                assertEquals(p[0], -1, failed.getInt("errorCode"));
                assertEquals(p[0], "cancelled", failed.getString("errorInfo"));
            }
            // Any other error code goes out as a failure, with the code and info from the SDK
            // answer.
            failed = run(p[0], 2, "{\"error\":{\"code\":2,\"info\":\"unpaid\"}}", json, p[1] + "_failed_ret");
            assertEquals(p[0], 2, failed.getInt("errorCode"));
            assertEquals(p[0], "unpaid", failed.getString("errorInfo"));
            // The count is taken right after the failure run.
            assertEquals(p[0], 1, replies());
        }
        run(cmd("getProductlist"), null);
        called("getProductList[]");
    }

    @Test
    public void shareAndExtend() throws Exception {
        String extend = cmd("thirdExtend", "extend", "bind", "sdkName", "weixin");
        JSONObject r = run("thirdExtend", 0, "done", extend, "third_extend_success_ret");
        called("thirdExtend[bind]");
        // The reply names the action and carries the raw SDK message as its result, on success and
        // on failure alike.
        assertEquals("bind", r.getString("action"));
        assertEquals("done", r.getString("result"));
        r = run("thirdExtend", 1, NO_SERVER, extend, "third_extend_failed_ret");
        assertEquals("bind", r.getString("action"));
        assertEquals(NO_SERVER, r.getString("result"));

        // The part shared by the expected url share events, up to picRes.
        String url = "{\"title\":\"T\",\"des\":\"M\",\"url\":\"http://u.example/\",\"picRes\":";
        run(cmd("share", "type", 1, "path", "/sdcard/shot.png"), null);
        // Type 1 with a path shares a picture.
        assertEquals("{\"path\":\"/sdcard/shot.png\",\"type\":1}", event("WEIXIN_SHARE_PICTURE"));
        run(cmd("share", "type", 0, "title", "T", "msg", "M", "url", "http://u.example/", "iconPath", "/sdcard/i.png"), null);
        // With an icon path, picRes is 0 and the path is passed on.
        assertEquals(url + "0,\"picResPath\":\"/sdcard/i.png\",\"type\":0}", event("WEIXIN_SHARE_URL"));
        run(cmd("share", "type", 1, "title", "T", "msg", "M", "url", "http://u.example/"), null);
        // Without an icon path, picRes is the app icon's drawable id.
        assertEquals(url + R.drawable.icon + ",\"type\":1}", event("WEIXIN_SHARE_URL"));

        // Callback code 0 gives the success reply and -2 the failure reply, each carrying errCode.
        // idle lets the posted callback run before the reply is read.
        SDKCallBacks.getIns().onWeixinCallback(0);
        Game.idle();
        assertEquals(0, Game.reply("weixin_share_success_ret").getInt("errCode"));
        SDKCallBacks.getIns().onWeixinCallback(-2);
        Game.idle();
        assertEquals(-2, Game.reply("weixin_share_failed_ret").getInt("errCode"));
    }

    @Test
    public void statisticsAndLogs() throws Exception {
        run(cmd("clickStat", "eventId", "20001", "value", "shop"), null);
        // clickStat and timerStat both end in reportLog, with the event id and then the value or
        // the duration.
        called("reportLog[20001, shop]");
        run(cmd("timerStat", "eventId", "20002", "duration", "35"), null);
        called("reportLog[20002, 35]");
        run(cmd("report_client_instant_log", "logReportUrl", "http://log.example/", "clientId", "c1",
                "userId", 7, "gameId", 6, "uuid", "u1", "time", "t1", "eventId", "e1", "detail", "d1",
                "param1", 1, "param2", 2, "param3", 3, "param4", 4, "param5", 5, "param6", 6), null);
        List<String> calls = Game.sdkCalls();
        String report = calls.get(calls.size() - 1);
        // The instant log goes to reportRealLog with the url and a Bundle whose keys are
        // lowercased, so clientId becomes clientid. Each field is checked only for presence, since
        // Bundle order can vary.
        assertTrue(report, report.startsWith("reportRealLog[http://log.example/, Bundle[{"));
        for (String field : new String[]{"clientid=c1", "userid=7", "gameid=6", "uuid=u1", "time=t1", "eventid=e1",
                "detail=d1", "param1=1", "param2=2", "param3=3", "param4=4", "param5=5", "param6=6"}) {
            assertTrue(field, report.contains(field));
        }
        run(cmd("report_user_aciton", "gameId", "6", "sceneId", "1"), null);
        // report_user_aciton sends nothing back to the game.
        assertEquals(0, replies());
    }

    @Test
    public void exitComplaintsForumAndService() throws Exception {
        String exit = cmd("ask_sdk_exit_ornot", "gameId", "6");
        // Exit codes 0 and 1 send the two different exit replies, and code 2 sends none.
        assertNotNull(run("exit", 0, "", exit, "user_click_exit_in_sdk"));
        called("exit[6]");
        assertNotNull(run("exit", 1, "", exit, "user_click_alritra_exit_in_sdk"));
        run("exit", 2, "", exit, null);
        assertEquals(0, replies());

        String complain = cmd("complain_the_other_user", "uid", "42", "type", "3");
        // reportUser treats code 1 as success and 0 as failure, the reverse of the other commands
        // here. The reply renames reportuserid to reportUserId.
        JSONObject r = run("reportUser", 1, "{\"result\":{\"reportuserid\":\"42\",\"info\":\"received\"}}", complain,
                "complain_the_other_user_succ");
        called("reportUser[42, 3]");
        assertEquals("42", r.getString("reportUserId"));
        assertEquals("received", r.getString("info"));
        r = run("reportUser", 0, "{\"result\":{\"reportuserid\":\"42\",\"info\":\"too often\"}}", complain,
                "complain_the_other_user_fail");
        assertEquals("42", r.getString("reportUserId"));
        assertEquals("too often", r.getString("info"));

        // showForum replies only on cancel. On success it sends nothing.
        assertNotNull(run("showForum", -1, "", cmd("showForum"), "show_bbs_cancel_ret"));
        run("showForum", 0, "", cmd("showForum"), null);
        called("showForum[]");
        assertEquals(0, replies());
        run(cmd("showCustomerService"), null);
        called("showCustomerService[]");
    }

    @Test
    public void thirdApps() throws Exception {
        // The app's own package is installed, so it reports true.
        JSONObject r = run(cmd("third_app_install_or_not", "packageName", "com.zaltano.buyu.mi"), "third_app_install_ret");
        assertEquals("com.zaltano.buyu.mi", r.getString("packageName"));
        assertTrue(r.getBoolean("isInstalled"));
        r = run(cmd("third_app_install_or_not", "packageName", "com.example.none"), "third_app_install_ret");
        assertFalse(r.getBoolean("isInstalled"));

        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName("com.example.other", "com.example.other.Main");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // open_third_app needs a launcher activity for the package, so one is registered for the
        // launch intent to resolve.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        run(cmd("open_third_app", "packageName", "com.example.other"), null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // An unknown package and jumpAppMarket both leave no started activity behind.
        run(cmd("open_third_app", "packageName", "com.example.none"), null);
        run(cmd("jumpAppMarket"), null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void floatWindowAndHomeKey() throws Exception {
        // The float window commands post EventBus events with no data, logged as null.
        run(cmd("openFloatWnd"), null);
        assertEquals("null", event("VIEW_FLOAT_WIN_SHOW"));
        run(cmd("hideFloatWnd"), null);
        assertEquals("null", event("VIEW_FLOAT_WIN_HIDE"));
        run(cmd("registerHomeKeyReceiver"), null);
        called("registerHomeKeyReceiver[]");
        run(cmd("unregisterHomeKeyReceiver"), null);
        called("unregisterHomeKeyReceiver[]");
    }

    @Test
    public void hideSplashView() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is the first child of the first child of the content view.
        View splash = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, splash.getVisibility());
        run(cmd("hideSplashView"), null);
        // The command makes the splash INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }
}
