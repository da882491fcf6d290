// Stand-in for GreedyGame's AdOptions: the ad request options a host hands to a mediation adapter.
// Holds only the COPPA flag, which AdMobNativeAdapter reads as a field and forwards as
// child-directed treatment.
package com.greedygame.android.agent;

public class AdOptions {

    public boolean isCoppaEnabled;

    public AdOptions(boolean isCoppaEnabled) {
        this.isCoppaEnabled = isCoppaEnabled;
    }
}
