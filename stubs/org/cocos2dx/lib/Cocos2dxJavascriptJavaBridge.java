/*
 * Stand-in for the cocos2d-x script bridge (the engine and the game's scripts are not here): each
 * script the app hands to the game is logged under the tag "Cocos2dxJavascriptJavaBridge", so a
 * run or a test reads what reached the game.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * cocos2d-x evaluates this natively.
     */
    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
