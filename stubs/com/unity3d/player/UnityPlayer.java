// Stand-in for the Unity engine (not served by any registry here): it logs the message that the
// game would be sent, so that a run can see it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unity would deliver the message to the named GameObject's method; this stub only logs it.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnityPlayer", "UnitySendMessage(" + object + ", " + method + ", " + message + ")");
    }
}
