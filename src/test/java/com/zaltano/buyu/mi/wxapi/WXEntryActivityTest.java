/*
 * Tests WXEntryActivity on responses built as WeChat sends them. Each share result shows its toast
 * and finishes the activity. It also posts the errCode to the game, which appears only after
 * Game.idle. An auth response delivered through onNewIntent is only logged: no toast, no reply and
 * no finish.
 */
package com.zaltano.buyu.mi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alritra.main.Game;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Used both as the sender package and as the input to the checksum, so the two agree.
     */
    private static final String WX = "com.tencent.mm";

    /** The intent WeChat sends back, checksummed as the opensdk checks it. */
    private static Intent fromWeixin(BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its own fields, errCode among them, into the extras that the
        // activity parses back.
        resp.toBundle(extras);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", WX)
                .putExtra("_mmessage_checksum", a.a(null, 0, WX));
    }

    private static SendMessageToWX.Resp share(int errCode) {
        // Only errCode is set; it alone decides which toast and which game reply follow.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        return resp;
    }

    @Before
    public void gameShares() {
        // Every test runs after the game has asked for a share, so each result answers a pending
        // request.
        Game.start();
        Game.send("{\"cmd\":\"share\",\"title\":\"t\",\"msg\":\"m\",\"url\":\"http://x/\",\"type\":0}");
    }

    @Test
    public void shareResultShowsToastAndReachesGame() throws Exception {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeixin(share(BaseResp.ErrCode.ERR_OK))).setup().get();
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // The reply is posted rather than sent during setup, so it exists only after Game.idle
        // runs the queued work.
        assertNull(Game.reply("weixin_share_success_ret"));
        Game.idle();
        assertEquals(0, Game.reply("weixin_share_success_ret").getInt("errCode"));
    }

    @Test
    public void failedSharesAndAuthorization() throws Exception {
        // Codes and toasts pair by index. All three failures go to weixin_share_failed_ret, each
        // with its own errCode.
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] toasts = {"微信分享取消", "微信分享发送被拒绝", "微信分享发送返回"};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, fromWeixin(share(codes[i]))).setup().get();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(wx.isFinishing());
            Game.idle();
            assertEquals(codes[i], Game.reply("weixin_share_failed_ret").getInt("errCode"));
        }

        // Counts are taken before the auth response, so the last two assertions prove it adds
        // neither a toast nor a game reply.
        int toastCount = ShadowToast.shownToastCount();
        int replies = Game.calls("onSDKCallJSFunction").size();
        // Built with no intent; the auth response then arrives through newIntent instead of at
        // creation.
        ActivityController<WXEntryActivity> plain = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c";
        plain.newIntent(fromWeixin(auth));
        Game.idle();
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("SDKLog");
        assertEquals("授权！！", log.get(log.size() - 1).msg);
        // Unlike a share result, an auth response leaves the activity open.
        assertFalse(plain.get().isFinishing());
        assertEquals(toastCount, ShadowToast.shownToastCount());
        assertEquals(replies, Game.calls("onSDKCallJSFunction").size());
    }
}
