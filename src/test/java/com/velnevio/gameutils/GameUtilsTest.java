/*
 * Checks that a sendGamingInfo message from the game reaches the object given to GameUtils.init
 * only while that object has a public sendGamingInfo(int, String) method. A later init with an
 * object lacking that method stops delivery to the old one.
 */
package com.velnevio.gameutils;

import static org.junit.Assert.assertEquals;

import com.alritra.main.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    /**
     * Records each delivery as "type:value", so the exact call sequence can be compared.
     */
    public static class Host {
        final List<String> got = new ArrayList<>();

        public void sendGamingInfo(int type, String value) {
            got.add(type + ":" + value);
        }
    }

    private static void gameSends(String multiple) {
        Game.send("{\"cmd\":\"sendGamingInfo\",\"multiple\":\"" + multiple + "\"}");
    }

    @Test
    public void gamingInfoReachesOnlyTheObjectWithTheMethod() {
        Game.start();
        // Clears GameUtils' static state left by earlier tests, so the message at 96 goes out with
        // no target. The later assertion shows it is dropped, not queued.
        ReflectionHelpers.setStaticField(GameUtils.class, "mTargetObject", null);
        ReflectionHelpers.setStaticField(GameUtils.class, "mSendGamingInfoCall", null);
        gameSends("2");

        Host host = new Host();
        GameUtils.init(host, true);
        gameSends("5");
        // The multiple "5" arrives once, with type 0.
        assertEquals(Collections.singletonList("0:5"), host.got);

        // The replaced target gets nothing more, so the old host is not kept as a fallback.
        GameUtils.init(new Object(), false);
        gameSends("7");
        assertEquals(Collections.singletonList("0:5"), host.got);
    }
}
