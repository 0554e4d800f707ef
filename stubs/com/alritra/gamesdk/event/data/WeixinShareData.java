/*
 * Stand-in for the maker's SDK share data (see SDKAPI): the fields the app fills.
 */
package com.alritra.gamesdk.event.data;

public class WeixinShareData {

    public static class UrlData {
        public String title;
        public String des;
        public String url;
        public int picRes;
        public String picResPath;
        public int type;
    }

    public static class PicData {
        public String path;
        public int type;
    }
}
