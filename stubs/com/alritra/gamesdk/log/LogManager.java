/*
 * Stand-in for the maker's SDK BI log (see SDKAPI for the stand-in's policy): the BI server is
 * not here, so each report is logged while the log is enabled.
 */
package com.alritra.gamesdk.log;

import android.os.Build;

import com.alritra.gamesdk.api.SDKAPI;

import java.util.HashMap;

public class LogManager {

    private static final LogManager instance = new LogManager();
    private boolean enable_ = false;

    public static LogManager getInstance() {
        return instance;
    }

    public void setBiServer(String url) {
        SDKAPI.call("setBiServer", url);
    }

    public void setEnable(boolean enable) {
        SDKAPI.call("setEnable", enable);
        enable_ = enable;
    }

    public void reportLog(String eventId, String value) {
        if (enable_) {
            SDKAPI.call("reportLog", eventId, value);
        }
    }

    public HashMap<String, String> getStaticBiInfo() {
        HashMap<String, String> info = new HashMap<>();
        info.put("cloud_id", "");
        info.put("game_id", "");
        info.put("device_id", "");
        info.put("phone_maker", Build.MANUFACTURER);
        info.put("phone_model", Build.MODEL);
        info.put("phone_carrier", "");
        return info;
    }
}
