/*
 * Stand-in for the maker's SDK profile and friends service (see SDKAPI for the stand-in's
 * policy): every call answers with the reply set for its name.
 */
package com.alritra.gamesdk.gameutil;

import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.api.SDKCallBack;

public class GameUtil {

    private static final GameUtil ins = new GameUtil();

    public static GameUtil getIns() {
        return ins;
    }

    public void reportUser(String uid, String type, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("reportUser", callback, uid, type);
    }

    public void setUserInfo(String name, String truename, String address, String idcardno,
                            String phonenumber, String sex, String sdk, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("setUserInfo", callback, name, truename, address, idcardno, phonenumber, sex, sdk);
    }

    public void getUserInfo(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getUserInfo", callback);
    }

    public void upLoadPreHead(String url, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("upLoadPreHead", callback, url);
    }

    public void upLoadNativeHead(String path, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("upLoadNativeHead", callback, path);
    }

    public void addFriend(String userId, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("addFriend", callback, userId);
    }

    public void deleteFriend(String friendId, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("deleteFriend", callback, friendId);
    }

    public void confirmFriendRequest(String userId, int flag, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("confirmFriendRequest", callback, userId, flag);
    }

    public void getFriendList(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getFriendList", callback);
    }

    public void getFriendRequestList(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getFriendRequestList", callback);
    }

    public void getFriendListNearby(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getFriendListNearby", callback);
    }

    public void getFriendListContact(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getFriendListContact", callback);
    }

    public void inviteContact(SDKCallBack.UserInfo callback) {
        SDKAPI.answer("inviteContact", callback);
    }

    public void getRank(String cmd, String listKey, String listSize, SDKCallBack.UserInfo callback) {
        SDKAPI.answer("getRank", callback, cmd, listKey, listSize);
    }

    public void inviteFriend() {
        SDKAPI.call("inviteFriend");
    }
}
