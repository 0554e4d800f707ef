/*
 * Stand-in for the cocos2d-x engine's activity (the engine and the game's native code are not
 * rebuilt here). It loads the native libraries through onLoadNativeLibraries, shows an empty
 * frame layout where the engine would draw, and runs GL-thread work on the UI thread, since there
 * is no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /**
     * Empty here; cocos2d-x's version loads the native library.
     */
    protected void onLoadNativeLibraries() {
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
