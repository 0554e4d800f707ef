/*
 * Stand-in for the maker's SDK event bus (see SDKAPI): the float window and the Weixin share that
 * listen on it are not here, so each event is logged with its data as JSON under the tag
 * "EventBus".
 */
package com.alritra.gamesdk.event;

import android.util.Log;

import com.google.gson.Gson;

public class EventBus {

    public static void publish(String event, Object data) {
        Log.i("EventBus", event + " " + new Gson().toJson(data));
    }
}
