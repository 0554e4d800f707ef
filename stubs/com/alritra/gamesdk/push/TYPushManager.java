/*
 * Stand-in for the maker's push service (see SDKAPI): there is no push server, so it only keeps
 * the observer that messages would go to.
 */
package com.alritra.gamesdk.push;

import com.alritra.gamesdk.api.SDKAPI;

public class TYPushManager {

    public interface TYPushObserver {
        void onReceivePushMsg(String msg, String key, String payLoad, int state);
    }

    private static final TYPushManager instance = new TYPushManager();
    private TYPushObserver observer_ = null;

    public static TYPushManager getInstance() {
        return instance;
    }

    public void setObserver(TYPushObserver observer) {
        SDKAPI.call("setObserver", observer);
        observer_ = observer;
    }
}
