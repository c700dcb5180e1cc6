/*
 * Forwards ad-layer error messages to android.util.Log at error level.
 */
package com.pelsato.xiaomi.boot.ad.utils;

import android.util.Log;

/**
 * Logging for the ad layer.
 */
public class LogUtils {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
