// Stand-in for GreedyGame's DebugLog: writes SDK debug messages to logcat.
package com.greedygame.android.core.debug;

import android.util.Log;

public class DebugLog {

    public static void log(String message) {
        Log.d("GGDebug", message);
    }
}
