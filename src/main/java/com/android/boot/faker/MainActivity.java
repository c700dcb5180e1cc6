/*
 * Launcher activity that owns one process-wide HookBridge. The bridge's field is volatile, so an
 * ad type set on one thread is seen by readers on any other.
 */
package com.android.boot.faker;

import android.app.Activity;

/**
 * The game's launcher activity. It holds the app's one hook bridge, which answers the game's
 * hooked ad calls.
 */
public class MainActivity extends Activity {

    private static final HookBridge sHookBridge = new HookBridge();

    public static HookBridge getHookBridge() {
        return sHookBridge;
    }

    /**
     * Keeps the ad type for the game's hooked ad call to read.
     */
    public static class HookBridge {
        /**
         * Null until setAdType is first called; RewardAdTest expects "coins_true" here after a
         * focus-type reward.
         */
        private volatile String mAdType;

        public void setAdType(String adType) {
            mAdType = adType;
        }

        public String getAdType() {
            return mAdType;
        }
    }
}
