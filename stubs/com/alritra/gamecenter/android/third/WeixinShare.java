/*
 * Stand-in for the maker's Weixin share module (see SDKAPI for the stand-in's policy): the app id
 * is the reply set for getCurrentWxAppId, else empty.
 */
package com.alritra.gamecenter.android.third;

import com.alritra.gamesdk.api.SDKAPI;

public class WeixinShare {

    private static final WeixinShare instance = new WeixinShare();

    public static WeixinShare getInstance() {
        return instance;
    }

    public String getCurrentWxAppId() {
        return SDKAPI.value("getCurrentWxAppId", "");
    }
}
