package com.alritra.libs.tools;

import java.lang.reflect.Method;

/**
 * Detects Xiaomi's MIUI.
 */
public class MIUIUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    private MIUIUtils() {
    }

    /**
     * True when the system property ro.miui.ui.version.name is set. The property is read through
     * android.os.SystemProperties, which is hidden API and so reached by reflection; any failure
     * counts as not MIUI.
     */
    public static boolean isMIUI() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            // The "" default makes an unset property read as empty, so an absent property and a
            // blank one both give false.
            String value = (String) get.invoke(null, KEY_MIUI_VERSION_NAME, "");
            return value != null && !value.isEmpty();
        } catch (Exception e) {
            // This also covers reflection failures, such as ClassNotFoundException off Android or
            // a refused hidden API call.
            return false;
        }
    }
}
