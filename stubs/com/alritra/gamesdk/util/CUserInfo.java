/*
 * Stand-in for the maker's SDK picture upload (see SDKAPI for the stand-in's policy).
 */
package com.alritra.gamesdk.util;

import com.alritra.gamesdk.api.SDKAPI;

public class CUserInfo {

    public interface IUploadHeadOb {
        void onUploadFail(int errCode, String errInfo);

        void onUploadSucc(String result);
    }

    public static void uploadLifePic(String path, IUploadHeadOb observer) {
        SDKAPI.Reply reply = SDKAPI.call("uploadLifePic", path);
        if (reply.code == 0) {
            observer.onUploadSucc(reply.msg);
        } else {
            observer.onUploadFail(reply.code, reply.msg);
        }
    }
}
