/*
 * Stand-in for the maker's SDK location report (see SDKAPI): the report goes to its server, so
 * it is only logged.
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKAPI;

public class AlriTraLocation {

    public static void getLocation() {
        SDKAPI.call("getLocation");
    }
}
