package com.alritra.libs.tools;

import android.os.Build;

import java.util.Locale;

/**
 * Detects Meizu's Flyme.
 */
public class FlymeUtils {

    private FlymeUtils() {
    }

    /**
     * True when Build.DISPLAY names Flyme, ignoring case.
     */
    public static boolean isFlyme() {
        String display = Build.DISPLAY;
        // Locale.ROOT keeps the lowercasing independent of the device language, such as the
        // Turkish dotted and dotless I.
        return display != null && display.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
