/*
 * Stand-in for the maker's SDK (see SDKAPI): keeps the Weixin share callback and calls it with a
 * share result.
 */
package com.alritra.gamesdk.api;

public class SDKCallBacks {

    private static final SDKCallBacks ins = new SDKCallBacks();
    private SDKCallBack.Weixin weixin_ = null;

    public static SDKCallBacks getIns() {
        return ins;
    }

    public void setWeixin(SDKCallBack.Weixin callback) {
        SDKAPI.call("setWeixin", callback);
        weixin_ = callback;
    }

    public void onWeixinCallback(int code) {
        SDKAPI.call("onWeixinCallback", code);
        if (weixin_ != null) {
            weixin_.callback(code);
        }
    }
}
