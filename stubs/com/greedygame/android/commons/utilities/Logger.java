// Stand-in for GreedyGame's Logger: writes debug lines to logcat.
package com.greedygame.android.commons.utilities;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
