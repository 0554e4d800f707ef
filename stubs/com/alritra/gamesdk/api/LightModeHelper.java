/*
 * Stand-in for the maker's SDK login store (see SDKAPI for the stand-in's policy): with no reply
 * set there are no saved accounts.
 */
package com.alritra.gamesdk.api;

public class LightModeHelper {

    private static final LightModeHelper instance = new LightModeHelper();

    public static LightModeHelper getInstance() {
        return instance;
    }

    public String getLoginData() {
        return SDKAPI.value("getLoginData", "[]");
    }

    public void getLoginConfig(SDKCallBack.Base1 callback) {
        SDKAPI.answer("getLoginConfig", callback);
    }

    public String getLastLoginType() {
        return SDKAPI.value("getLastLoginType", "");
    }

    public String getTypeName(String type) {
        return SDKAPI.value("getTypeName", "", type);
    }

    public String getTyUidSource(String uid) {
        return SDKAPI.value("getTyUidSource", "", uid);
    }

    public boolean getTyUidDefaultVisibility(String uid) {
        return Boolean.parseBoolean(SDKAPI.value("getTyUidDefaultVisibility", "false", uid));
    }
}
