package com.alritra.framework.util;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the game is in the foreground, through a PowerManager wake lock.
 */
public class ScreenLock {
    static final String TAG = "alritra:ScreenLock";

    private final PowerManager.WakeLock wakeLock_;

    @SuppressWarnings("deprecation")
    public ScreenLock(Activity activity) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // With ON_AFTER_RELEASE, the screen stays on a little longer after release instead of
        // turning off at once.
        wakeLock_ = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        // The lock is not reference counted, so one release undoes any number of acquires. The
        // isHeld checks make repeated calls no-ops.
        wakeLock_.setReferenceCounted(false);
    }

    /**
     * Acquires the wake lock unless it is already held.
     */
    public void acquireLock() {
        if (!wakeLock_.isHeld()) {
            // There is no timeout; the lock stays held until releaseLock.
            wakeLock_.acquire();
        }
    }

    /**
     * Releases the wake lock if it is held.
     */
    public void releaseLock() {
        if (wakeLock_.isHeld()) {
            wakeLock_.release();
        }
    }
}
