// Stand-in for ironSource's IntegrationHelper: there are no adapters to verify here, so
// validateIntegration only logs that and never throws.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "ironSource stand-in: no network adapters to verify");
    }
}
