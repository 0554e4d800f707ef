package com.alritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenStartsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<EnterActivity> enter = Robolectric.buildActivity(EnterActivity.class).setup();
        Thread.sleep(1500);
        Intent next = shadowOf(enter.get()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(enter.get().isFinishing());

        Robolectric.buildActivity(GameActivity.class, next).setup();
        assertEquals(1, Game.calls("onInitSystemInfo").size());
        assertTrue(Game.sdkCalls().toString(), Game.sdkCalls().contains("init[6, Android_1.0_tyGuest.weixin.0.mi.mi, http://sdk.example.com/]"));
    }
}
