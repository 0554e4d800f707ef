/*
 * Relays game events by reflection to a sendGamingInfo(int, String) method on an object registered
 * through init. All state is static, so there is one target per process, and a later init replaces
 * it. If the method lookup failed or init never ran, sendGamingInfo only logs and returns.
 */
package com.velnevio.gameutils;

import android.util.Log;

import java.lang.reflect.Method;

public class GameUtils {

    private static boolean mLogEnable = false;
    private static String TAG = "PLG_GAME_OVER";

    private static Object mTargetObject;
    private static Method mSendGamingInfoCall;

    public  static  void init(Object object,boolean enable){

		mLogEnable = enable;

        Class clazz = object.getClass();
        mTargetObject = object;
        try {
            // getDeclaredMethod finds only methods declared on the object's own class, not
            // inherited ones. On failure it logs, and the "init succeed" message below is still
            // logged.
            mSendGamingInfoCall = clazz.getDeclaredMethod("sendGamingInfo",int.class,String.class);
        } catch (Exception e) {
            e.printStackTrace();
            log("init getMethod failed: " + e.toString());
        }

        log("init succeed");
    }

    public static void sendGamingInfo(int type, String value) {
        try {
            log("type=>" + type + "\t value==>" + value);
            if (mSendGamingInfoCall == null) {
                log("SendGamingInfoCall is null");
                return;
            }

            if (mTargetObject == null) {
                log("TargetObject is null");
                return;
            }

			// Exceptions thrown by the target, or access errors, are caught below and only logged.
			mSendGamingInfoCall.invoke(mTargetObject, type, value);
        } catch (Exception e) {
            e.printStackTrace();
            log("send type && value exception" + e.toString());
        }
    }


	/**
	 * Writes only when logging was enabled in init.
	 */
	private static void log(String content) {
		if (mLogEnable)
        	Log.d(TAG, content);
    }

}
