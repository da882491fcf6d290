/*
 * Keeps one process-wide instance that builds and caches an analytics Tracker per Target on first
 * request. initialize stores the application context once, getInstance hands the instance out, and
 * get creates a target's tracker the first time and returns the cached one afterwards. The static
 * methods lock on the class and get locks on the instance, so concurrent first calls to get still
 * build at most one tracker per target.
 */
package veldenia.triangle.com.veldenia;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one analytics Tracker per target. initialize(Context) must run first; calling it again
 * keeps the existing instance.
 */
public final class AnalyticsTrackers {

    public enum Target {
        APP
    }

    private static AnalyticsTrackers sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // The application context is kept instead of the caller's, so this long-lived singleton
        // does not hold an activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (sInstance != null) {
            return;
        }
        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Returns the target's tracker, creating it on first use.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker("YOUR_TRACKING_ID");
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
            mTrackers.put(target, tracker);
        }
        return mTrackers.get(target);
    }
}
