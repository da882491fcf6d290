// Stand-in for GreedyGame's PrivacyOptions: the user's privacy choice a host hands to a mediation
// adapter. Holds the non-personalised-ads flag that AdMobNativeAdapter puts into its request extras.
package com.greedygame.android.agent;

public class PrivacyOptions {

    private boolean ggNpa;

    public PrivacyOptions(boolean ggNpa) {
        this.ggNpa = ggNpa;
    }

    public boolean isGgNpa() {
        return ggNpa;
    }
}
