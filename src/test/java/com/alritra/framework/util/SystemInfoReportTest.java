/*
 * Tests the info SystemInfo reports to the game. The static info carries the game config and the
 * scheme of the launch intent. A battery broadcast updates the dynamic info.
 */
package com.alritra.framework.util;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.alritra.main.Game;
import com.alritra.main.GameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoReportTest {

    private static String scheme(JSONObject info) throws Exception {
        return info.getString("schemeFrom") + "|" + info.getString("schemeParams") + "|"
                + info.getString("schemeID") + "|" + info.getString("schemeContent");
    }

    @Test
    public void staticInfoCarriesTheConfigAndTheLaunchScheme() throws Exception {
        // Starts with no config, so the values read below come from the activity launch.
        SystemInfo.getInstance().setGameConfigJson(null);
        // Each query value fills one scheme field. %3D is decoded to '=', giving a=1.
        Uri uri = Uri.parse("buyu://open?from=share&params=a%3D1&id=42&content=hi");
        Robolectric.buildActivity(GameActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup();
        JSONObject info = new JSONObject(SystemInfo.getInstance().getAllStaticInfo());
        assertEquals(6, info.getInt("gameId"));
        assertEquals("Android_1.0_tyGuest.weixin.0.mi.mi", info.getString("clientId"));
        assertEquals("android", info.getString("os"));
        assertEquals("share|a=1|42|hi", scheme(info));

        Game.start();
        // A launch without a data uri leaves all four scheme fields empty.
        assertEquals("|||", scheme(new JSONObject(SystemInfo.getInstance().getAllStaticInfo())));
    }

    @Test
    public void batteryBroadcastReachesTheDynamicInfo() throws Exception {
        GameActivity game = Game.start();
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        Game.idle();
        JSONObject info = new JSONObject(SystemInfo.getInstance().getRealTimeDynamicInfo());
        // A level of 45 on a scale of 50 is 45 / 50 = 90 percent.
        assertEquals(90.0, info.getDouble("batteryLevel"), 0.01);
    }
}
