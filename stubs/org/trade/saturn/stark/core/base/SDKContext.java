// Stand-in for the mediation SDK (not served by any registry here): runs code on the main thread
// after a delay.
package org.trade.saturn.stark.core.base;

import android.os.Handler;
import android.os.Looper;

public class SDKContext {
    private static final SDKContext sInstance = new SDKContext();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static SDKContext getInstance() {
        return sInstance;
    }

    public void runOnMainDelay(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
