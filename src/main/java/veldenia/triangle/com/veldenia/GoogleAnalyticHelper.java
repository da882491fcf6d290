/*
 * Sends analytics events through the app-wide tracker that AnalyticsTrackers holds for the APP
 * target.
 */
package veldenia.triangle.com.veldenia;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticHelper {

    public GoogleAnalyticHelper()
    {

    }

    /**
     * Looks up the tracker on each call; an Exception from the lookup or the send is caught here,
     * so it does not reach the caller.
     */
    public void trackEvent(String category,String action,String label)
    {
        try
        {
            Tracker mTracker = getGoogleAnalyticsTracker();

            // Build and send an Event.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
        catch(Exception e)
        {
            e.getMessage();
        }

    }

    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers =AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }


}
