package com.alritra.framework.util;

/**
 * Thin wrapper over android.util.Log used by the framework and SDK glue code.
 */
public class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * Reports a fault, i.e. something that should not happen; it is logged at error level.
     */
    public static void Alert(String tag, String msg) {
        // Output is identical to e(tag, msg); only the method name differs.
        android.util.Log.e(tag, msg);
    }
}
