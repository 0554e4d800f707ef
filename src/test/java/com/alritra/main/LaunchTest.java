/*
 * Robolectric tests of the launch path. EnterActivity hands off to GameActivity either after a
 * delay, when permissions are already granted, or after the permission result arrives, even if
 * every permission is denied. A second cycle then checks that GameActivity's setup makes one
 * system-info call and one SDK init.
 */
package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.alritra.framework.util.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the three permissions first keeps EnterActivity from asking for them; the
        // second test leaves them ungranted to reach the request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<EnterActivity> enter = Robolectric.buildActivity(EnterActivity.class).setup();
        // This test relies on GameActivity being started within 1.5 s of setup. If the start comes
        // later, getNextStartedActivity gives null and the next line throws.
        Thread.sleep(1500);
        Intent next = shadowOf(enter.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(enter.get().isFinishing());

        // With no config JSON set, the init checked below is expected to carry game id 6, that
        // client id and that SDK URL.
        SystemInfo.getInstance().setGameConfigJson(null);
        // Passing EnterActivity's own intent makes GameActivity see exactly what the launcher
        // sent.
        Robolectric.buildActivity(GameActivity.class, next).setup();
        assertEquals(1, Game.calls("onInitSystemInfo").size());
        assertTrue(Game.sdkCalls().toString(), Game.sdkCalls().contains("init[6, Android_1.0_tyGuest.weixin.0.mi.mi, http://sdk.example.com/]"));
    }

    @Test
    public void missingPermissionsAreRequestedThenTheGameStarts() {
        // This extra must survive the hop to GameActivity, as checked at the end.
        Intent launch = new Intent().putExtra("tuyoofishcmd", "room=3");
        ActivityController<EnterActivity> enter = Robolectric.buildActivity(EnterActivity.class, launch).setup();
        ShadowActivity shadow = shadowOf(enter.get());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // Clears starts queued so far, so the next read sees only the start caused by the
        // permission result.
        shadow.clearNextStartedActivities();

        // -1 is PackageManager.PERMISSION_DENIED for all three; the game must start anyway.
        enter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        Intent next = shadow.getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("room=3", next.getStringExtra("tuyoofishcmd"));

        // Going through pause, stop and restart must start GameActivity again.
        enter.pause().stop().restart();
        assertEquals(GameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
