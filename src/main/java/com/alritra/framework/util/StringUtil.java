package com.alritra.framework.util;

import android.util.Base64;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * Base64 of the bytes on a single line (no line breaks), so the result can be embedded in a
     * script string.
     */
    public static String base64String(byte[] data) {
        // NO_WRAP drops the line break that DEFAULT inserts every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
