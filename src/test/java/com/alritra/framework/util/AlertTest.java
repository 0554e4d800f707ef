/*
 * Tests the Alert dialog through Robolectric's latest-dialog shadow. An empty title and first
 * button get default texts, and blank second and third buttons are hidden. Each click reaches the
 * game as onClickedAlertButton with the button's index, and each alert opens on the newest game
 * activity.
 */
package com.alritra.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;

import com.alritra.main.Game;
import com.alritra.main.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    /**
     * Shows an alert with a fixed message and returns the dialog that call just created.
     */
    private static AlertDialog show(String title, String button0, String button1, String button2) {
        Alert.getInstance().showAlert(title, "Coins are low", button0, button1, button2);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void alertShowsDefaultsAndReportsTheClickedButton() throws Exception {
        Game.start();
        AlertDialog dialog = show("", "", "", "");
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("Coins are low", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending work so the click reaches the game's recorded calls before they are read.
        Game.idle();

        dialog = show("Shop", "Buy", "Later", "No");
        assertEquals("Shop", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Game.idle();
        show("Shop", "Buy", "Later", "No").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        // Positive, neutral and negative buttons report 0, 1 and 2, in click order.
        assertEquals("[[0], [1], [2]]", Game.calls("onClickedAlertButton").toString());

        dialog = show("Shop", "OK", "", "");
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void alertShowsOnTheCurrentGameScreen() {
        Game.start();
        show("", "", "", "");
        // Starting a second game screen must move later alerts onto it.
        GameActivity game = Game.start();
        AlertDialog dialog = show("", "", "", "");
        assertSame(game, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
