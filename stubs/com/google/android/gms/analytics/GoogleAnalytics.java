// Stand-in for Google Analytics' GoogleAnalytics: one instance per process that makes Trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics(context.getApplicationContext());
        return instance;
    }

    /**
     * Unlike Google Analytics, the trackers made here never send hits over the network; Tracker
     * only logs and keeps them.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
