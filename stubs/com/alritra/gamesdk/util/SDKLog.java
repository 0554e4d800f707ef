/*
 * Stand-in for the maker's SDK log (see SDKAPI): logs under the tag "SDKLog".
 */
package com.alritra.gamesdk.util;

import android.util.Log;

public class SDKLog {

    public static void i(String msg) {
        Log.i("SDKLog", msg);
    }
}
