/*
 * Stand-in for the maker's SDK toast (see SDKAPI): shows a plain Toast.
 */
package com.alritra.gamesdk.util;

import android.widget.Toast;

import com.alritra.gamesdk.api.SDKAPI;

public class SDKToast {

    public static void Toast(String text) {
        Toast.makeText(SDKAPI.context(), text, Toast.LENGTH_SHORT).show();
    }
}
