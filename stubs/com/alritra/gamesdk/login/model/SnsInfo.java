/*
 * Stand-in for the maker's third-party account info (see SDKAPI): holds the reply's text.
 */
package com.alritra.gamesdk.login.model;

public class SnsInfo {

    private final String info_;

    public SnsInfo(String info) {
        info_ = info;
    }

    @Override
    public String toString() {
        return info_;
    }
}
