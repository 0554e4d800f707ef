/*
 * Stand-in for the maker's SDK callback types (see SDKAPI for the stand-in's policy).
 */
package com.alritra.gamesdk.api;

public interface SDKCallBack<T> {

    void call(int code, T data, String msg);

    interface Base1 {
        void callback(int code, String msg);
    }

    interface Login extends Base1 {
    }

    interface UserInfo extends Base1 {
    }

    interface Extend extends Base1 {
    }

    interface Exit {
        void callback(int responseCode);
    }

    interface Weixin {
        void callback(int code);
    }

    interface Cpp {
        void result(boolean data);
    }

    interface Successful {
        void result(boolean data);
    }
}
