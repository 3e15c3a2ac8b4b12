// Stand-in for com.commonsware.cwac:wakeful (WakefulIntentService), written from its caller in this app
// (logger/WakefulResurrectionIntentService.java) because the library is not served by any registry reachable here.
package com.commonsware.cwac.wakeful;

import android.app.IntentService;
import android.content.Intent;
import android.os.PowerManager;

/**
 * An IntentService whose work runs while a partial wake lock is held, so the device does not sleep
 * in the middle of it. Needs the WAKE_LOCK permission.
 */
public abstract class WakefulIntentService extends IntentService {
    public WakefulIntentService(String name) {
        super(name);
    }

    /** The work for one intent, run on the service's worker thread. */
    protected abstract void doWakefulWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "cwac:" + getClass().getSimpleName());
        lock.acquire();
        try {
            doWakefulWork(intent);
        } finally {
            lock.release();
        }
    }
}
