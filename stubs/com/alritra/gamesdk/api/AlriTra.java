/*
 * Stand-in for the maker's SDK (see SDKAPI for the stand-in's policy).
 */
package com.alritra.gamesdk.api;

import android.content.Context;
import android.os.Bundle;

public class AlriTra {

    public static boolean hasAlritraDB(Context context) {
        return Boolean.parseBoolean(SDKAPI.value("hasAlritraDB", "false"));
    }

    public static void reportRealLog(String url, Bundle params) {
        SDKAPI.call("reportRealLog", url, params);
    }

    public static void registerHomeKeyReceiver() {
        SDKAPI.call("registerHomeKeyReceiver");
    }

    public static void unregisterHomeKeyReceiver() {
        SDKAPI.call("unregisterHomeKeyReceiver");
    }
}
