// Stand-in for GreedyGame's CampaignStateListener: how GreedyGameAgent tells the app whether a
// campaign is available. Declares the three callbacks the app's CampaignListener overrides.
package com.greedygame.android.core.campaign;

public interface CampaignStateListener {

    void onError(String error);

    void onAvailable(String campaign);

    void onUnavailable();
}
