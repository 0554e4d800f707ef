/*
 * Stand-in for the maker's SDK HTTP helper (see SDKAPI): only its JSON parsing is called.
 */
package com.alritra.gamesdk.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {

    public static JSONObject parseJson(String text) throws JSONException {
        return new JSONObject(text);
    }
}
