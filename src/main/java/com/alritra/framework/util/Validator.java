package com.alritra.framework.util;

public class Validator {

    private Validator() {
    }

    /**
     * True when the string is neither null nor empty.
     */
    public static boolean isValidString(String str) {
        // A whitespace-only string such as " " counts as valid.
        return str != null && !str.isEmpty();
    }
}
